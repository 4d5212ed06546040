/*
 * Saves an HTTP response body into the G.APP_MUSIC directory and reports the outcome to a
 * TransactionListener on the main thread. OkHttp calls onFailure or onResponse on its own thread,
 * and both end in sendResponse, which posts the listener's onSuccess with "ok" or "error".
 * Listeners must therefore check the string. The file name given to the constructor is used unless
 * Content-Disposition supplies one. A name that resolves outside the directory throws instead of
 * being written.
 */
package com.alvolio.music.common.net;

import android.os.Handler;
import android.os.Looper;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.alvolio.music.common.constants.G;
import com.alvolio.music.utils.StringUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class TransactionOkHttpProgressDownloadHandler implements Callback {
	TransactionListener mTransactionListener;
	private Handler mDelivery;
	private String fileName;

	public TransactionOkHttpProgressDownloadHandler(TransactionListener mTransactionListener, String fileName) {
		mDelivery = new Handler(Looper.getMainLooper());
		this.mTransactionListener = mTransactionListener;
		this.fileName = fileName;
	}

	/**
	 * Failures also travel through onSuccess here, so only the string tells them apart.
	 */
	void sendResponse(final String responseString) {
		mDelivery.post(new Runnable() {
			@Override
			public void run() {
				mTransactionListener.onSuccess(responseString);
			}
		});
	}

	@Override
	public void onFailure(Request request, IOException e) {
		sendResponse("error");
	}

	@Override
	public void onResponse(Response response) throws java.io.IOException {
		InputStream is = response.body().byteStream();
		if (!response.isSuccessful()) {
			// An error reply (e.g. 404) is no file: nothing is saved and it is reported as "error".
			is.close();
			sendResponse("error");
			return;
		}
		File dest = new File(G.APP_MUSIC);
		if (!dest.exists()) {
			dest.mkdirs();
		}
		String fileNameString = response.header("Content-Disposition");
		if (!StringUtils.isEmpty(fileNameString) && fileNameString.contains("filename=")) {
			// Takes the filename parameter of Content-Disposition, up to the next ';' and without
			// its quotes, and keeps only its last path segment; this name replaces the one passed
			// to the constructor.
			fileName = new File(fileNameString.split("filename=", 2)[1].split(";")[0].replace("\"", "").trim()).getName();
		}
		File file = new File(dest + File.separator + fileName);
		String destPath = dest.getCanonicalPath();
		// Without the trailing separator, a sibling such as /data/music2/a.mp3 would pass the
		// prefix test for /data/music.
		if (!destPath.endsWith(File.separator)) {
			destPath = destPath + File.separator;
		}
		if (!file.getCanonicalPath().startsWith(destPath)) {
			is.close();
			throw new IOException("Invalid file name: " + fileName);
		}
		// An existing file is overwritten, since FileOutputStream truncates it when it opens.
		if (!file.exists()) {
			file.createNewFile();

		}
		BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
		byte[] buf = new byte[1024];
		int len = 0;
		// Copies the body in 1024-byte chunks until read returns -1 at the end of the stream.
		while ((len = is.read(buf)) > 0) {
			bos.write(buf, 0, len);
		}
		bos.flush();
		bos.close();
		is.close();
		sendResponse("ok");

	}
}
