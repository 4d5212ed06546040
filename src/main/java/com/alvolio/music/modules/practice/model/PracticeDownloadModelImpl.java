/*
 * Tracks downloaded practice audio in a local SnappyDB store and starts or cancels tagged network
 * downloads through BaseModel. Records are keyed by an MD5 of URL, type and music type, built the
 * same way on lookup and on insert. The asynchronous lookup and insert report to a caller's
 * Handler, with message code 1 for lookups and 2 for inserts. mp3existsSync returns its result
 * directly.
 */
package com.alvolio.music.modules.practice.model;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.snappydb.SnappydbException;
import com.alvolio.music.AppManager;
import com.alvolio.music.base.BaseModel;
import com.alvolio.music.common.net.OkHttpNetCenter;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.practice.beans.DownloadBean;
import com.alvolio.music.modules.practice.db.PracticeDownloadDBImpl;
import com.alvolio.music.modules.practice.vo.request.LoadMp3Request;
import com.alvolio.music.modules.practice.vo.request.PracticeDownloadRequest;
import com.alvolio.music.utils.MD5;
import com.fenbevel.utils.MyLogUtil;

public class PracticeDownloadModelImpl extends BaseModel
		implements IPracticeDownloadModel{

	/**
	 * Replaced with a new database wrapper on every call, so no connection is held between calls.
	 */
	private PracticeDownloadDBImpl practiceDownloadDB;

	public PracticeDownloadModelImpl() {
	}

	/**
	 * 下载常规MP3
	 */
	@Override
	public void downloadMp3(PracticeDownloadRequest practiceDownloadRequest,
			TransactionListener transactionListener, Object tag) {
		downloadWithTag(practiceDownloadRequest.downloadUrl,
				practiceDownloadRequest.fileName, transactionListener, tag);
	}

	/**
	 * 查询本地是否已有该文件
	 */
	@Override
	public void mp3exists(LoadMp3Request loadMp3Request, Handler handler,
			String currentThreadTag) {
		DownloadBean downBean = new DownloadBean();
		// Strings are concatenated before hashing, for example url "a", type 1, musicType 2 hash
		// "a12"; this must match the formula in mp3insert or a stored file is never found.
		downBean.key = MD5.getMD5Code(loadMp3Request.url
				+ loadMp3Request.type + loadMp3Request.musicType);
		downBean.url = loadMp3Request.url;
		// -1 is treated as not set, leaving the bean's default leftOrRight.
		if (loadMp3Request.leftOrRight != -1) {
			downBean.leftOrRight = loadMp3Request.leftOrRight;
		}
		try {
			practiceDownloadDB = new PracticeDownloadDBImpl(
					loadMp3Request.context);
			DownloadBean cache = practiceDownloadDB.query(downBean);
			if (cache != null) {
				MyLogUtil.d("PracticeDownloadModelImpl", "存在文件"
						+ cache.fileName);
				// On a hit the whole stored record replaces the probe, so the caller gets its
				// fileName and other saved fields.
				downBean = cache;
			} else {
				MyLogUtil.d("PracticeDownloadModelImpl", "不存在文件"
						+ downBean.url);
			}
		} catch (SnappydbException e) {
			e.printStackTrace();
		} finally {
			// Sent from finally, so the Handler always gets a reply, even after a database error;
			// on a miss or an error the message carries the probe with only key and url filled in.
			Message msg = handler.obtainMessage();
			msg.obj = downBean;
			Bundle bundle = new Bundle();
			// The caller's thread tag rides along in the bundle so the Handler can tell which
			// request this reply answers.
			bundle.putString("tag", currentThreadTag);
			msg.setData(bundle);
			msg.what = 1;
			handler.sendMessage(msg);
		}
	}
	@Override
	public DownloadBean mp3existsSync(LoadMp3Request loadMp3Request,
			 String cThread) {
		// Stays null unless the query finds a record.
		DownloadBean cache = null;
		final DownloadBean downBean = new DownloadBean();
		downBean.key = MD5.getMD5Code(loadMp3Request.url
				+ loadMp3Request.type + loadMp3Request.musicType);
		downBean.url = loadMp3Request.url;
		try {
			practiceDownloadDB = new PracticeDownloadDBImpl(
					loadMp3Request.context);
			cache = practiceDownloadDB.query(downBean);
		} catch (SnappydbException e) {
			e.printStackTrace();
		}finally {
			// Returning from finally yields null on a miss or a SnappydbException, and also
			// discards any unchecked exception thrown by the query.
			return cache;
		}
	}

	/**
	 * 插入MP3下载信息
	 * @param handler 
	 */
	@Override
	public void mp3insert(final DownloadBean downBean, Handler handler, int musicType) {
		MyLogUtil.d("存储文件:" + downBean.fileName);
		boolean insertSuccess = false;
		try {
			// The context is whatever activity is current at call time, not one passed in.
			practiceDownloadDB = new PracticeDownloadDBImpl(AppManager
					.getAppManager().currentActivity());
			// The key is computed here from the bean's own url and type with the given musicType,
			// overwriting any key already set, so it matches the lookups above.
			downBean.key = MD5.getMD5Code(downBean.url
					+ downBean.type + musicType);
			practiceDownloadDB.insert(downBean);
			insertSuccess = true;
		} catch (SnappydbException e) {
			e.printStackTrace();
		}finally {
			Message msg = handler.obtainMessage();
			// The message carries only a boolean, which is true only if insert returned without
			// throwing.
			msg.obj = insertSuccess;
			msg.what = 2;
			handler.sendMessage(msg);
		}
	}

	@Override
	public void downloadMp3New(String downloadUrl,
							TransactionListener transactionListener, Object tag) {
		// Uses the BaseModel overload that takes no file name.
		downloadWithTag(downloadUrl, transactionListener, tag);
	}

	@Override
	public void cancleTag(OkHttpNetCenter.OnTagCalcelListener onTagCalcelListener, Object tag) {
		cancleSpecifiedRequestTag(onTagCalcelListener, tag);
	}
}
