/*
 * Dims the activity's content with an overlay that has a clear oval around the target view, and
 * places the explanatory view just below that oval. The Builder writes straight into one GuideView
 * instance. show() attaches it to the content frame unless the target's seen flag is set or it is
 * already attached, and hide() detaches it. Layout and drawing both compute the oval from the
 * target's current window position. A click runs the callback, or hides the overlay when there is
 * none. showOnce() stores the flag that later show() calls check.
 */
package com.management.easysleep.view;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 引导层：盖在 Activity 内容上的半透明遮罩，目标 View 处挖出一个椭圆，说明 View 放在目标下方；
 * 点击遮罩回调 OnClickCallback。
 * show() 只在这个目标的引导还没看过时显示；showOnce() 记下已看过（按目标 View 的 id 存在 SharedPreferences 里）。
 */
public class GuideView extends FrameLayout {
    /**
     * Preferences file holding the "guide_<id>" seen flags. It is separate from the file SPUtils
     * uses.
     */
    private static final String SP_NAME = "GuideView";

    private final Activity activity;
    private View targetView;
    private View customGuideView;
    private Direction direction;
    private MyShape shape;
    private int bgColor;
    private OnClickCallback onClickCallback;

    /**
     * CLEAR mode makes this paint erase pixels instead of painting them, which is how the oval is
     * cut out of the dim color.
     */
    private final Paint holePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Recomputed by updateHole before each layout and draw, in this overlay's own coordinates.
     */
    private final RectF hole = new RectF();
    /**
     * Gap around the target in pixels, 10dp; at density 3 it is 30 px. It is used on every side of
     * the oval and again between the oval and the guide view.
     */
    private final int holePadding;
    /**
     * Scratch array reused for both getLocationInWindow calls, so layout and draw do not allocate.
     */
    private final int[] location = new int[2];

    public enum Direction {
        BOTTOM
    }

    public enum MyShape {
        ELLIPSE
    }

    public interface OnClickCallback {
        void onClickedGuideView();
    }

    private GuideView(Context context) {
        super(context);
        // The context must be an Activity, or this cast throws. The activity supplies the content
        // frame and the preferences.
        activity = (Activity) context;
        holePadding = (int) (10 * getResources().getDisplayMetrics().density);
        holePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        setWillNotDraw(false);
        // The overlay fills the content and is clickable, so taps anywhere on it, the oval
        // included, stop here and do not reach the target underneath.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a callback set the overlay stays up; the callback has to call hide()
                // itself.
                if (onClickCallback != null) {
                    onClickCallback.onClickedGuideView();
                } else {
                    hide();
                }
            }
        });
    }

    public void show() {
        // Adding a view that already has a parent throws, so a second show() returns instead.
        // hasShown() is false without a target, so a target-less guide appears on every call.
        if (hasShown() || getParent() != null) {
            return;
        }
        // Added only once. If the guide view already belongs to another parent it is not added
        // here, and onLayout then leaves it alone.
        if (customGuideView != null && customGuideView.getParent() == null) {
            addView(customGuideView);
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Added last, so it draws above, and receives touches before, everything already in the
        // content frame.
        content.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void hide() {
        // Does nothing when not attached, so calling hide() twice does no harm.
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    /**
     * 记下这个目标的引导已看过，以后 show() 不再显示
     */
    public void showOnce() {
        // Without a target nothing is written, and hasShown() stays false.
        if (targetView != null) {
            preferences().edit().putBoolean(key(), true).apply();
        }
    }

    private boolean hasShown() {
        return targetView != null && preferences().getBoolean(key(), false);
    }

    private SharedPreferences preferences() {
        return activity.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    private String key() {
        // The key comes from the view id, so every target without an id (View.NO_ID, -1) shares
        // the single key "guide_-1".
        return "guide_" + targetView.getId();
    }

    /**
     * 目标 View 在本遮罩坐标里的位置，加上留白
     */
    private void updateHole() {
        // Emptied first, so that without a target dispatchDraw fills the whole overlay with the
        // dim color and cuts no oval.
        hole.setEmpty();
        if (targetView == null) {
            return;
        }
        targetView.getLocationInWindow(location);
        int left = location[0];
        int top = location[1];
        getLocationInWindow(location);
        // Subtracting the overlay's own window position gives the target's position inside the
        // overlay. Example: target at (100,400), overlay at (0,75), giving (100,325). With a 30 px
        // gap, the oval is (70, 295, 130+width, 355+height).
        left -= location[0];
        top -= location[1];
        hole.set(left - holePadding, top - holePadding,
                left + targetView.getWidth() + holePadding, top + targetView.getHeight() + holePadding);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Only lays out the guide view when it is this overlay's child. super.onLayout has already
        // placed it by FrameLayout rules, and the call below moves it.
        if (customGuideView == null || customGuideView.getParent() != this) {
            return;
        }
        updateHole();
        // Direction.BOTTOM：说明 View 放在目标下方，左边与目标对齐，不超出遮罩
        int width = customGuideView.getMeasuredWidth();
        int height = customGuideView.getMeasuredHeight();
        // Keeps the guide view inside the overlay horizontally. For a 1080 px overlay and a 400 px
        // view: hole.left 900 gives min(900,680), so 680; hole.left -20 gives 0. A view wider than
        // the overlay also ends at 0.
        int x = Math.max(0, Math.min((int) hole.left, getWidth() - width));
        // Placed one more gap below the oval, with no clamp, so a tall guide view can run past the
        // bottom edge.
        int y = (int) hole.bottom + holePadding;
        customGuideView.layout(x, y, x + width, y + height);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Recomputed on each draw so the oval follows the target, but only when this overlay is
        // redrawn.
        updateHole();
        // An offscreen layer keeps the CLEAR paint from erasing anything except the dim color.
        // Drawing straight on the canvas would also erase the pixels already drawn under the
        // overlay.
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        // bgColor stays 0 (fully transparent) unless set, and then nothing is dimmed.
        canvas.drawColor(bgColor);
        if (!hole.isEmpty()) {
            canvas.drawOval(hole, holePaint);
        }
        canvas.restoreToCount(layer);
        // Children draw after the layer is restored, so the guide view sits above the mask and is
        // never erased by it.
        super.dispatchDraw(canvas);
    }

    /**
     * Every setter writes into the single GuideView built here, and build() returns that same
     * instance on each call.
     */
    public static class Builder {
        private final GuideView guideView;

        private Builder(Context context) {
            guideView = new GuideView(context);
        }

        public static Builder newInstance(Context context) {
            return new Builder(context);
        }

        public Builder setTargetView(View targetView) {
            guideView.targetView = targetView;
            return this;
        }

        public Builder setCustomGuideView(View customGuideView) {
            guideView.customGuideView = customGuideView;
            return this;
        }

        public Builder setDirction(Direction direction) {
            guideView.direction = direction;
            return this;
        }

        public Builder setShape(MyShape shape) {
            guideView.shape = shape;
            return this;
        }

        public Builder setBgColor(int bgColor) {
            guideView.bgColor = bgColor;
            return this;
        }

        public Builder setOnclickListener(OnClickCallback callback) {
            guideView.onClickCallback = callback;
            return this;
        }

        public GuideView build() {
            return guideView;
        }
    }
}
