/*
 * Reads an XML configuration file from the app's assets on a background thread and turns it into a
 * Config. A pull parser walks the document and copies the text of IndexPage and ErrorNetPage into
 * the Config, while a checkUpdata tag sets the update URL from URLs.CHECK_UPDATE. A failure calls
 * initFailed from inside doInBackground, and success calls initSuccess from onPostExecute. The
 * listener has to be set before execute for either call to happen.
 */
package com.alvolio.music.common.task;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.alvolio.music.common.Config;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.interfaces.InitListen;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Description: <读取并解析assets中的配置文件>
 */
public class InitConfigAsync extends AsyncTask<String, Integer, Config> {
    
    /**
     * May stay null; every use checks for null first.
     */
    private InitListen callback = null;
    private Context context = null;
    /**
     * 初始化配置读取任务
     * 
     * @param context
     */
    public InitConfigAsync(Context context) {
        this.context = context;
    }
    
    public void setInitListener(InitListen callback) {
        this.callback = callback;
    }
    
    @Override
    protected Config doInBackground(String... params) {
        
        try {// 读取配置文件
            // execute must receive at least one argument, which is taken as the asset path.
            InputStream inputstream =
                context.getResources().getAssets().open(params[0]);
            XmlPullParserFactory pullParserFactory;
            Config config = null;
            // Parser and read errors inside this block are caught by the inner catch, so only a
            // failure to open the asset reaches the outer IOException handler.
            try {
                pullParserFactory = XmlPullParserFactory.newInstance();
                pullParserFactory.setNamespaceAware(true);
                XmlPullParser xmlPullParser =
                    pullParserFactory.newPullParser();
                xmlPullParser.setInput(inputstream, "UTF-8");
                int eventType = xmlPullParser.getEventType();
                config = new Config();
                // Only START_TAG events are handled; nextText leaves the parser on the matching
                // END_TAG, so the next() call moves past it.
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    switch (eventType) {
                        case XmlPullParser.START_TAG:
                            String tagName = xmlPullParser.getName();
                            if ("IndexPage".equals(tagName)) {
                                // nextText throws if the element holds nested tags rather than
                                // plain text, which sends control to the inner catch.
                                String indexPage = xmlPullParser.nextText();
                                Log.d("webkit", "IndexPageURL::" + indexPage);
                                config.IndexPageURL = indexPage;
                            } else if ("checkUpdata".equals(tagName)) {
                                String checkUpdate = xmlPullParser.nextText();
                                Log.d("webkit", "CheckUpdataURL::" + checkUpdate);
                                // The tag's text is only logged; the stored value is always the
                                // constant from URLs.
                                config.CheckUpdataURL = URLs.CHECK_UPDATE;
                            } else if ("ErrorNetPage".equals(tagName)) {
                                String errorNetPage = xmlPullParser.nextText();
                                Log.d("webkit", "NetErrorPage::" + errorNetPage);
                                config.NetErrorPage = errorNetPage;
                            }
                            break;
                    }
                    eventType = xmlPullParser.next();
                }
                // Tags that are absent leave their Config fields at the values the Config
                // constructor gave them.
                return config;
            } catch (Exception e) {
                e.printStackTrace();
                if (callback != null) {
                    callback.initFailed("配置文件解析错误");
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            if (callback != null) {
                callback.initFailed("配置文件地址不存在");
            }
        }
        // A null result means failure, and onPostExecute then skips initSuccess.
        return null;
    }
    
    @Override
    protected void onPostExecute(Config result) {
        if (callback != null && result != null) {
            callback.initSuccess(result);
        }
        super.onPostExecute(result);
    }
    
}
