/*
 * Callback interface for reporting a download size as an int.
 */
package com.alvolio.music.common.service.downloader;

public interface DownloadProgressListener {
	public void onDownloadSize(int size);
}
