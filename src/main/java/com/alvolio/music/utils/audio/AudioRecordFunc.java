/*
 * Records microphone audio with AudioRecord on a background thread and saves it as a WAV file.
 * startRecordAndFile opens the recorder, retrying with the plain microphone source if the first
 * source fails, and starts writeAudioData. writeAudioData streams PCM to a ".raw" side file and to
 * OnRecordListener until the shared isRecording flag drops or the thread is interrupted. It then
 * releases the recorder, prepends the WAV header in copyWaveFile and deletes the raw file.
 * stopRecordAndFile only records the stop type and index and signals the thread; the close
 * callback is posted to the main thread at the end of writeAudioData.
 */
package com.alvolio.music.utils.audio;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import com.fenbevel.utils.MyLogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 用 AudioRecord 录音并保存为 WAV（16 kHz、单声道、16 位 PCM 小端）。
 * 录音在后台线程进行，每读到一段数据就通过 OnRecordListener.recordBytes 交出（同一个缓冲区，不复制），
 * 打不开录音或读数出错时调 recordBytesError。stopRecordAndFile 停止录音、写好 WAV 文件头，
 * 再在主线程上调 OnRecordCloseCallback.onClose(stopType, index)；stopType 为 0 表示取消，不回调。
 */
public class AudioRecordFunc {

    private static final String TAG = "AudioRecordFunc";

    public static final int SAMPLE_RATE = 16000;
    private static final int CHANNEL = AudioFormat.CHANNEL_IN_MONO;
    private static final int ENCODING = AudioFormat.ENCODING_PCM_16BIT;

    /**
     * Volatile because the recording thread polls it while start, stop and releaseRecord change it
     * from other threads.
     */
    private volatile boolean isRecording = false;
    private boolean afterAndroidM = false;
    private boolean headSetOn = false;

    private AudioRecord audioRecord;
    private Thread recordThread;
    private String rawPath;
    private String wavPath;

    /**
     * Written under the lock in stopRecordAndFile and read by the recording thread after its loop
     * ends; they are copied into locals before the main-thread post.
     */
    private volatile int stopType;
    private volatile int stopIndex;
    /**
     * False after a cancel (stopType 0) or a fresh start, so no onClose is posted in those cases.
     */
    private volatile boolean callbackOnStop;

    private OnRecordListener onRecordListener;
    private OnRecordCloseCallback onRecordCloseCallback;

    public interface OnRecordListener {
        void recordBytes(byte[] data, int bufferReadResult);

        void recordBytesError();
    }

    public interface OnRecordCloseCallback {
        void onClose(int stopType, int index);
    }

    public AudioRecordFunc() {
    }

    public void setOnRecordListener(OnRecordListener onRecordListener) {
        this.onRecordListener = onRecordListener;
    }

    public void setOnRecordCloseCallback(OnRecordCloseCallback onRecordCloseCallback) {
        this.onRecordCloseCallback = onRecordCloseCallback;
    }

    /**
     * Android 6.0 起录音权限在运行时申请；之前的系统拒绝权限时常常只给出全零数据，这种情况按出错处理
     */
    public void setAfterAndroidM(boolean afterAndroidM) {
        this.afterAndroidM = afterAndroidM;
    }

    /**
     * 插着耳机时直接用麦克风；外放伴奏时用通话音源（带回声消除），下次开始录音时生效
     */
    public void setHeadSetOn(boolean headSetOn) {
        this.headSetOn = headSetOn;
    }

    public boolean isRecording() {
        return isRecording;
    }

    /**
     * Setting this false ends the read loop without recording a stop type, so onClose is posted
     * only if an earlier stop already asked for it.
     */
    public void setRecording(boolean recording) {
        this.isRecording = recording;
    }

    /**
     * 开始录音，录到 dir + fileName（WAV）
     */
    public synchronized void startRecordAndFile(String dir, String fileName) {
        if (isRecording) {
            // A recording already running is cancelled with type 0, so it ends silently before the
            // new recorder is created.
            stopRecordAndFile(0, 0);
        }
        File folder = new File(dir);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        wavPath = new File(folder, fileName).getAbsolutePath();
        rawPath = wavPath + ".raw";

        int minBuffer = AudioRecord.getMinBufferSize(SAMPLE_RATE, CHANNEL, ENCODING);
        // Twice the minimum buffer gives headroom; if getMinBufferSize reports an error (a
        // negative value), 16000 bytes are used, which is half a second of 16 kHz 16-bit mono
        // audio.
        final int bufferSize = minBuffer > 0 ? minBuffer * 2 : SAMPLE_RATE;
        try {
            int source = headSetOn ? MediaRecorder.AudioSource.MIC
                    : MediaRecorder.AudioSource.VOICE_COMMUNICATION;
            audioRecord = new AudioRecord(source, SAMPLE_RATE, CHANNEL, ENCODING, bufferSize);
            if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                // The failed recorder is released before the retry so two recorders never hold the
                // microphone together.
                audioRecord.release();
                audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, CHANNEL, ENCODING, bufferSize);
            }
            if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                throw new IllegalStateException("AudioRecord not initialized");
            }
            audioRecord.startRecording();
        } catch (Exception e) {
            MyLogUtil.e(TAG, "start record error: " + e);
            // After a failed start no thread exists, so the listener gets recordBytesError and
            // isRecording stays false.
            releaseRecord();
            notifyError();
            return;
        }
        callbackOnStop = false;
        isRecording = true;
        // The thread gets its own copies of the recorder and paths, so a later start that replaces
        // the fields does not change what an older thread writes or releases.
        final AudioRecord record = audioRecord;
        final String raw = rawPath;
        final String wav = wavPath;
        recordThread = new Thread(new Runnable() {
            @Override
            public void run() {
                writeAudioData(record, bufferSize, raw, wav);
            }
        }, "AudioRecordFunc");
        recordThread.start();
    }

    /**
     * 停止录音并生成 WAV 文件；stopType 不为 0 时在主线程上回调 onClose(stopType, index)
     */
    public void stopRecordAndFile(int stopType, int index) {
        Thread thread;
        synchronized (this) {
            this.stopType = stopType;
            this.stopIndex = index;
            this.callbackOnStop = stopType != 0;
            isRecording = false;
            // The field is cleared under the lock so the old thread's finally block sees it is no
            // longer current and does not touch state that belongs to a new recording.
            thread = recordThread;
            recordThread = null;
        }
        if (thread == null) {
            // Without a thread there is no finally block to release the recorder, so it is
            // released here.
            releaseRecord();
        } else {
            // The interrupt ends the loop even if a new start has already set isRecording back to
            // true, because the loop checks both conditions.
            thread.interrupt();
        }
    }

    private void writeAudioData(AudioRecord record, int bufferSize, String rawPath, String wavPath) {
        byte[] buffer = new byte[bufferSize];
        FileOutputStream out = null;
        boolean error = false;
        long totalBytes = 0;
        boolean allZero = true;
        try {
            out = new FileOutputStream(rawPath);
            while (isRecording && !Thread.currentThread().isInterrupted()) {
                int read = record.read(buffer, 0, buffer.length);
                // A negative read is an AudioRecord error code; it ends recording and later
                // triggers recordBytesError.
                if (read < 0) {
                    error = true;
                    break;
                }
                if (read == 0) {
                    continue;
                }
                // The scan stops once any non-zero byte is seen, so after the first real sound
                // later buffers are not checked.
                if (allZero) {
                    for (int i = 0; i < read; i++) {
                        if (buffer[i] != 0) {
                            allZero = false;
                            break;
                        }
                    }
                }
                totalBytes += read;
                out.write(buffer, 0, read);
                if (onRecordListener != null) {
                    // The same buffer is passed every time and is overwritten by the next read, so
                    // the listener must use or copy the data before returning.
                    onRecordListener.recordBytes(buffer, read);
                }
                // 6.0 以前没有运行时权限，被拒绝时只能从一秒的全零数据看出来
                if (!afterAndroidM && allZero && totalBytes >= SAMPLE_RATE * 2) {
                    error = true;
                    break;
                }
            }
        } catch (IOException e) {
            MyLogUtil.e(TAG, "write record error: " + e);
            error = true;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
            synchronized (this) {
                // Only a thread that is still the current one clears the flag, which happens when
                // it ended on its own through an error; a stopped or replaced thread leaves a
                // newer recording's flag alone.
                if (recordThread == Thread.currentThread()) {
                    isRecording = false;
                }
            }
            try {
                record.stop();
            } catch (Exception ignored) {
            }
            record.release();
            synchronized (this) {
                // A newer start may already have put its own recorder in the field; only this
                // thread's recorder is cleared.
                if (audioRecord == record) {
                    audioRecord = null;
                }
            }
        }
        // An error is reported, but the WAV is still built from whatever was written, and onClose
        // can still follow.
        if (error) {
            notifyError();
        }
        try {
            // The raw file is deleted whether or not the WAV was written, so a failed conversion
            // leaves no WAV data behind.
            copyWaveFile(rawPath, wavPath);
        } catch (IOException e) {
            MyLogUtil.e(TAG, "make wav error: " + e);
        }
        new File(rawPath).delete();
        if (callbackOnStop && onRecordCloseCallback != null) {
            // 交到主线程，排在已交出的录音数据之后，回调读到的是整段录音的数据
            final int type = stopType, index = stopIndex;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    onRecordCloseCallback.onClose(type, index);
                }
            });
        }
    }

    private void notifyError() {
        if (onRecordListener != null) {
            onRecordListener.recordBytesError();
        }
    }

    /**
     * Synchronized so it cannot interleave with start or stop while they swap the recorder field.
     */
    private synchronized void releaseRecord() {
        if (audioRecord != null) {
            try {
                audioRecord.stop();
            } catch (Exception ignored) {
            }
            audioRecord.release();
            audioRecord = null;
        }
        isRecording = false;
    }

    /**
     * 原始 PCM 加上 44 字节 WAV 文件头
     */
    private void copyWaveFile(String inPath, String outPath) throws IOException {
        File in = new File(inPath);
        // A missing raw file gives a header-only WAV with a data length of 0.
        long dataLen = in.exists() ? in.length() : 0;
        FileOutputStream out = new FileOutputStream(outPath);
        try {
            out.write(waveHeader(dataLen, SAMPLE_RATE, 1, 16));
            if (dataLen > 0) {
                FileInputStream fis = new FileInputStream(in);
                try {
                    byte[] data = new byte[8192];
                    int len;
                    while ((len = fis.read(data)) != -1) {
                        out.write(data, 0, len);
                    }
                } finally {
                    fis.close();
                }
            }
        } finally {
            out.close();
        }
    }

    /**
     * Builds the standard 44-byte PCM header; for 16 kHz mono 16-bit, byteRate is 16000 * 1 * 16 /
     * 8 = 32000 and the block align at offset 32 is 2.
     */
    static byte[] waveHeader(long dataLen, int sampleRate, int channels, int bitsPerSample) {
        long byteRate = (long) sampleRate * channels * bitsPerSample / 8;
        // The RIFF size counts everything after its own 8 bytes: the other 36 header bytes plus
        // the data.
        long totalLen = dataLen + 36;
        byte[] header = new byte[44];
        header[0] = 'R';
        header[1] = 'I';
        header[2] = 'F';
        header[3] = 'F';
        writeInt(header, 4, totalLen);
        header[8] = 'W';
        header[9] = 'A';
        header[10] = 'V';
        header[11] = 'E';
        header[12] = 'f';
        header[13] = 'm';
        header[14] = 't';
        header[15] = ' ';
        // Length of the fmt chunk, followed by format code 1, which marks uncompressed PCM.
        writeInt(header, 16, 16);
        header[20] = 1;
        header[21] = 0;
        header[22] = (byte) channels;
        header[23] = 0;
        writeInt(header, 24, sampleRate);
        writeInt(header, 28, byteRate);
        header[32] = (byte) (channels * bitsPerSample / 8);
        header[33] = 0;
        header[34] = (byte) bitsPerSample;
        header[35] = 0;
        header[36] = 'd';
        header[37] = 'a';
        header[38] = 't';
        header[39] = 'a';
        // Data longer than 4 GiB would lose its high bits here, because writeInt keeps only the
        // low 32 bits.
        writeInt(header, 40, dataLen);
        return header;
    }

    /**
     * Writes the low 32 bits little-endian; for example 32000 (0x7D00) becomes the bytes 0x00,
     * 0x7D, 0x00, 0x00.
     */
    private static void writeInt(byte[] b, int offset, long value) {
        b[offset] = (byte) (value & 0xff);
        b[offset + 1] = (byte) ((value >> 8) & 0xff);
        b[offset + 2] = (byte) ((value >> 16) & 0xff);
        b[offset + 3] = (byte) ((value >> 24) & 0xff);
    }
}
