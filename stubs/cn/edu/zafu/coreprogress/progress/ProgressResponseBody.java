// Stand-in for CoreProgress (cn.edu.zafu.coreprogress): a ResponseBody that reports the bytes read.
package cn.edu.zafu.coreprogress.progress;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.ResponseBody;

import java.io.IOException;

import cn.edu.zafu.coreprogress.listener.ProgressListener;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

public class ProgressResponseBody extends ResponseBody {
    private final ResponseBody body;
    private final ProgressListener listener;
    private final Object tag;
    private BufferedSource bufferedSource;

    public ProgressResponseBody(ResponseBody body, ProgressListener listener, Object tag) {
        this.body = body;
        this.listener = listener;
        this.tag = tag;
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return body.contentLength();
    }

    @Override
    public BufferedSource source() throws IOException {
        if (bufferedSource == null) {
            final long total = body.contentLength();
            bufferedSource = Okio.buffer(new ForwardingSource(body.source()) {
                long read = 0;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long n;
                    try {
                        n = super.read(sink, byteCount);
                    } catch (IOException e) {
                        if (listener != null) listener.failed();
                        throw e;
                    }
                    if (n != -1) read += n;
                    if (listener != null) listener.onProgress(read, total, n == -1, tag);
                    return n;
                }
            });
        }
        return bufferedSource;
    }

    @Override
    public void close() throws IOException {
        body.close();
    }
}
