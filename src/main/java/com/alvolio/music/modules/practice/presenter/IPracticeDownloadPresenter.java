/*
 * Declares the download operations a practice screen uses: fetching an MP3 from a request or from
 * a string, checking for and recording downloaded tracks, and cancelling work by tag. The methods
 * that start work return nothing; only mp3existsSync returns its DownloadBean directly.
 */
package com.alvolio.music.modules.practice.presenter;

import com.alvolio.music.common.net.OkHttpNetCenter;
import com.alvolio.music.modules.practice.beans.DownloadBean;
import com.alvolio.music.modules.practice.vo.request.LoadMp3Request;
import com.alvolio.music.modules.practice.vo.request.PracticeDownloadRequest;

public interface IPracticeDownloadPresenter {
	public void downloadMp3(PracticeDownloadRequest practiceDownloadRequest,Object tag);
	public void mp3exists(LoadMp3Request loadMp3Request,String downLoadRoomName);
	public void mp3insert(DownloadBean downloadBean,int musicType);
	public void downloadMp3New(String date,Object tag);
	public void cancleTag(OkHttpNetCenter.OnTagCalcelListener onTagCalcelListener, Object tag);

	public DownloadBean mp3existsSync(LoadMp3Request loadMp3Request,String downLoadRoomName);
}
