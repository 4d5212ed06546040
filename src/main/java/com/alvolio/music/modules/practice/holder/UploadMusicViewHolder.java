/*
 * Binds one upload row to a TestingActivity.Upload, showing the question number and a status for
 * its current state. Each state gets its own mix of progress bar and retry label. The retry label
 * posts a re-upload or re-check event on the shared bus, and the handler for that event acts on
 * the same Upload object.
 */
package com.alvolio.music.modules.practice.holder;

import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanlelix.adapter.BaseViewHolder;
import com.alvolio.music.R;
import com.alvolio.music.event.BusProvider;
import com.alvolio.music.event.RecheckMusicEvent;
import com.alvolio.music.event.ReuploadMusicEvent;
import com.alvolio.music.modules.practice.widget.TestingActivity;

public class UploadMusicViewHolder extends BaseViewHolder<TestingActivity.Upload> {

    TextView tv_index_state = $(R.id.tv_index_state);
    TextView tv_re_upload = $(R.id.tv_re_upload);
    ProgressBar progress = $(R.id.progress);


    public UploadMusicViewHolder(ViewGroup parent, @LayoutRes int res) {
        super(parent, res);
    }

    @Override
    public void setData(final TestingActivity.Upload data) {
        super.setData(data);
        // The four checks are independent ifs comparing state values; a state matching none of
        // them leaves the views as a previous bind left them.
        if (data.state.value == TestingActivity.UploadState.UPLOADING.value) {
            // 上传中
            tv_index_state.setText("第" + (data.index + 1) + "题   上传中");
            progress.setVisibility(View.VISIBLE);
            // Multiplying by 1.0F forces float division, for example 512 of 2048 bytes gives 0.25,
            // so the bar is set to 25; a zero contentLength gives Infinity or NaN, which the cast
            // turns into Integer.MAX_VALUE or 0.
            int cur_progress = (int) ((data.currentBytes / (data.contentLength * 1.0F)) * 100);
            progress.setProgress(cur_progress);
            tv_re_upload.setVisibility(View.GONE);
        }

        if (data.state.value == TestingActivity.UploadState.UPLOADFAILED.value) {
            // 上传失败
            tv_index_state.setText("第" + (data.index + 1) + "题   上传失败");
            tv_re_upload.setVisibility(View.VISIBLE);
            tv_re_upload.setText("重新上传");
            progress.setVisibility(View.GONE);
        }

        if (data.state.value == TestingActivity.UploadState.CHECKING.value) {
            // 检测中
            tv_index_state.setText("第" + (data.index + 1) + "题   检测中");
            tv_re_upload.setVisibility(View.GONE);
            progress.setVisibility(View.GONE);
        }

        if (data.state.value == TestingActivity.UploadState.CHECKFAILED.value) {
            // 检测失败，重试

            tv_index_state.setText("第" + (data.index + 1) + "题   检测失败");
            tv_re_upload.setVisibility(View.VISIBLE);
            tv_re_upload.setText("重新检测");
            progress.setVisibility(View.GONE);
        }

        // The state is read again at click time, so the event matches the state the Upload holds
        // when tapped; in uploading or checking states a tap posts nothing.
        tv_re_upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data.state.value == TestingActivity.UploadState.UPLOADFAILED.value) {
                    BusProvider.getBusInstance().post(new ReuploadMusicEvent(data));
                }
                if (data.state.value == TestingActivity.UploadState.CHECKFAILED.value) {
                    BusProvider.getBusInstance().post(new RecheckMusicEvent(data));
                }
            }
        });
    }
}
