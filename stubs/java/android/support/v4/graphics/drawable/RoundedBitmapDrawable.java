// Stand-in for the support library's RoundedBitmapDrawable: draws a bitmap scaled to the bounds,
// clipped to rounded corners, or, when circular, centre-cropped into the largest centred circle.
package android.support.v4.graphics.drawable;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

/**
 * Has no setCornerRadius, setAntiAlias or gravity setters, so corners stay square unless circular,
 * unlike the library's drawable.
 */
public class RoundedBitmapDrawable extends Drawable {
    private final Bitmap bitmap;
    private final int width;
    private final int height;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final RectF dst = new RectF();
    private final Matrix matrix = new Matrix();
    private float cornerRadius;
    private boolean circular;

    RoundedBitmapDrawable(Resources res, Bitmap bitmap) {
        this.bitmap = bitmap;
        // A null Resources throws here, while the library's constructor keeps the default density
        // instead.
        int density = res.getDisplayMetrics().densityDpi;
        width = bitmap == null ? -1 : bitmap.getScaledWidth(density);
        height = bitmap == null ? -1 : bitmap.getScaledHeight(density);
        if (bitmap != null) {
            paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        }
    }

    public void setCircular(boolean circular) {
        this.circular = circular;
        updateShader(getBounds());
        invalidateSelf();
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        updateShader(bounds);
    }

    private void updateShader(Rect bounds) {
        if (bitmap == null) {
            return;
        }
        if (circular) {
            float side = Math.min(bounds.width(), bounds.height());
            dst.set(bounds.exactCenterX() - side / 2, bounds.exactCenterY() - side / 2,
                    bounds.exactCenterX() + side / 2, bounds.exactCenterY() + side / 2);
            cornerRadius = side / 2;
            float scale = side / Math.min(bitmap.getWidth(), bitmap.getHeight());
            matrix.setScale(scale, scale);
            matrix.postTranslate(dst.centerX() - bitmap.getWidth() * scale / 2, dst.centerY() - bitmap.getHeight() * scale / 2);
        } else {
            dst.set(bounds);
            matrix.setScale(dst.width() / bitmap.getWidth(), dst.height() / bitmap.getHeight());
            matrix.postTranslate(dst.left, dst.top);
        }
        paint.getShader().setLocalMatrix(matrix);
    }

    @Override
    public void draw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        canvas.drawRoundRect(dst, cornerRadius, cornerRadius, paint);
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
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
        // Always translucent; the library's reports opaque for a non-circular, unrounded bitmap
        // without alpha drawn at full alpha.
        return PixelFormat.TRANSLUCENT;
    }
}
