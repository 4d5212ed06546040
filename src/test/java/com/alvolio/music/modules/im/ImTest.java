package com.alvolio.music.modules.im;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.alvolio.music.AppTestSupport;
import com.alvolio.music.R;
import com.alvolio.music.base.BaseApplication;
import com.alvolio.music.modules.main.widget.RevisionMainActivity;
import com.alvolio.music.modules.main.widget.StudentChatActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ImTest {
    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer();
        BaseApplication.isLogOut = false;
    }

    @Test
    public void explore() throws Exception {
        RevisionMainActivity main = AppTestSupport.login();
        main.findViewById(R.id.rb_my).performClick();
        AppTestSupport.settle(1500);
        View chat = main.findViewById(R.id.rl_chat);
        assertNotNull(chat);
        chat.performClick();
        Intent next = AppTestSupport.nextStarted(main);
        System.out.println("NEXT " + next);
        StudentChatActivity sc = (StudentChatActivity) AppTestSupport.open(next);
        AppTestSupport.settle(3000);
        for (Fragment f : sc.getSupportFragmentManager().getFragments()) {
            System.out.println("FRAG " + f);
            for (Fragment c : f.getChildFragmentManager().getFragments()) {
                System.out.println("  CHILD " + c + " " + (c.getView() == null ? "" : AppTestSupport.texts(c.getView())));
            }
        }
        System.out.println("TEXTS " + AppTestSupport.texts(sc.getWindow().getDecorView()));
    }
}
