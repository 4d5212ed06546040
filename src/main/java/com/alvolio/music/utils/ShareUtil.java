/*
 * Static helpers that open the OnekeyShare share panel with different content. Each call
 * initializes MobSDK with the given context and builds a fresh OnekeyShare. It then sets the
 * title, text, image and links the method needs, hides some target platforms, and calls show after
 * all settings. Nothing is kept between calls, so each method can be used on its own.
 */
package com.alvolio.music.utils;

import android.content.Context;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.favorite.WechatFavorite;

import com.mob.MobSDK;
import com.brinetec.onekeyshare.OnekeyShare;

public class ShareUtil {

    /**
     * Passes imageUrl as a network image, and sets no link and no hidden platform.
     */
    public static void shareImage(Context context, String content, String title, String imageUrl) {
        MobSDK.init(context);
        OnekeyShare oks = new OnekeyShare();
        // title标题
        oks.setTitle(title);
        // text是分享文本
        oks.setText(content);

        oks.setImageUrl(imageUrl);
        oks.show(context);
    }


    /**
     * Shares only the local image at pathName, with no title, text or link.
     */
    public static void shareNativeImage(Context context, String pathName) {
        MobSDK.init(context);
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
         oks.disableSSOWhenAuthorize();

		oks.setImagePath(pathName);
        //隐藏QQ空间、微博和微信收藏
        oks.addHiddenPlatform(QZone.NAME);
        oks.addHiddenPlatform(SinaWeibo.NAME);
        oks.addHiddenPlatform(WechatFavorite.NAME);
		oks.show(context);
    }

    /**
     * 分享本地图片,隐藏好友、QQ空间和微信收藏
     */
    public static void shareNativeImageWithFriend(Context context, String pathName) {
        MobSDK.init(context);
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        oks.setImagePath(pathName);
        //隐藏好友、QQ空间和微信收藏
        oks.addHiddenPlatform("好友");
        oks.addHiddenPlatform(QZone.NAME);
        oks.addHiddenPlatform(WechatFavorite.NAME);
        oks.show(context);
    }

    /**
     * Sets exactly the same fields as shareImage and hides no platform.
     */
    public static void shareImageWithSMS(Context context, String content, String title, String imageUrl) {
        MobSDK.init(context);
        OnekeyShare oks = new OnekeyShare();
        // title标题
        oks.setTitle(title);
        // text是分享文本
        oks.setText(content);

        oks.setImageUrl(imageUrl);
        oks.show(context);
    }

    /**
     * The same webUrl is set as the link, the site link and the title link, so a platform that
     * reads any one of them opens the same page.
     */
    public static void shareImageAndUrl(Context context, String content, String title, String imageUrl, String webUrl) {
        MobSDK.init(context);
        OnekeyShare oks = new OnekeyShare();
        // title标题
        oks.setTitle(title);
        // text是分享文本
        oks.setText(content);

        oks.setImageUrl(imageUrl);
        oks.setUrl(webUrl);
        oks.setSiteUrl(webUrl);
        oks.setTitleUrl(webUrl);

        //隐藏qq空间和微信收藏
        oks.addHiddenPlatform(QZone.NAME);
        oks.addHiddenPlatform(WechatFavorite.NAME);
        oks.show(context);
    }

    public static void shareAnalysisScore(Context context, String content, String title, String icon, String webUrl) {
        MobSDK.init(context);
        OnekeyShare oks = new OnekeyShare();
        // title标题
        oks.setTitle(title);
        // text是分享文本
        oks.setText(content);

        // Here icon is treated as a local file path, not a URL.
        oks.setImagePath(icon);
        oks.setUrl(webUrl);
        oks.setSiteUrl(webUrl);
        oks.setTitleUrl(webUrl);

        //隐藏qq空间、微信收藏和好友
        oks.addHiddenPlatform(QZone.NAME);
        oks.addHiddenPlatform(WechatFavorite.NAME);
        oks.addHiddenPlatform("好友");
        oks.show(context);
    }


    public static void shareImageAndUrlInAbout(Context context, String content, String title, String imageUrl, String webUrl) {
        MobSDK.init(context);
        OnekeyShare oks = new OnekeyShare();
        // title标题
        oks.setTitle(title);
        // text是分享文本
        oks.setText(content);

        oks.setImageUrl(imageUrl);
        oks.setUrl(webUrl);
        oks.setSiteUrl(webUrl);
        oks.setTitleUrl(webUrl);

        //隐藏qq空间,好友,微信收藏
        oks.addHiddenPlatform(QZone.NAME);
        oks.addHiddenPlatform("好友");
        oks.addHiddenPlatform(WechatFavorite.NAME);
        oks.show(context);
    }

    /**
     * Only setUrl receives the link, and no platform is hidden, unlike shareImageAndUrl.
     */
    public static void shareImageAndUrlWithoutSMS(Context context, String content, String title, String imageUrl, String webUrl) {
        MobSDK.init(context);
        OnekeyShare oks = new OnekeyShare();
        // title标题
        oks.setTitle(title);
        // text是分享文本
        oks.setText(content);

        oks.setImageUrl(imageUrl);
        oks.setUrl(webUrl);
        oks.show(context);
    }

    public static void shareHomeAction(Context context, String content, String title, String icon, String webUrl, boolean isNet) {
        MobSDK.init(context);
        OnekeyShare oks = new OnekeyShare();

        oks.setTitle(title);
        oks.setText(content);

        // isNet decides how icon is read: true treats it as a web image URL, false as a local file
        // path.
        if (isNet) {
            oks.setImageUrl(icon);//分享网络图片
        } else {
            oks.setImagePath(icon);//分享本地图片
        }
        oks.setUrl(webUrl);
        oks.setSiteUrl(webUrl);
        oks.setTitleUrl(webUrl);

        oks.addHiddenPlatform(QZone.NAME);
        oks.addHiddenPlatform(WechatFavorite.NAME);
        oks.show(context);
    }

}
