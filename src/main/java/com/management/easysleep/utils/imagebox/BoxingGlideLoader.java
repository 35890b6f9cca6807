package com.management.easysleep.utils.imagebox;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.widget.ImageView;

import com.bilibili.boxing.loader.IBoxingCallback;
import com.bilibili.boxing.loader.IBoxingMediaLoader;
import com.bumptech.glide.BitmapTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class BoxingGlideLoader implements IBoxingMediaLoader {

    @Override
    public void displayThumbnail(@NonNull ImageView img, @NonNull String absPath, int width, int height) {

        final String loadPath = "file://" + absPath;
        // An IllegalArgumentException raised while starting the load is caught and dropped, so a
        // thumbnail request never passes that exception up to the picker.
        try {
            Glide.with(img.getContext()).load(loadPath)
                    .placeholder(com.management.easysleep.R.drawable.ic_boxing_broken_image)
                    .crossFade()
                    .centerCrop()
                    .override(width, height)
                    .into(img);
        } catch (IllegalArgumentException e) {

        }
    }

    @Override
    public void displayRaw(@NonNull final ImageView img, @NonNull String absPath, int width, int height,
                           final IBoxingCallback callback) {
        final String loadPath = "file://" + absPath;
        BitmapTypeRequest<String> request = Glide.with(img.getContext()).load(loadPath).asBitmap();
        // The size override applies only when both dimensions are positive; a zero or negative
        // width or height leaves Glide to size the bitmap itself.
        if (width > 0 && height > 0) {
            request.override(width, height);
        }
        request.listener(new RequestListener<String, Bitmap>() {
            @Override
            public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                // Returning true marks the failure as handled once the callback has it; with no
                // callback it returns false and Glide carries on with its default error handling
                // on the target.
                if (callback != null) {
                    callback.onFail(e);
                    return true;
                }
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target,
                                           boolean isFromMemoryCache, boolean isFirstResource) {
                // The bitmap is set on the view here and true is returned so Glide does not set it
                // again; without a callback or bitmap, false lets Glide put the result into the
                // view itself.
                if (resource != null && callback != null) {
                    img.setImageBitmap(resource);
                    callback.onSuccess();
                    return true;
                }
                return false;
            }
        }).into(img);
    }
}
