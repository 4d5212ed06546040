/*
 * Handles a crash report in three steps: it shows a toast, writes the report text, subject and
 * exception into the log file, and one second later exits the app through the app manager, using a
 * Handler.
 */
package com.alvolio.music.common.crash;

import android.content.Context;
import android.os.Handler;

import com.alvolio.music.AppManager;
import com.alvolio.music.utils.UIHelper;

import java.io.File;

/**
 *  注意：Log日志及错误报文都保存在Sdcard的方式不是推荐的方式，数据不安全。
 * 
 */
public class SdcardCrashReportHandler extends AbstractCrashReportHandler {
	private static final String TAG = "SdcardCrashReportHandler";

	public SdcardCrashReportHandler(Context context) {
		super(context);
	}


	@Override
	protected void sendReport(String text, String subject, File mLogFile, Throwable throwable) {
		UIHelper.showToast(mContext, "哎呀，应用出了点问题");

		CrashLogUtil.writeLog(mLogFile, text, subject, throwable);

		new Handler().postDelayed(new Runnable() {
			public void run() {
				AppManager.getAppManager().appExit(mContext);
			}
		}, 1000);

	}
}
