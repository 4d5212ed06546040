/*
 * Contract for practice audio: local lookups and inserts of download records, reported through a
 * Handler or returned directly, plus network downloads that carry a tag so they can later be
 * cancelled.
 */
package com.alvolio.music.modules.practice.model;

import android.os.Handler;

import com.alvolio.music.common.net.OkHttpNetCenter;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.practice.beans.DownloadBean;
import com.alvolio.music.modules.practice.vo.request.LoadMp3Request;
import com.alvolio.music.modules.practice.vo.request.PracticeDownloadRequest;

public interface IPracticeDownloadModel{
	// 插入实体
	void mp3insert(final DownloadBean downBean, Handler handler, int musicType);

	// 查询本地有没有该文件
	void mp3exists(LoadMp3Request loadMp3Request, Handler handler, String currentThreadTag);

	// 下载MP3
	void downloadMp3(PracticeDownloadRequest practiceDownloadRequest,
			TransactionListener transactionListener, Object tag);

	/**
	 * Takes a bare URL where downloadMp3 takes a request object carrying both URL and file name.
	 */
	void downloadMp3New(String downloadUrl,
			TransactionListener transactionListener, Object tag);
	/**
	 * Cancels requests started with the matching tag and reports back through the given listener.
	 */
	void cancleTag(OkHttpNetCenter.OnTagCalcelListener onTagCalcelListener, Object tag);
	// 同步查询
	DownloadBean mp3existsSync(LoadMp3Request loadMp3Request, String cThread);
}
