/*
 * A screen that shows the size of the music cache folder as text and a ring, then on tap deletes
 * the folder while animating both down to zero. initData parses the size string from
 * DataCleanManager into a number and a two-character unit. From that it derives the ring fraction
 * and a per-step decrement. onClick starts a background delete (CleanTask) and, in parallel, a
 * worker thread (testSize) that shrinks the shown values every 50 ms. When the loop ends, the
 * worker posts message 0 to myHandler, which shows a toast and greys out the button.
 */
package com.alvolio.music.modules.personal.widget;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseActivity;
import com.alvolio.music.common.constants.G;
import com.alvolio.music.common.views.CleanView;
import com.alvolio.music.utils.DataCleanManager;
import com.fenbevel.utils.MyLogUtil;

import java.io.File;
import java.math.BigDecimal;

public class ClearMemoryActivity extends StudentBaseActivity implements View.OnClickListener {

    @Bind(R.id.al_main)
    AppBarLayout al_main;
    @Bind(R.id.tv_clear)
    TextView tv_clear;
    @Bind(R.id.sinking)
    CleanView cleanView;
    private File musicFile;
    /**
     * percent is the ring fraction from 0 to 1 that the animation counts down, and first_percent
     * keeps its starting value.
     */
    private float percent = 0, first_percent = 0;//数值可改变圆环长度
    private float memorySize = 0;//缓存大小
    private float nowMemorySize = 0;//动态显示缓存
    private float decreasing_size = 0;//设定每下降一个0.1最小值 的数值
    private String unit;

    @Override
    protected void initEvent() {
        tv_clear.setOnClickListener(this);

    }

    @Override
    protected void initData() {
        super.initData();
        musicFile = new File(G.APP_MUSIC);
        try {
            String cacheSize = DataCleanManager.getCacheSize(musicFile);
            // Assumes the size string ends in a two-character unit: for "5.20MB", the number is
            // 5.20 and the unit is "MB". A different shape throws, which the catch only logs,
            // leaving the fields at zero.
            this.memorySize = Float.parseFloat(cacheSize.substring(0, cacheSize.length() - 2));
            this.unit = cacheSize.substring(cacheSize.length() - 2, cacheSize.length());
            //计算圆环占比
            percent = memorySize / 10;//最大值以10计算百分比
            if (percent > 1) {
                percent = 1;
            } else if (memorySize < 1 && memorySize > 0) {
                percent = (float) 0.1;
            } else if (memorySize <= 0) percent = 0;
            first_percent = percent;
            if (memorySize > 0)
                decreasing_size = memorySize / (first_percent * 100);
            cleanView.setText(cacheSize);//显示清理的缓存大小
            cleanView.setPercent(percent);//显示清理圆环的缓存大小
        } catch (Exception e) {
            MyLogUtil.e(e.toString());
        }
    }

    @Override
    protected void initView() {
        super.initView();
        al_main.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        // With an empty or unreadable cache the button is disabled from the start.
        if (memorySize <= 0) {
            tv_clear.setBackgroundResource(R.drawable.bg_grey_angle_25);
            tv_clear.setEnabled(false);
        }
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_clear_memory);
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_clear:
                if (memorySize <= 0) {
                    showToast("清理完成");
                } else {
                    tv_clear.setEnabled(false);
                    new CleanTask().execute();
                    // The animation is timed on its own and does not wait for CleanTask to finish
                    // deleting.
                    testSize();
                }
                break;
            default:
                break;
        }
    }

    private void testSize() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Each pass takes 0.01 off percent and sleeps 50 ms, so 0.52 runs about 53 passes,
                // roughly 2.7 s. It stops only once percent is negative.
                while (percent >= 0) {
                    try {
                        memorySize = memorySize - decreasing_size;
                        BigDecimal bg = new BigDecimal(memorySize);
                        // Rounds to two decimals so the text shows values like 5.1 instead of long
                        // float tails.
                        memorySize = bg.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
                        if (memorySize <= 0) {
                            cleanView.setText(0.00 + unit);
                        } else {
                            cleanView.setText(memorySize + unit);
                        }
                    } catch (Exception e) {
                        MyLogUtil.e(e.toString());
                    }
                    percent = percent - 0.01f;
                    cleanView.setPercent(percent);
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                if (percent == 0) {
                    cleanView.setText(0.00 + unit);
                }
                // The toast and the button change are routed through myHandler because this code
                // runs on the worker thread.
                myHandler.sendEmptyMessage(0);
                cleanView.setPercent(percent);
            }
        });
        thread.start();
    }

    /**
     * Created as a field initializer, so its messages are handled on the thread that constructs
     * the activity.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
            switch (what) {
                case 0:
                    showToast("清理完成");
                    tv_clear.setBackgroundResource(R.drawable.bg_grey_angle_25);
                    tv_clear.setEnabled(false);
                    break;
                default:
                    break;
            }
        }
    };

    private class CleanTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {

            // Deletes the contents of G.APP_MUSIC off the main thread, and onPostExecute then
            // re-enables tv_clear.
            DataCleanManager.deleteFolderFile(G.APP_MUSIC, false);
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            tv_clear.setEnabled(true);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
        }
    }
}
