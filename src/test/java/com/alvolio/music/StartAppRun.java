package com.alvolio.music;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvolio.music.modules.login.widget.LoginActivity;
import com.github.paolorotolo.appintro.AppIntro;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the stand-in server and then the app at its launcher, AppStart, as Android would; follows
 * each activity that is started, prints its class and visible texts and writes a PNG of each screen
 * under target/screens (the first-run guide is paged through to its done button). A saved account can be
 * given with -Dstart.account / -Dstart.password; AppStart logs in by itself only with a login kept from
 * an earlier run, so on a fresh install the runner logs in on the login screen with it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartAppRun {

    @Test
    public void start() throws Exception {
        AppTestSupport.startServer();
        String account = System.getProperty("start.account");
        if (account != null) {
            AppTestSupport.saveAccount(account, System.getProperty("start.password", ""));
        }
        // The launcher activity is built first. Later screens come from the intents that each
        // screen starts.
        Activity activity = Robolectric.buildActivity(AppStart.class).setup().get();
        File dir = new File("target/screens");
        dir.mkdirs();
        // At most 8 screens are followed. The loop also ends when a screen starts nothing.
        for (int screen = 1; screen <= 8 && activity != null; screen++) {
            // Three seconds are allowed for network replies and delayed starts before the screen
            // is captured.
            AppTestSupport.settle(3000);
            show(activity, new File(dir, screen + "-" + activity.getClass().getSimpleName() + ".png"));
            Intent next = next(activity);
            if (next == null && activity instanceof AppIntro) {
                // the first-run guide waits for the user: page through its slides and press done
                while (click(activity.getWindow().getDecorView(), "下一页")) {
                    AppTestSupport.settle(300);
                }
                click(activity.getWindow().getDecorView(), "完成");
                AppTestSupport.settle(500);
                next = next(activity);
            }
            if (next == null && activity instanceof LoginActivity && account != null) {
                // no login kept from an earlier run: log in with the given account, as a person would
                click(activity.getWindow().getDecorView(), "登录");
                // Up to 50 x 200 ms, about 10 seconds, is allowed for the login to start the next
                // screen.
                for (int i = 0; i < 50 && next == null; i++) {
                    AppTestSupport.settle(200);
                    next = next(activity);
                }
                // The services the login asked for are started before the next screen is followed.
                AppTestSupport.runStartedServices();
            }
            if (next == null || next.getComponent() == null) {
                break;
            }
            Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(cls, next).setup().get();
        }
        // Runs whatever is still queued before the sandbox ends.
        ShadowLooper.idleMainLooper();
    }

    private static Intent next(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Starts made through the application context are recorded on the application, not on the
        // activity.
        return next != null ? next : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Clicks the visible button showing this text; false if there is none. */
    private static boolean click(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return false;
        }
        // The text must match exactly. The first visible match in tree order is clicked, and its
        // performClick result is returned.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v.performClick();
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (click(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void show(Activity activity, File png) throws Exception {
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        System.out.println("screen: " + activity.getClass().getName());
        System.out.println("  texts: " + texts);
        // Before layout the size can be 0, which createBitmap rejects, so at least 1x1 is used.
        int w = Math.max(root.getWidth(), 1), h = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  picture: " + png.getPath());
    }

    private static void collect(View v, List<String> texts) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0) {
                texts.add(t.toString());
            } else if (((TextView) v).getHint() != null) {
                texts.add("(" + ((TextView) v).getHint() + ")");
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), texts);
            }
        }
    }
}
