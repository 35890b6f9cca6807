/*
 * Loads images into ImageView widgets through Glide, always using the application-wide context, so
 * the requests are not tied to any activity. It also makes circular images in two ways: Glide's
 * RoundedBitmapDrawable path, or drawing onto a canvas. Callers reach the loaders through a lazily
 * created shared instance. The canvas rounding is a static helper, and the resource-based overload
 * calls it too.
 */
package com.management.easysleep.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.management.easysleep.R;
import com.management.easysleep.app.MainApplication;

public class ImageViewLoad {
    private static ImageViewLoad imageViewLoadUtil = null;

    /**
     * Synchronized so that two threads calling at once cannot each create an instance; the first
     * call creates it and every later call returns that same object.
     */
    public static synchronized ImageViewLoad getInstance() {
        if (null == imageViewLoadUtil) {
            imageViewLoadUtil = new ImageViewLoad();
        }
        return imageViewLoadUtil;
    }

    private ImageViewLoad() {
    }



    /**
     * Shows the same placeholder image while loading and when loading fails. dontAnimate skips
     * Glide's crossfade, so the final image replaces the placeholder at once. A null view is
     * ignored.
     */
    public void displayImage(ImageView imageView,
                             String uri) {
        if (imageView == null) {
            return;
        }
        Glide.with(MainApplication.context)
                .load(uri)
                .placeholder(R.mipmap.temp_lt_img)
                .error(R.mipmap.temp_lt_img)
                .dontAnimate()
                .into(imageView);
    }

    public void displayPageImage(ImageView imageView,
                                 String uri) {
        if (imageView == null) {
            return;
        }
        Glide.with(MainApplication.context)
                .load(uri)
                .placeholder(R.mipmap.simpletopic1)
                .error(R.mipmap.simpletopic1)
                .into(imageView);

    }

    /**
     * Has no placeholder or error image, so the view keeps whatever it showed until the load
     * completes.
     */
    public void displayNotifyImage(ImageView imageView,
                                   String uri) {
        if (imageView == null) {
            return;
        }
        Glide.with(MainApplication.context)
                .load(uri)
                .into(imageView);

    }

    /**
     * Requests a bitmap cropped to fill the view. The overridden setResource then wraps it in a
     * circular RoundedBitmapDrawable instead of setting the raw bitmap.
     */
    public void displayRoundImage(final ImageView imageView,
                                  String uri) {
        if (imageView == null) return;
        Glide.with(MainApplication.context)
                .load(uri)
                .asBitmap()
                .centerCrop()
                .into(new BitmapImageViewTarget(imageView) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(MainApplication.context.getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        imageView.setImageDrawable(circularBitmapDrawable);
                    }
                });
    }

    /**
     * 转换图片成圆形
     * @param bitmap 传入Bitmap对象
     */
    public static Bitmap toRoundBitmap(Bitmap bitmap) {
        // Crops to a square of the shorter side and masks it with a circle. For 200x300 the top
        // 200x200 is kept (src 0,0,200,200). For 300x200, clip is 50 and the centre is kept (src
        // 50,0,250,200). The result is a new ARGB_8888 bitmap of that square size; the input
        // bitmap is only read.
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float roundPx;
        float left,top,right,bottom,dst_left,dst_top,dst_right,dst_bottom;
        if (width <= height) {
            // Integer division: an odd side such as 101 gives a radius of 50.
            roundPx = width / 2;
            top = 0;
            bottom = width;
            left = 0;
            right = width;
            height = width;
            dst_left = 0;
            dst_top = 0;
            dst_right = width;
            dst_bottom = width;
        } else {
            roundPx = height / 2;
            float clip = (width - height) / 2;
            left = clip;
            right = width - clip;
            top = 0;
            bottom = height;
            width = height;
            dst_left = 0;
            dst_top = 0;
            dst_right = height;
            dst_bottom = height;
        }

        Bitmap output = Bitmap.createBitmap(width,
                height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final int color = 0xff424242;
        final Paint paint = new Paint();
        final Rect src = new Rect((int)left, (int)top, (int)right, (int)bottom);
        final Rect dst = new Rect((int)dst_left, (int)dst_top, (int)dst_right, (int)dst_bottom);
        final RectF rectF = new RectF(dst);

        paint.setAntiAlias(true);

        // Clears the new bitmap to fully transparent. The opaque rounded rectangle drawn next has
        // a radius of half its side, so it is a circle that serves as the mask.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);//图形具有圆角

        // SRC_IN keeps the bitmap's pixels only where the circle was drawn and leaves the corners
        // transparent. This is why the circle has to be drawn before the bitmap.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, src, dst, paint); //以Mode.SRC_IN模式合并bitmap和已经draw了的Circle

        return output;
    }

    /**
     * Decodes the whole drawable resource on the calling thread, rounds it with toRoundBitmap and
     * sets it directly, without Glide.
     */
    public void displayRoundImage(ImageView imageView, int picture){
        Bitmap bitmap= BitmapFactory.decodeResource(MainApplication.context.getResources(), picture);
         bitmap= ImageViewLoad.toRoundBitmap(bitmap);
        imageView.setImageBitmap(bitmap);
    }

}
