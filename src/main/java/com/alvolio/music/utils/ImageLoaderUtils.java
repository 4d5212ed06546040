/*
 * Static helpers that put images into views through two libraries: Glide for plain ImageViews and
 * Fresco for Drawee views. Many methods only forward a URL, a placeholder and an error resource to
 * the library. Others intercept the decoded bitmap (a Glide SimpleTarget or a Fresco
 * postprocessor) and resize the view from the bitmap's aspect ratio, measured against
 * BaseApplication.screenWidth or the display width. Views carry state between calls through tags:
 * R.id.tag_iamge holds the last finished Fresco URL or the pending Glide target, and the plain tag
 * holds "0" or "1" for the load outcome. A few BitmapFactory and Matrix helpers decode images
 * subsampled or rescale them.
 */
package com.alvolio.music.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Display;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.facebook.cache.common.CacheKey;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.DraweeView;
import com.facebook.drawee.view.GenericDraweeView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.BasePostprocessor;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.facebook.imagepipeline.request.Postprocessor;
import com.alvolio.music.R;
import com.alvolio.music.base.BaseApplication;
import com.alvolio.music.common.MyCacheKey;
import com.alvolio.music.modules.login.beans.LoginInfo;
import com.fenbevel.utils.MyLogUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import jp.wasabeef.glide.transformations.BlurTransformation;

/**
 * 图片加载
 *
 */
public final class ImageLoaderUtils {

    /**
     * Log tag used by displayItemByFresco.
     */
    private static final String TAG = "ImageLoaderUtils";
    /**
     * Side margins in dp; setImageViewSizeMatchScreen converts them to pixels with
     * DisplayUtil.dp2px and subtracts both from the display width.
     */
    private static final int MARGIN_LEFT = 10;
    private static final int MARGIN_RIGHT = 10;

    /**
     * Throwing here, not just being private, stops reflective instantiation too; every member is
     * static.
     */
    private ImageLoaderUtils() {
        throw new UnsupportedOperationException("unsupported operation");
    }


    /**
     * Glide shows the loading resource while the request is pending, shows the failure resource if
     * it fails, and cross-fades the result in. A null imageView is rejected before Glide is
     * touched.
     */
    public static void display(final Context context, ImageView imageView, String uri, int loading,
                               int failure) {
        if (imageView == null) {
            throw new IllegalArgumentException("argument error");
        }
        Glide.with(context).load(uri).placeholder(loading).error(failure).crossFade().into(imageView);
    }


    /**
     * Null url does nothing. A string starting with "http" (so https too) is loaded as a remote
     * address; anything else, including an empty string, is wrapped in a File and loaded as a
     * local path.
     */
    public static void display(Context context, ImageView imageView, String url) {
        if (imageView == null) {
            throw new IllegalArgumentException("argument error");
        }
        if (null != url) {
            if (url.startsWith("http")) {
                Glide.with(context).load(url).asBitmap().into(imageView);
            } else {
                Glide.with(context).load(new File(url)).asBitmap().into(imageView);
            }

        }
    }


    /**
     * 讨论列表头像显示
     *
     * @param context
     * @param simpleDraweeView
     * @param headerUrl
     */
    public static void displayDisHeader(Context context, SimpleDraweeView simpleDraweeView, String headerUrl) {
        // Avatar style: cropped to a circle, centre-cropped, shown with no fade, and the
        // discussion default icon as placeholder, centred inside the view.
        RoundingParams roundingParams = new RoundingParams();
        roundingParams.setRoundAsCircle(true);
        GenericDraweeHierarchy genericDraweeHierarchy = simpleDraweeView.getHierarchy();
        genericDraweeHierarchy.setRoundingParams(roundingParams);
        genericDraweeHierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
        genericDraweeHierarchy.setFadeDuration(0);

        genericDraweeHierarchy.setPlaceholderImage(ContextCompat.getDrawable(context, R.mipmap.icon_discussion_default), ScalingUtils.ScaleType.CENTER_INSIDE);
        // With no header URL only the placeholder set above is shown.
        if (!StringUtils.isEmpty(headerUrl)) {
            display(headerUrl, simpleDraweeView);
        }

    }

    /**
     * When StringUtils.isEmpty reports the url empty, the view keeps whatever it already shows;
     * otherwise Fresco loads the parsed URI.
     */
    public static void display(String url, GenericDraweeView simpleDraweeView) {
        if (StringUtils.isEmpty(url)) {
            return;
        }
        simpleDraweeView.setImageURI(Uri.parse(url));
    }

    /**
     * Expects options already filled by a bounds-only decode. Returns 1 when the source fits
     * inside the target, otherwise the smaller of the two rounded ratios. Example: a 4000x3000
     * source for a 1000x1000 target gives widthRatio 4 and heightRatio 3, so inSampleSize 3.
     */
    public static int calculateInSampleSize(
            BitmapFactory.Options options, int reqWidth, int reqHeight) {
// 源图片的高度和宽度
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {

// 计算出实际宽高和目标宽高的比率
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);
// 选择宽和高中最小的比率作为inSampleSize的值，这样可以保证最终图片的宽和高
// 一定都会大于等于目标的宽和高。
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        return inSampleSize;
    }


    /**
     * Two passes over the same Options object: the first only measures, which leaves outWidth and
     * outHeight for calculateInSampleSize. inJustDecodeBounds must be reset to false before the
     * second pass, or that call would again return no pixels.
     */
    public static Bitmap decodeSampledBitmapFromResource(
            Resources res, int resId, int reqWidth, int reqHeight) {

// 第一次解析将inJustDecodeBounds设置为true，来获取图片大小
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);
// 调用上面定义的方法计算inSampleSize值
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
// 使用获取到的inSampleSize值再次解析图片
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeResource(res, resId, options);
        return bitmap;
    }


    /**
     * 概述：用户详情页处理用户头像
     *
     * @param context
     * @param userInfo
     * @param photo    void
     */
    public static void dealPhoto(Context context, LoginInfo userInfo, GenericDraweeView photo) {
        // A switch on a String: only "0" and "1" set the bundled default; any other value skips
        // it. A non-empty head_img then replaces it, since the later setImageURI wins.
        switch (userInfo.sex) {
            case "0":
                display("res://" + context.getPackageName() + "/" + R.mipmap.head_default, photo);
                break;
            case "1":
                display("res://" + context.getPackageName() + "/" + R.mipmap.head_default, photo);
                break;
        }
        if (!StringUtils.isEmpty(userInfo.head_img)) {
            display(userInfo.head_img, photo);
        }
    }

    /**
     * Unlike the LoginInfo overload, the default head goes in as the hierarchy placeholder, not as
     * the image, so a remote picture replaces it when it arrives. Rounding, crop and fade match
     * displayDisHeader.
     */
    public static void dealPhoto(Context context, String user_sex, String user_img, GenericDraweeView photo) {
        RoundingParams roundingParams = new RoundingParams();
        roundingParams.setRoundAsCircle(true);
        GenericDraweeHierarchy genericDraweeHierarchy = photo.getHierarchy();
        genericDraweeHierarchy.setRoundingParams(roundingParams);
        genericDraweeHierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
        genericDraweeHierarchy.setFadeDuration(0);
        // Every path here, including an empty sex, sets the same head_default placeholder.
        if (StringUtils.isEmpty(user_sex)) {
            genericDraweeHierarchy.setPlaceholderImage(R.mipmap.head_default);
        } else {
            switch (user_sex) {
                case "0":
                    genericDraweeHierarchy.setPlaceholderImage(R.mipmap.head_default);
                    break;
                case "1":
                    genericDraweeHierarchy.setPlaceholderImage(R.mipmap.head_default);
                    break;
                default:
                    genericDraweeHierarchy.setPlaceholderImage(R.mipmap.head_default);

                    break;
            }
        }
        if (!StringUtils.isEmpty(user_img)) {
            display(user_img, photo);
        }
    }


    /**
     * @param context
     * @param imageview
     * @param bitmap    void
     * @Description:(图片大小适配活页列表)
     */
    public static void setImageViewSizeMatchScreen(Context context, ImageView imageview, Bitmap bitmap) {
        // The context is cast to Activity, so any other Context throws ClassCastException.
        // Example: a 1080px display at density 3 loses 30px per side, so screenWid is 1020; a
        // 500x250 bitmap (scale 2.0) then gets height 510.
        WindowManager wm = ((Activity) context).getWindowManager();
        Display display = wm.getDefaultDisplay();
        int marginRight = DisplayUtil.dp2px(context, MARGIN_RIGHT);
        int marginLeft = DisplayUtil.dp2px(context, MARGIN_LEFT);
        int screenWid = display.getWidth() - marginLeft - marginRight;
        int height = bitmap.getHeight();
        int wid = bitmap.getWidth();
        float scale = (float) wid / height;
        wid = screenWid;
        height = (int) (wid / scale);
        // LinearLayout params, so the ImageView's parent must be a LinearLayout; the top margin is
        // a fixed 15dp.
        LinearLayout.LayoutParams linearLayout = new LinearLayout.LayoutParams(wid, height);
        linearLayout.setMargins(marginLeft, DisplayUtil.dp2px(context, 15), marginRight, 0);
        imageview.setLayoutParams(linearLayout);
        // A scaled copy at the computed size, without filtering, so the bitmap matches the view
        // pixel for pixel.
        Bitmap dest = Bitmap.createScaledBitmap(bitmap, wid, height, false);
        imageview.setImageBitmap(dest);
    }

    /**
     * Each branch builds the same request shape: centre crop, half-size thumbnail first, no
     * animation, head_default as both placeholder and error. So the view shows that drawable
     * whenever img is empty or the load fails, whatever the sex value.
     */
    public static void setImageBg(Context context, String sex, String img, final ImageView fullBac) {
        if (StringUtils.isEmpty(img)) {
            if (StringUtils.isEmpty(sex)) {
                Glide.with(context).load("").centerCrop().thumbnail(0.5f).placeholder(R.mipmap.head_default).error(R.mipmap.head_default).dontAnimate().
                        into(fullBac);
            } else {
                if ("1".equals(sex)) {
                    Glide.with(context).load("").centerCrop().thumbnail(0.5f).placeholder(R.mipmap.head_default).error(R.mipmap.head_default).dontAnimate().
                            into(fullBac);
                } else {
                    Glide.with(context).load("").centerCrop().thumbnail(0.5f).placeholder(R.mipmap.head_default).error(R.mipmap.head_default).dontAnimate().
                            into(fullBac);
                }

            }

        } else {
            if (StringUtils.isEmpty(sex)) {
                Glide.with(context).load(Uri.parse(img)).centerCrop().thumbnail(0.5f).placeholder(R.mipmap.head_default).error(R.mipmap.head_default).dontAnimate().
                        into(fullBac);
            } else {
                if ("1".equals(sex)) {
                    Glide.with(context).load(Uri.parse(img)).centerCrop().thumbnail(0.5f).placeholder(R.mipmap.head_default).error(R.mipmap.head_default).dontAnimate().
                            into(fullBac);
                } else {
                    Glide.with(context).load(Uri.parse(img)).centerCrop().thumbnail(0.5f).placeholder(R.mipmap.head_default).error(R.mipmap.head_default).dontAnimate().
                            into(fullBac);
                }

            }
        }
    }

    /**
     * 设置 Fresco 可改变尺寸的 image
     *
     * @param draweeView
     * @param uri
     * @param width
     * @param height
     */
    private static void setRightSize(DraweeView draweeView, String uri, int width, int height) {
        // ResizeOptions asks Fresco to downsample at decode time to about width x height. Passing
        // the view's old controller lets Fresco reuse it rather than build state from scratch.
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(uri))
                .setResizeOptions(new ResizeOptions(width, height))
                .build();
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setOldController(draweeView.getController())
                .setImageRequest(request)
                .build();
        draweeView.setController(controller);
    }


    /**
     * 显示全身照
     *
     * @param context
     * @param photo
     * @param url
     * @param sex
     */
    public static void displayBySex(Context context, SimpleDraweeView photo, String url, String sex) {
        // A width and height of 0 are the "no resize" signal checked by the overload below.
        displayBySex(context, photo, url, sex, 0, 0);
    }

    /**
     * 根据性别显示图像
     *
     * @param context
     * @param photo
     * @param url
     * @param sex
     * @param width
     * @param height
     */
    public static void displayBySex(Context context, SimpleDraweeView photo, String url, String sex, int width, int height) {
        // A null context makes the call do nothing. The four branches cover every mix of empty and
        // non-empty sex and url. With a url, head_default becomes the placeholder and the url
        // loads over it. Without one, head_default itself is loaded as the image.
        if (null != context) {
            GenericDraweeHierarchy genericDraweeHierarchy = photo.getHierarchy();

            if (!StringUtils.isEmpty(sex) && !StringUtils.isEmpty(url)) {
                switch (sex) {
                    case "0":
                        genericDraweeHierarchy.setPlaceholderImage(ContextCompat.getDrawable(context, R.mipmap.head_default), ScalingUtils.ScaleType.CENTER_INSIDE);

                        break;
                    case "1":
                        genericDraweeHierarchy.setPlaceholderImage(ContextCompat.getDrawable(context, R.mipmap.head_default), ScalingUtils.ScaleType.CENTER_INSIDE);

                        break;
                    default:
                        genericDraweeHierarchy.setPlaceholderImage(ContextCompat.getDrawable(context, R.mipmap.head_default), ScalingUtils.ScaleType.CENTER_INSIDE);
                        break;
                }

                // Only both dimensions being zero skips resizing; a call with (0, 100) still goes
                // through setRightSize.
                if (width == 0 && height == 0) {
                    photo.setImageURI(Uri.parse(url));
                } else {
                    setRightSize(photo, url, width, height);
                }
            } else if (!StringUtils.isEmpty(sex) && StringUtils.isEmpty(url)) {
                switch (sex) {
                    case "0":
                        photo.setImageURI(Uri.parse("res://" + context.getPackageName() + "/" + R.mipmap.head_default));
                        break;
                    case "1":
                        photo.setImageURI(Uri.parse("res://" + context.getPackageName() + "/" + R.mipmap.head_default));
                        break;
                    default:
                        photo.setImageURI(Uri.parse("res://" + context.getPackageName() + "/" + R.mipmap.head_default));
                        break;
                }
            } else if (StringUtils.isEmpty(sex) && !StringUtils.isEmpty(url)) {
                genericDraweeHierarchy.setPlaceholderImage(ContextCompat.getDrawable(context, R.mipmap.head_default), ScalingUtils.ScaleType.CENTER_INSIDE);
                if (width == 0 && height == 0) {
                    photo.setImageURI(Uri.parse(url));
                } else {
                    setRightSize(photo, url, width, height);
                }
            } else if (StringUtils.isEmpty(sex) && StringUtils.isEmpty(url)) {
                photo.setImageURI(Uri.parse("res://" + context.getPackageName() + "/" + R.mipmap.head_default));
            }
        }
    }


    /**
     * 显示图片
     * 1.适配头像
     * 2.适配长图
     *
     * @param context
     * @param url
     * @param simpleDraweeView
     */
    public static void displayItemByFresco(final Context context, final String url, final SimpleDraweeView simpleDraweeView) {
        MyLogUtil.e(TAG, "displayItem: \n" + url);
        // Postprocessing is used here to measure the decoded bitmap, not to change its pixels. It
        // can run off the main thread, which is why the layout change is posted with
        // runOnUiThread.
        Postprocessor redMeshPostprocessor = new BasePostprocessor() {
            @Override
            public String getName() {
                return "redMeshPostprocessor";
            }

            // Fresco caches postprocessed results under this key; building it from url ties each
            // cached result to its own image address.
            @Override
            public CacheKey getPostprocessorCacheKey() {
                //防止混乱
                return new MyCacheKey(url);
            }

            @Override
            public void process(Bitmap bitmap) {
                super.process(bitmap);
                // With a non-Activity context the size is computed but never applied to the view.
                Map<String, Integer> wAh = caleWAndH(context, bitmap.getWidth(), bitmap.getHeight());
                if (context instanceof Activity) {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The cast requires the view to sit in a LinearLayout. The map keys
                            // must match those written by caleWAndH.
                            LinearLayout.LayoutParams rl = (LinearLayout.LayoutParams) simpleDraweeView.getLayoutParams();
                            rl.width = wAh.get("width");
                            rl.height = wAh.get("height");
                            simpleDraweeView.setLayoutParams(rl);
                            Log.d(TAG, "process: " + rl.width + ":" + rl.height);
                        }
                    });
                }
            }
        };
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                .setPostprocessor(redMeshPostprocessor)
                .build();
        // The tag is written only in onFinalImageSet. So a view that already finished showing this
        // url, such as a rebound list row, skips a new controller, while a load still in progress
        // for the same url is started again.
        if (simpleDraweeView.getTag(R.id.tag_iamge) == null || !String.valueOf(simpleDraweeView.getTag(R.id.tag_iamge)).equals(url)) {
            DraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(request)
                    .setOldController(simpleDraweeView.getController())
                    .setControllerListener(new BaseControllerListener<ImageInfo>() {
                        @Override
                        public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable anim) {
                            super.onFinalImageSet(id, imageInfo, anim);
                            simpleDraweeView.setTag(R.id.tag_iamge, url);
                        }
                    })
                    .build();
            simpleDraweeView.setController(controller);
        }
    }

    /**
     * 根据长宽比例计算 item 图片的显示宽高
     *
     * @param context
     * @param imageWidth
     * @param imageHeight
     */
    private static Map<String, Integer> caleWAndH(Context context, int imageWidth, int imageHeight) {
        // Widths up to half the screen are raised to half; widths over the screen become the
        // screen minus 60dp; the rest are kept. Height follows the original ratio. Example with
        // screenWidth 1080 at density 3: 300x600 becomes 540x1080, 2000x1000 becomes 900x450, and
        // 800x400 stays.
        float scale = (float) imageWidth / imageHeight;
        int minWidth = BaseApplication.screenWidth / 2;
        if (imageWidth <= minWidth) {
            imageWidth = minWidth;
        } else if (imageWidth > BaseApplication.screenWidth) {
            imageWidth = BaseApplication.screenWidth - DisplayUtil.dp2px(context, 60);
        }
        imageHeight = (int) (imageWidth / scale);
        Map<String, Integer> map = new HashMap<>();
        map.put("height", imageHeight);
        map.put("width", imageWidth);
        return map;
    }

    /**
     * 根据性别显示性别图标
     *
     * @param userSex
     */
    public static void dealSexLogo(String userSex, ImageView bgImage) {
        // Sets the view background, not its image source. Values other than "0" and "1" leave the
        // background as it was.
        switch (userSex) {
            case "0":
                bgImage.setBackgroundResource(R.mipmap.female);
                break;
            case "1":
                bgImage.setBackgroundResource(R.mipmap.male);
                break;
        }
    }

    /**
     * Item 显示图片 显示为原图缩放图
     *
     * @param context
     * @param itemUrl
     * @param itemImage
     */
    public static void displayItemByGlide(final Context context, String itemUrl, final ImageView itemImage) {
        // A SimpleTarget, not the ImageView, receives the bitmap, so Glide does not set the image;
        // setItemImage sizes the view and sets it. With the 0.2 thumbnail, onResourceReady may
        // fire first for the small preview and again for the full image, and each call resizes the
        // view.
        Glide
                .with(context)
                .load(itemUrl)
                .asBitmap()
                .thumbnail(0.2f)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                        setItemImage(context, itemImage, bitmap);
                    }
                });
    }

    /**
     * Item 显示图片 显示为原图缩放图
     *
     * @param context
     * @param itemUrl
     * @param itemImage
     */
    public static void displayItemByGlide(final Context context, String itemUrl, final ImageView itemImage, int placeHolderRes, int errorHolderRes) {
        // Same flow as the overload above, with caller-chosen placeholder and error resources on
        // the request.
        Glide
                .with(context)
                .load(itemUrl)
                .asBitmap()
                .thumbnail(0.2f)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(placeHolderRes)
                .error(errorHolderRes)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                        setItemImage(context, itemImage, bitmap);
                    }
                });
    }

    //按照宽高比和显示位置动态显示长宽图的一个另外的方案

    /**
     * 进行图片大小适配和性能优化显示
     *
     * @param context
     * @param itemImage
     * @param bitmap
     */
    private static void setItemImage(Context context, ImageView itemImage, Bitmap bitmap) {
        // Same width clamping as caleWAndH, except that a width exactly half the screen falls
        // through unchanged, which gives the same result. The existing layout params are edited in
        // place, so any parent layout type works.
        int height = bitmap.getHeight();
        int wid = bitmap.getWidth();
        float scale = (float) wid / height;
        int minWidth = BaseApplication.screenWidth / 2;
        if (wid < minWidth) {
            wid = minWidth;
        } else if (wid > BaseApplication.screenWidth) {
            wid = BaseApplication.screenWidth - DisplayUtil.dp2px(context, 60);
        }
        height = (int) (wid / scale);
        ViewGroup.LayoutParams vl = itemImage.getLayoutParams();
        vl.height = height;
        vl.width = wid;
        itemImage.setLayoutParams(vl);
        // The view gets a scaled copy sized to the new layout, not the decoded bitmap.
        Bitmap dest = Bitmap.createScaledBitmap(bitmap, wid, height, false);
        itemImage.setImageBitmap(dest);
    }

    /**
     * 外界不设置 imageView 的宽高，由图片大小设置 imageView
     *
     * @param context
     * @param url
     * @param itemImage
     */
    public static void displayWxJpByGlide(final Context context, String url, final ImageView itemImage) {
        // Sizing goes through setImageViewSizeMatchScreen, so the context must be an Activity and
        // the parent a LinearLayout.
        Glide
                .with(context)
                .load(url)
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                        setImageViewSizeMatchScreen(context, itemImage, bitmap);
                    }
                });
    }

    /**
     * 外界不设置 imageView 的宽高，由图片大小设置 imageView
     *
     * @param context
     * @param url
     * @param itemImage
     */
    public static void displayWxJpByGlide(final Context context, String url, final ImageView itemImage, int holderRes, final int errorRes) {
        // Steps are ordered for recycled views: the previous SimpleTarget stored under
        // R.id.tag_iamge is cleared before a new one starts, so an earlier load can't resize or
        // fill this view later. The plain tag reads "0" until success sets "1".
        itemImage.setTag(null);
        Glide.clear(itemImage);
        Object previousTarget = itemImage.getTag(R.id.tag_iamge);
        if (previousTarget instanceof SimpleTarget) {
            Glide.clear((SimpleTarget<?>) previousTarget);
        }
        itemImage.setTag("0");
        // into() returns the SimpleTarget, which is stored in the tag so the next call for this
        // view can cancel it.
        itemImage.setTag(R.id.tag_iamge, Glide
                .with(context)
                .load(url)
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(holderRes)
                .error(errorRes)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                        itemImage.setTag("1");
                        setImageViewSizeMatchScreen(context, itemImage, bitmap);
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        itemImage.setTag("0");
                        itemImage.setImageResource(errorRes);
                    }
                }));
    }

    /**
     * 显示图片，加载失败时显示重新加载图标
     *
     * @param context
     * @param url
     * @param itemImage
     */
    public static void displayPHeaderByGlide(Context context, String url, final ImageView itemImage) {
        // The plain tag records the outcome, "1" on success and "0" on failure. On failure the
        // reload icon is set explicitly, as well as through the request's error option.
        Glide.with(context).load(url)
                .asBitmap()
                .thumbnail(0.5f)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.mipmap.image_loading_new)
                .error(R.mipmap.image_practice_reload)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                        itemImage.setTag("1");
                        setImageViewSize(itemImage, bitmap);
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        super.onLoadFailed(e, errorDrawable);
                        itemImage.setTag("0");
                        itemImage.setImageResource(R.mipmap.image_practice_reload);
                    }
                });
    }

    /**
     * 设置发送图片的显示
     *
     * @param itemImage
     * @param bitmap
     */
    private static void setImageViewSize(ImageView itemImage, Bitmap bitmap) {
        // Only narrow images, at most half the screen wide, get new layout params: half-screen
        // width and a height from the original ratio. Example on a 1080px screen: 300x600 becomes
        // 540x1080. Wider images keep the view's layout, and the original bitmap is set unscaled.
        int height = bitmap.getHeight();
        int wid = bitmap.getWidth();
        float scale = (float) wid / height;
        int minWidth = BaseApplication.screenWidth / 2;
        if (wid <= minWidth) {
            //图片宽度较小，应该点开查看
            wid = minWidth;
            height = (int) (wid / scale);
            ViewGroup.LayoutParams vl = itemImage.getLayoutParams();
            vl.height = height;
            vl.width = wid;
            itemImage.setLayoutParams(vl);
        } else if (wid > minWidth && wid < BaseApplication.screenWidth) {
            //截图图片
        } else {
            if (wid > BaseApplication.screenWidth) {
                wid = BaseApplication.screenWidth;
            }
        }
        height = (int) (wid / scale);
        itemImage.setImageBitmap(bitmap);
    }

    /**
     * 显示讨论头像
     *
     * @param context
     * @param headerUrl
     * @param imageView
     */
    public static void displayDisHeaderByGlide(Context context, String headerUrl, ImageView imageView) {
        // An empty headerUrl starts no request and leaves the view's current drawable as it was.
        if (!StringUtils.isEmpty(headerUrl)) {
            Glide.with(context)
                    .load(headerUrl)
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.mipmap.icon_discussion_default)
                    .into(imageView);
        }
    }


    public static void displayFriendHeaderByGlide(Context context, String headerUrl, String sex, ImageView imageView) {
        // The placeholder is head_default whatever sex value is passed; the request carries no
        // error resource.
        int placeHolderResId = R.mipmap.head_default;
        Glide.with(context)
                .load(headerUrl)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(placeHolderResId)
                .into(imageView);
    }


    /**
     * 显示模糊处理后的照片
     *
     * @param context
     * @param headerUrl
     * @param imageView
     */
    public static void displayGlassPhotoByGlide(Context context, String headerUrl, ImageView imageView) {
        // The transformations apply in the given order: a blur of radius 10, then a centre crop.
        // DiskCacheStrategy.ALL caches the transformed result as well as the source.
        Glide.with(context)
                .load(headerUrl)
                .bitmapTransform(new BlurTransformation(context, 10),
                        new CenterCrop(context))
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }


    public static void displayPhotoByGlide(Context context, String headerUrl, String sex, ImageView imageView) {
        // Delegates in full to displayFriendHeaderByGlide.
        displayFriendHeaderByGlide(context, headerUrl, sex, imageView);
    }

    /**
     * 显示影调Imge
     *
     * @param context
     * @param headerUrl
     * @param imageView
     */
    public static void displayImageByGlide(Context context, String headerUrl, ImageView imageView) {
        // asBitmap decodes a still image only, so an animated source shows its first frame.
        // displayImageByGlide2 sets the same options in a different order, which gives the same
        // request.
        Glide.with(context)
                .load(headerUrl)
                .asBitmap()
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.mipmap.image_loading_new)
                .error(R.mipmap.image_load_failure_new)
                .into(imageView);
    }

    public static void displayImageByGlide2(Context context, String headerUrl, ImageView imageView) {
        Glide.with(context)
                .load(headerUrl)
                .asBitmap()
                .dontAnimate()
                .placeholder(R.mipmap.image_loading_new)
                .error(R.mipmap.image_load_failure_new)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    /**
     * 预览url load Image
     *
     * @param context
     * @param headerUrl
     * @param imageView
     */
    public static void displayPreviewImageByGlide(Context context, String headerUrl, ImageView imageView) {
        // Without asBitmap, Glide may play an animated source such as a GIF.
        Glide.with(context)
                .load(headerUrl)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.mipmap.image_loading_new)
                .error(R.mipmap.image_load_failure_new)
                .into(imageView);
    }

    /**
     * 显示影调图片
     *
     * @param context
     * @param headerUrl
     * @param imageView
     */
    public static void displayPlaceholderImageByGlide(Context context, String headerUrl, ImageView imageView, int holderImage) {
        // Placeholder only; a failed load leaves Glide's default error behaviour, unlike the
        // overload below.
        Glide.with(context)
                .load(headerUrl)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(holderImage)
                .into(imageView);
    }

    public static void displayPlaceholderImageByGlide(Context context, String headerUrl, ImageView imageView, int holderImage, int errorImage) {
        Glide.with(context)
                .load(headerUrl)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(holderImage)
                .error(errorImage)
                .into(imageView);
    }

    /**
     * 显示影调图片  若加载失败，允许用户点按再次加载图像。
     *
     * @param context
     * @param headerUrl
     * @param imageView
     * @param holderImage
     * @param errorImage
     */
    public static void displayPlaceholderImageByGlideHaveReLoad(Context context, String headerUrl, SimpleDraweeView imageView, int holderImage, int errorImage) {

        // Loads through Fresco, not Glide, downsampled at decode to about 200x180dp. Tap-to-retry
        // lets the user tap a failed image to start the request again.
        ResizeOptions displaySize = new ResizeOptions(DisplayUtil.dp2px(context, 200), DisplayUtil.dp2px(context, 180));
        ImageRequest imageRequest = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(headerUrl))
                .setResizeOptions(displaySize)
                .build();
        DraweeController draweeController = Fresco.newDraweeControllerBuilder()
                .setImageRequest(imageRequest)
                .setTapToRetryEnabled(true)
                .setOldController(imageView.getController())
                .build();
        imageView.setController(draweeController);
    }

    /**
     * Scales each axis on its own to hit the exact target size, so the aspect ratio is not kept.
     * Example: 1000x500 to 1080x1920 gives scale factors 1.08 and 3.84. The final true asks for
     * filtered (smoothed) scaling.
     */
    public static Bitmap getBitmap(Bitmap bitmap, int screenWidth, int screenHight) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int newWidth = screenWidth;
        int newHeight = screenHight;
        // 计算缩放比例
        float scaleWidth = ((float) newWidth) / w;
        float scaleHeight = ((float) newHeight) / h;
        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        // 得到新的图片
        Bitmap bmp = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
        return bmp;
    }
}
