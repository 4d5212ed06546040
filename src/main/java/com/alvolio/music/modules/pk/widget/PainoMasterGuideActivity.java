/*
 * Walks the player through full-screen guide images, then opens the piano screen. initData reads
 * the bpm, xmljson and piano_id strings from the intent's "bundle" extra. Each tap on the image
 * advances a counter and loads the next guide image, numbered 2 to 6, from the skin package's
 * resources. The tap after image 6 forwards the three strings under the same keys to PainoActivity
 * and closes this screen.
 */
package com.alvolio.music.modules.pk.widget;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.Bind;

import com.skin_uitls.SkinResourcess;
import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseActivity;

public class PainoMasterGuideActivity extends StudentBaseActivity {
    @Bind(R.id.image_guide)
    ImageView image_guide;
    /**
     * A tap counter that starts at 1 and is incremented before each choice. Values 2 to 6 show an
     * image, and 7 leaves the screen.
     */
    int index = 1;
    String xmljson;
    String piano_id;
    String bpm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // These window settings come before super.onCreate because Android throws if
        // requestWindowFeature is called after content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //隐藏虚拟按键
        Window _window = getWindow();
        WindowManager.LayoutParams params = _window.getAttributes();
        // Plain IMMERSIVE, not the sticky form, means a swipe brings the navigation bar back and
        // it stays until the flags are applied again.
        params.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_IMMERSIVE;
        _window.setAttributes(params);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        super.initData();
        // All three values come from the "bundle" extra. getString returns null for a missing key,
        // and that null is passed on unchanged.
        bpm = getIntent().getBundleExtra("bundle").getString("bpm");
        xmljson = getIntent().getBundleExtra("bundle").getString("xmljson");
        piano_id = getIntent().getBundleExtra("bundle").getString("piano_id");

    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    protected void initEvent() {
        image_guide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first tap makes index 2 and shows guide 2. The fifth tap makes 6. The sixth
                // tap makes 7 and falls to the final branch.
                index++;
                Drawable drawable = null;
                int skinResId = 0;
                if (index == 2) {
                    //引导图片从皮肤包的资源中获取
                    skinResId = SkinResourcess.getInstance().getSkinResources().getIdentifier("image_paino_master_guide2", "mipmap", "com.oreo.feng.skinapp");
                    drawable = SkinResourcess.getInstance().getSkinResources().getDrawable(skinResId);
                    // View.setBackground needs API 16 or newer.
                    image_guide.setBackground(drawable);
                } else if (index == 3) {
                    skinResId = SkinResourcess.getInstance().getSkinResources().getIdentifier("image_paino_master_guide3", "mipmap", "com.oreo.feng.skinapp");
                    drawable = SkinResourcess.getInstance().getSkinResources().getDrawable(skinResId);
                    image_guide.setBackground(drawable);
                } else if (index == 4) {
                    skinResId = SkinResourcess.getInstance().getSkinResources().getIdentifier("image_paino_master_guide4", "mipmap", "com.oreo.feng.skinapp");
                    drawable = SkinResourcess.getInstance().getSkinResources().getDrawable(skinResId);
                    image_guide.setBackground(drawable);
                } else if (index == 5) {
                    skinResId = SkinResourcess.getInstance().getSkinResources().getIdentifier("image_paino_master_guide5", "mipmap", "com.oreo.feng.skinapp");
                    drawable = SkinResourcess.getInstance().getSkinResources().getDrawable(skinResId);
                    image_guide.setBackground(drawable);
                } else if (index == 6) {
                    skinResId = SkinResourcess.getInstance().getSkinResources().getIdentifier("image_paino_master_guide6", "mipmap", "com.oreo.feng.skinapp");
                    drawable = SkinResourcess.getInstance().getSkinResources().getDrawable(skinResId);
                    image_guide.setBackground(drawable);
                } else {
                    // The same three keys are forwarded. finish removes the guide so going back
                    // does not return to it.
                    Bundle bundle = new Bundle();
                    bundle.putString("piano_id", piano_id);
                    bundle.putString("bpm", bpm);
                    bundle.putString("xmljson", xmljson);
                    toActivity(PainoActivity.class, bundle);
                    finish();
                }

            }
        });
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_paino_master_guide);
    }

    @Override
    public void initPresenter() {

    }
}
