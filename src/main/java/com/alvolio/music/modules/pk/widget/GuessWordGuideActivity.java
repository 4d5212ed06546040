/*
 * Shows the guide image before a picture-to-word level; one tap on it moves on to
 * GuessWordActivity.
 */
package com.alvolio.music.modules.pk.widget;

import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;

import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseActivity;

/**
 * 看图填字新手引导: shown before the first game; a tap opens the level with the same bundle.
 */
public class GuessWordGuideActivity extends StudentBaseActivity {
    @Bind(R.id.image_guide)
    ImageView image_guide;

    @Override
    protected void initEvent() {
        image_guide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The incoming bundle is forwarded, so the level data reach GuessWordActivity
                // under the same keys.
                toActivity(GuessWordActivity.class, getIntent().getBundleExtra("bundle"));
                // Finishing drops the guide from the back stack.
                finish();
            }
        });
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_guess_word_guide);
    }

    @Override
    public void initPresenter() {

    }
}
