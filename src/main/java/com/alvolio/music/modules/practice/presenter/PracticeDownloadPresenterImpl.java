/*
 * Connects the practice download screen to IPracticeDownloadModel along two paths. Network
 * downloads report through TransactionListener callbacks that pass each result's tag on to the
 * view. The exists and insert calls instead give the model this presenter's Handler, and its
 * what-1 messages reach loadMp3Callback. mp3existsSync uses neither path and returns the model's
 * result on the calling thread. initModel is the only place that creates the model, so it must run
 * before any other method.
 */
package com.alvolio.music.modules.practice.presenter;

import android.os.Handler;
import android.os.Message;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.OkHttpNetCenter;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.practice.beans.DownloadBean;
import com.alvolio.music.modules.practice.model.IPracticeDownloadModel;
import com.alvolio.music.modules.practice.model.PracticeDownloadModelImpl;
import com.alvolio.music.modules.practice.view.IPracticeDownloadView;
import com.alvolio.music.modules.practice.vo.request.LoadMp3Request;
import com.alvolio.music.modules.practice.vo.request.PracticeDownloadRequest;

public class PracticeDownloadPresenterImpl extends BasePresenter<IPracticeDownloadView> implements IPracticeDownloadPresenter{

	private IPracticeDownloadModel iPracticeDownloadModel;

	/**
	 * This Handler is made with the no-argument constructor, so it uses the Looper of the thread
	 * that builds the presenter, and handleMessage runs its view calls on that thread.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				// A message with what 1 must carry a DownloadBean in obj and a "tag" string in its
				// data Bundle; messages with any other what value are dropped.
				DownloadBean downloadBean = (DownloadBean) msg.obj;
				String tag = msg.getData().getString("tag");
				mView.loadMp3Callback(downloadBean, tag);
				break;

			default:
				break;
			}
		}
	};

	public PracticeDownloadPresenterImpl(IPracticeDownloadView view) {
		super(view);
	}

	@Override
	public void initModel() {
		iPracticeDownloadModel = new PracticeDownloadModelImpl();
		
	}

	@Override
	public void downloadMp3(final PracticeDownloadRequest practiceDownloadRequest,Object tag) {
		iPracticeDownloadModel.downloadMp3(practiceDownloadRequest, new TransactionListener() {
			
			@Override
			public void onSuccess(String data,Object tag) {
				super.onSuccess(data,tag);
				// Only the strings "ok" and "error" reach the view, and any other reply is
				// ignored. This listener overrides no onFailure, so a failed call gets no view
				// callback from it. A null data would throw NullPointerException from the string
				// switch.
				switch (data) {
				case "ok":
					mView.downloadMp3Callback(practiceDownloadRequest.downloadUrl,tag);
					break;
				case "error":
					mView.downloadMp3ErrorCallback(tag);
					break;
				default:
					break;
				}
			}
		},tag);
	}

	@Override
	public void mp3exists(LoadMp3Request loadMp3Request,String downLoadRoomName) {
		iPracticeDownloadModel.mp3exists(loadMp3Request, handler,downLoadRoomName);
	}

	@Override
	public DownloadBean mp3existsSync(LoadMp3Request loadMp3Request,String downLoadRoomName){
		return iPracticeDownloadModel.mp3existsSync(loadMp3Request,downLoadRoomName);
	}

	@Override
	public void mp3insert(DownloadBean downloadBean,int musicType) {
		iPracticeDownloadModel.mp3insert(downloadBean, handler, musicType);
	}

	@Override
	public void downloadMp3New(String date,Object tag) {
		iPracticeDownloadModel.downloadMp3New(date, new TransactionListener() {
			@Override
			public void onSuccess(String data, Object tag) {
				super.onSuccess(data, tag);
				// The string the model reports is passed on as the callback's first argument;
				// downloadMp3 passes the request's downloadUrl in that same position.
				mView.downloadMp3Callback(data,tag);
			}

			@Override
			public void onFailure(NetWorkException e, Object tag) {
				super.onFailure(e, tag);
				mView.downloadMp3ErrorCallback(tag);
			}
		},tag);
	}

	@Override
	public void cancleTag(OkHttpNetCenter.OnTagCalcelListener onTagCalcelListener, Object tag) {
		iPracticeDownloadModel.cancleTag(onTagCalcelListener, tag);
	}
}
