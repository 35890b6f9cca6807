package com.chad.library.adapter.base.listener;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Stand-in for BaseRecyclerViewAdapterHelper 2.6's SimpleClickListener: an item touch listener,
 * added with RecyclerView.addOnItemTouchListener, that watches for a tap (down and up on the same
 * row without moving past the touch slop). A tap on a visible child view registered with
 * BaseViewHolder.addOnClickListener goes to onItemChildClick with that view, any other tap on a
 * data row to onItemClick with the row's view; the position excludes the header row. Taps on the
 * header, empty and load-more rows are ignored. It never intercepts, so the rows' own click
 * listeners still work.
 */
public abstract class SimpleClickListener implements RecyclerView.OnItemTouchListener {

    private View mDownChild;
    private float mDownX;
    private float mDownY;

    /**
     * Taps only. The library's class also declares abstract long-press callbacks for items and
     * child views; this one reports no long press.
     */
    public abstract void onItemClick(BaseQuickAdapter adapter, View view, int position);

    public abstract void onItemChildClick(BaseQuickAdapter adapter, View view, int position);

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownChild = rv.findChildViewUnder(e.getX(), e.getY());
                mDownX = e.getX();
                mDownY = e.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                int slop = ViewConfiguration.get(rv.getContext()).getScaledTouchSlop();
                if (Math.abs(e.getX() - mDownX) > slop || Math.abs(e.getY() - mDownY) > slop) {
                    mDownChild = null;
                }
                break;
            case MotionEvent.ACTION_UP:
                View child = mDownChild;
                mDownChild = null;
                if (child != null && child == rv.findChildViewUnder(e.getX(), e.getY())) {
                    onTap(rv, child, e);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                mDownChild = null;
                break;
        }
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    private void onTap(RecyclerView rv, View child, MotionEvent e) {
        if (!(rv.getAdapter() instanceof BaseQuickAdapter)) {
            return;
        }
        BaseQuickAdapter adapter = (BaseQuickAdapter) rv.getAdapter();
        RecyclerView.ViewHolder holder = rv.getChildViewHolder(child);
        int layoutPosition = holder.getLayoutPosition();
        if (!(holder instanceof BaseViewHolder) || layoutPosition == RecyclerView.NO_POSITION
                || adapter.getItemViewType(layoutPosition) != 0) {
            return;
        }
        int position = layoutPosition - adapter.getHeaderLayoutCount();
        for (Integer id : ((BaseViewHolder) holder).getChildClickViewIds()) {
            View view = child.findViewById(id);
            if (view != null && view.isEnabled() && isVisibleIn(view, child) && contains(rv, view, e)) {
                onItemChildClick(adapter, view, position);
                return;
            }
        }
        onItemClick(adapter, child, position);
    }

    private static boolean isVisibleIn(View view, View row) {
        for (View v = view; v != row; v = (View) v.getParent()) {
            if (v.getVisibility() != View.VISIBLE) {
                return false;
            }
        }
        return true;
    }

    private static boolean contains(RecyclerView rv, View view, MotionEvent e) {
        Rect rect = new Rect(0, 0, view.getWidth(), view.getHeight());
        rv.offsetDescendantRectToMyCoords(view, rect);
        return rect.contains((int) e.getX(), (int) e.getY());
    }
}
