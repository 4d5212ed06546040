// Stand-in for MNImageBrowser (modified copy): the app loads each browsed picture into the views it is given.
package com.maning.imagebrowserlibrary;

import android.content.Context;
import android.widget.ImageView;

import pl.droidsonroids.gif.GifImageView;

public interface ImageEngine {

    void loadImage(Context context, String url, ImageView imageView, ImageView placeholderView, GifImageView gifImageView);
}
