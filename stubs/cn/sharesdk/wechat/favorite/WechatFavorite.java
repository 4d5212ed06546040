// Stand-in for ShareSDK (service not rebuilt): the WechatFavorite platform's name.
package cn.sharesdk.wechat.favorite;

public class WechatFavorite {

    public static final String NAME = "WechatFavorite";
}
