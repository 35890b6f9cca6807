// Stand-in for the support library's ViewPager: pages side by side, each the size of the pager,
// scrolled so that the current one shows; pages within the offscreen limit of the current one are
// kept, the others destroyed. Pages change through setCurrentItem only (no swipe gestures).
package android.support.v4.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the library's ViewPager, this one moves to a page in one step, even after the first
 * layout, where the library smooth-scrolls. Every page is exactly as wide as the pager, with no
 * page margin or page width factor. It never reports a scroll state change.
 */
public class ViewPager extends ViewGroup {
    public static final int SCROLL_STATE_IDLE = 0;

    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        /**
         * Never called here, since nothing drags or settles; the library calls it as a scroll
         * starts dragging or settling and again when it comes to rest.
         */
        void onPageScrollStateChanged(int state);
    }

    private static class Page {
        final Object object;
        int position;

        Page(Object object, int position) {
            this.object = object;
            this.position = position;
        }
    }

    private final List<Page> pages = new ArrayList<>();
    private final List<OnPageChangeListener> listeners = new ArrayList<>();
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            dataSetChanged();
        }
    };
    private PagerAdapter adapter;
    private int curItem;
    private int offscreenPageLimit = 1;
    // Until the first layout, pages are made at measure time, when a fragment page's container
    // (this view) can already be found.
    private boolean firstLayout = true;

    public ViewPager(Context context) {
        super(context);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(PagerAdapter newAdapter) {
        if (adapter != null) {
            adapter.unregisterDataSetObserver(observer);
            adapter.startUpdate(this);
            for (Page page : pages) {
                adapter.destroyItem(this, page.position, page.object);
            }
            adapter.finishUpdate(this);
            pages.clear();
            curItem = 0;
            scrollTo(0, 0);
        }
        adapter = newAdapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
            if (firstLayout) {
                requestLayout();
            } else {
                populate();
            }
        }
    }

    public PagerAdapter getAdapter() {
        return adapter;
    }

    public int getCurrentItem() {
        return curItem;
    }

    /**
     * Once laid out, the library animates to the page and reports onPageScrolled many times along
     * the way; here the page is reached at once and reported with one onPageScrolled call at
     * offset zero.
     */
    public void setCurrentItem(int item) {
        if (adapter == null || adapter.getCount() <= 0) {
            return;
        }
        item = Math.max(0, Math.min(item, adapter.getCount() - 1));
        if (item == curItem && !pages.isEmpty()) {
            return;
        }
        boolean changed = item != curItem;
        curItem = item;
        if (firstLayout) {
            if (changed) {
                dispatchSelected(item);
            }
            requestLayout();
            return;
        }
        populate();
        if (changed) {
            dispatchSelected(item);
        }
        scrollToCurrent();
        dispatchScrolled(item);
    }

    public void setOffscreenPageLimit(int limit) {
        limit = Math.max(1, limit);
        if (limit != offscreenPageLimit) {
            offscreenPageLimit = limit;
            if (!firstLayout) {
                populate();
            }
        }
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        listeners.add(listener);
    }

    private void dispatchSelected(int position) {
        for (OnPageChangeListener listener : new ArrayList<>(listeners)) {
            listener.onPageSelected(position);
        }
    }

    private void dispatchScrolled(int position) {
        for (OnPageChangeListener listener : new ArrayList<>(listeners)) {
            listener.onPageScrolled(position, 0f, 0);
        }
    }

    private Page pageAt(int position) {
        for (Page page : pages) {
            if (page.position == position) {
                return page;
            }
        }
        return null;
    }

    private Page pageOf(View child) {
        for (Page page : pages) {
            if (adapter.isViewFromObject(child, page.object)) {
                return page;
            }
        }
        return null;
    }

    private void populate() {
        if (adapter == null) {
            return;
        }
        int count = adapter.getCount();
        int first = Math.max(0, curItem - offscreenPageLimit);
        int last = Math.min(count - 1, curItem + offscreenPageLimit);
        adapter.startUpdate(this);
        for (int i = pages.size() - 1; i >= 0; i--) {
            Page page = pages.get(i);
            if (page.position < first || page.position > last) {
                pages.remove(i);
                adapter.destroyItem(this, page.position, page.object);
            }
        }
        for (int position = first; position <= last; position++) {
            if (pageAt(position) == null) {
                pages.add(new Page(adapter.instantiateItem(this, position), position));
            }
        }
        Page current = pageAt(curItem);
        adapter.setPrimaryItem(this, curItem, current == null ? null : current.object);
        adapter.finishUpdate(this);
    }

    private void dataSetChanged() {
        int count = adapter.getCount();
        int newCurItem = curItem;
        boolean updating = false;
        for (int i = pages.size() - 1; i >= 0; i--) {
            Page page = pages.get(i);
            int newPosition = adapter.getItemPosition(page.object);
            if (newPosition == PagerAdapter.POSITION_UNCHANGED) {
                continue;
            }
            if (!updating) {
                adapter.startUpdate(this);
                updating = true;
            }
            if (newPosition == PagerAdapter.POSITION_NONE) {
                pages.remove(i);
                adapter.destroyItem(this, page.position, page.object);
                if (curItem == page.position) {
                    newCurItem = Math.max(0, Math.min(curItem, count - 1));
                }
            } else if (newPosition != page.position) {
                if (curItem == page.position) {
                    newCurItem = newPosition;
                }
                page.position = newPosition;
            }
        }
        if (updating) {
            adapter.finishUpdate(this);
        }
        newCurItem = Math.max(0, Math.min(newCurItem, count - 1));
        boolean changed = newCurItem != curItem;
        curItem = newCurItem;
        // Before the first layout the library still calls onPageSelected when the current page has
        // changed here; this stub calls nothing until it is laid out.
        if (!firstLayout) {
            populate();
            if (changed) {
                dispatchSelected(curItem);
            }
        }
        requestLayout();
    }

    private void scrollToCurrent() {
        scrollTo(curItem * (getWidth() - getPaddingLeft() - getPaddingRight()), 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        populate();
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        int widthSpec = MeasureSpec.makeMeasureSpec(Math.max(0, width), MeasureSpec.EXACTLY);
        int heightSpec = MeasureSpec.makeMeasureSpec(Math.max(0, height), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                child.measure(widthSpec, heightSpec);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l - getPaddingLeft() - getPaddingRight();
        int height = b - t - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            Page page = adapter == null ? null : pageOf(child);
            int left = getPaddingLeft() + (page == null ? 0 : page.position * width);
            child.layout(left, getPaddingTop(), left + width, getPaddingTop() + height);
        }
        scrollToCurrent();
        if (firstLayout) {
            firstLayout = false;
            if (adapter != null && adapter.getCount() > 0) {
                dispatchScrolled(curItem);
            }
        }
    }
}
