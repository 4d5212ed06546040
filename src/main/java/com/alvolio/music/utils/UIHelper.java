package com.alvolio.music.utils;

import android.content.Context;
import android.widget.ImageView;

import com.alvolio.music.AppContext;
import com.alvolio.music.R;
import com.alvolio.music.modules.login.beans.LoginInfo;
import com.bumptech.glide.Glide;

/**
 * 界面辅助：提示和头像显示
 */
public class UIHelper {

    public static void showToast(Context context, String msg) {
        // A null context shows nothing instead of throwing.
        if (context == null) {
            return;
        }
        android.widget.Toast.makeText(context, msg, android.widget.Toast.LENGTH_SHORT).show();
    }

    /**
     * 显示当前用户的头像；没有头像地址时显示默认头像
     */
    public static void updatePhoto(Context context, ImageView photo) {
        if (context == null || photo == null) {
            return;
        }
        // The photo comes from the login saved in the database, not from a parameter, so it
        // follows whoever is saved as logged in.
        LoginInfo loginInfo = AppContext.getInstance().getLoginInfoFromDb();
        if (loginInfo == null || StringUtils.isEmpty(loginInfo.head_img)) {
            photo.setImageResource(R.mipmap.head_default);
            return;
        }
        // The default head image also covers loading and a failed download. dontAnimate stops a
        // fade when the placeholder is swapped out.
        Glide.with(context)
                .load(loginInfo.head_img)
                .placeholder(R.mipmap.head_default)
                .error(R.mipmap.head_default)
                .dontAnimate()
                .into(photo);
    }
}
