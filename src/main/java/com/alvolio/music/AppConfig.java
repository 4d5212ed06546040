/*
 * Keeps string settings for the app in a properties file named "config" inside the app's private
 * "config" directory, alongside a helper for the default SharedPreferences. Every read loads the
 * whole file again. Every write reads the current file, applies the change in memory and rewrites
 * the whole file.
 */
package com.alvolio.music;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

public class AppConfig {

    // 验证key
    public final static String AUTHORIZATION = "Authorization";

    public static final String APP_CONFIG = "config";

    public static final String APP_INITIAL_VERSION = "1.0";

    private static volatile AppConfig appConfig;
    private Context mContext;

    /**
     * Only the first call stores its context; later calls return the same instance and ignore
     * their argument.
     */
    public static AppConfig getAppConfig(Context context) {
        if (appConfig == null) {
            appConfig = new AppConfig();
            appConfig.mContext = context;
        }
        return appConfig;
    }

    public static SharedPreferences getSharedPreferences(Context activity) {
        return PreferenceManager.getDefaultSharedPreferences(activity);
    }

    /**
     * 获取配置信息
     */
    public String get(String key) {
        // Reloads the file on each lookup; returns null when the key is absent.
        Properties props = get();
        return (props != null) ? props.getProperty(key) : null;
    }

    /**
     * 获取配置文件
     */
    public Properties get() {
        FileInputStream fis = null;
        Properties props = new Properties();
        try {
            File dirConf = mContext.getDir(APP_CONFIG, Context.MODE_PRIVATE);
            // Creates the directory and an empty file on first use, so loading yields an empty
            // Properties rather than failing.
            if (!dirConf.exists()) dirConf.mkdirs();
            File conf = new File(dirConf.getPath() + File.separator + APP_CONFIG);
            if (!conf.exists()) conf.createNewFile();
            fis = new FileInputStream(conf);
            props.load(fis);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                fis.close();
            } catch (Exception e) {
            }
        }
        return props;
    }

    private void setProps(Properties p) {
        FileOutputStream fos = null;
        try {
            File dirConf = mContext.getDir(APP_CONFIG, Context.MODE_PRIVATE);
            // Same path get() reads, the "config" file inside the "config" directory.
            File conf = new File(dirConf, APP_CONFIG);
            // Opening truncates the file, so p must hold every entry to keep; hence each setter
            // starts from get().
            fos = new FileOutputStream(conf);
            p.store(fos, null);
            fos.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                fos.close();
            } catch (Exception e) {
            }
        }
    }

    public void set(Properties ps) {
        Properties props = get();
        // Keys in ps overwrite existing values with the same key.
        props.putAll(ps);
        setProps(props);
    }

    public void set(String key, String value) {
        Properties props = get();
        props.setProperty(key, value);
        setProps(props);
    }

    public void remove(String... key) {
        Properties props = get();
        // Keys not present are skipped without error.
        for (String k : key) props.remove(k);
        setProps(props);
    }

}
