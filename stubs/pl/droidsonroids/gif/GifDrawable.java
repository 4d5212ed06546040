// Stand-in for android-gif-drawable (pl.droidsonroids.gif) GifDrawable: shows the GIF's first frame, decoded with BitmapFactory (the native decoder can't load here).
package pl.droidsonroids.gif;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class GifDrawable extends Drawable implements Animatable {
    private final Bitmap frame;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
    private boolean running;

    public GifDrawable(File file) throws IOException {
        this(decodeFile(file.getPath()));
    }

    public GifDrawable(Resources res, int id) throws IOException {
        this(decodeResource(res, id));
    }

    private GifDrawable(Bitmap frame) {
        this.frame = frame;
    }

    private static Bitmap decodeFile(String path) throws IOException {
        if (path == null || !new File(path).isFile()) throw new IOException("No such GIF file: " + path);
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) throw new IOException("Can't decode " + path);
        return bitmap;
    }

    private static Bitmap decodeResource(Resources res, int id) throws IOException {
        InputStream in;
        try {
            in = res.openRawResource(id);
        } catch (Resources.NotFoundException e) {
            throw new IOException("No resource " + id, e);
        }
        try {
            return decodeStream(in);
        } finally {
            in.close();
        }
    }

    private static Bitmap decodeStream(InputStream in) throws IOException {
        Bitmap bitmap = BitmapFactory.decodeStream(in);
        if (bitmap == null) throw new IOException("Can't decode the GIF stream");
        return bitmap;
    }

    /** A copy of frame index; only the first frame is decoded, so every index gives that one. */
    public Bitmap seekToFrameAndGet(int frameIndex) {
        if (frameIndex < 0) throw new IndexOutOfBoundsException("Frame index is not positive");
        // Any non-negative index gives a copy of the first frame; the library throws for an index
        // at or past the frame count and returns that frame otherwise.
        return frame.copy(frame.getConfig() != null ? frame.getConfig() : Bitmap.Config.ARGB_8888, false);
    }

    @Override
    public void start() {
        // This only sets the flag, so nothing animates, and a new drawable starts out not running;
        // the library plays the GIF as soon as it is made.
        running = true;
        invalidateSelf();
    }

    @Override
    public void stop() {
        running = false;
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawBitmap(frame, null, getBounds(), paint);
    }

    @Override
    public int getIntrinsicWidth() {
        return frame.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return frame.getHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return frame.hasAlpha() || paint.getAlpha() < 255 ? PixelFormat.TRANSLUCENT : PixelFormat.OPAQUE;
    }
}
