// Stand-in for the support library's RecyclerView: every adapter item gets a view, placed in rows by
// the layout manager (LinearLayoutManager, GridLayoutManager) with the item decorations' offsets; the
// content scrolls along the layout's axis by dragging or scrollBy. Item touch listeners see the touch
// events first. As in the library, adapter changes only request a layout: the items' views are
// created and bound in the next layout pass, after the code that reported the change has finished.
package android.support.v7.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * Unlike the library, this RecyclerView has no pool of recycled views, no item animations, no
 * fling or SETTLING state and no nested scrolling. The layout manager does no layout of its own;
 * it only supplies an axis and a span count for the code here. Insertions and removals are not
 * tracked item by item.
 */
public class RecyclerView extends ViewGroup {
    public static final int NO_POSITION = -1;
    private static final int SCROLL_STATE_IDLE = 0;
    private static final int SCROLL_STATE_DRAGGING = 1;

    public abstract static class Adapter<VH extends ViewHolder> {
        private final List<RecyclerView> recyclerViews = new ArrayList<>(1);

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public final VH createViewHolder(ViewGroup parent, int viewType) {
            VH holder = onCreateViewHolder(parent, viewType);
            holder.itemViewType = viewType;
            return holder;
        }

        public final void bindViewHolder(VH holder, int position) {
            holder.position = position;
            onBindViewHolder(holder, position);
        }

        public final void notifyDataSetChanged() {
            changed(NO_POSITION);
        }

        public final void notifyItemChanged(int position) {
            changed(position);
        }

        /**
         * The library tracks and animates an inserted or removed item; here these calls, like
         * notifyItemRangeInserted, mark the whole data set for rebinding.
         */
        public final void notifyItemInserted(int position) {
            changed(NO_POSITION);
        }

        public final void notifyItemRangeInserted(int positionStart, int itemCount) {
            changed(NO_POSITION);
        }

        public final void notifyItemRemoved(int position) {
            changed(NO_POSITION);
        }

        private void changed(int position) {
            for (RecyclerView recyclerView : new ArrayList<>(recyclerViews)) {
                recyclerView.onItemsChanged(position);
            }
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int position = NO_POSITION;
        int itemViewType;
        // Set when measuring: offsets from the item decorations and the item's cell in the layout.
        private final Rect decorInsets = new Rect();
        private int cellMain;
        private int cellCross;

        public ViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }

        public final int getLayoutPosition() {
            return position;
        }

        /**
         * The library returns NO_POSITION here while a full data set change is pending, and this
         * can differ from the layout position. Here both give the position the holder was last
         * bound at, or NO_POSITION once the holder is dropped.
         */
        public final int getAdapterPosition() {
            return position;
        }

        @Deprecated
        public final int getPosition() {
            return position;
        }
    }

    /**
     * The library's LayoutManager is public and lays out the children itself; these two methods
     * are package-private, so only layout managers in this package can be concrete subclasses.
     */
    public abstract static class LayoutManager {
        abstract boolean isVertical();

        abstract int spanCount();
    }

    /**
     * Unlike the library's ItemDecoration, this one has no onDraw or onDrawOver, so decorations
     * only offset items and draw nothing.
     */
    public abstract static class ItemDecoration {
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
            outRect.set(0, 0, 0, 0);
        }
    }

    public abstract static class OnScrollListener {
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        }

        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }
    }

    public interface OnItemTouchListener {
        boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e);

        void onTouchEvent(RecyclerView rv, MotionEvent e);

        void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept);
    }

    /**
     * Empty, unlike the library's State, which reports the item count and other layout facts to
     * decorations.
     */
    public static class State {
    }

    private final List<ViewHolder> holders = new ArrayList<>();
    private final List<ItemDecoration> decorations = new ArrayList<>();
    private final List<OnScrollListener> scrollListeners = new ArrayList<>();
    private final List<OnItemTouchListener> itemTouchListeners = new ArrayList<>();
    private final State state = new State();
    private final int touchSlop;
    private Adapter adapter;
    private LayoutManager layout;
    private OnScrollListener scrollListener;
    private OnItemTouchListener activeItemTouchListener;
    private boolean binding;
    // Adapter changes not yet applied: every item, or only the items at these positions.
    private boolean rebindAll;
    private final List<Integer> changedItems = new ArrayList<>();
    private boolean updatePending;
    private final Runnable update = new Runnable() {
        @Override
        public void run() {
            updatePending = false;
            requestLayout();
            invalidate();
        }
    };
    private int lastWidthSpec;
    private int lastHeightSpec;
    private int scrollOffset;
    private int contentSize;
    private int scrollState = SCROLL_STATE_IDLE;
    private float lastX;
    private float lastY;
    private float downX;
    private float downY;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.recyclerViews.remove(this);
        }
        for (ViewHolder holder : holders) {
            holder.position = NO_POSITION;
        }
        holders.clear();
        removeAllViews();
        scrollOffset = 0;
        this.adapter = adapter;
        if (adapter != null) {
            adapter.recyclerViews.add(this);
        }
        onItemsChanged(NO_POSITION);
    }

    public Adapter getAdapter() {
        return adapter;
    }

    public void setLayoutManager(LayoutManager layout) {
        this.layout = layout;
        scrollOffset = 0;
        onItemsChanged(NO_POSITION);
    }

    public void addItemDecoration(ItemDecoration decoration) {
        decorations.add(decoration);
        requestLayout();
    }

    public void addOnScrollListener(OnScrollListener listener) {
        scrollListeners.add(listener);
    }

    @Deprecated
    public void setOnScrollListener(OnScrollListener listener) {
        scrollListener = listener;
    }

    public void addOnItemTouchListener(OnItemTouchListener listener) {
        itemTouchListeners.add(listener);
    }

    /**
     * Returns null for a view that is not an item here; the library throws
     * IllegalArgumentException when the view has another parent.
     */
    public ViewHolder getChildViewHolder(View child) {
        for (ViewHolder holder : holders) {
            if (holder.itemView == child) {
                return holder;
            }
        }
        return null;
    }

    public int getChildLayoutPosition(View child) {
        ViewHolder holder = getChildViewHolder(child);
        return holder == null ? NO_POSITION : holder.position;
    }

    public View findChildViewUnder(float x, float y) {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            float left = child.getLeft() + child.getTranslationX();
            float top = child.getTop() + child.getTranslationY();
            if (x >= left && x <= left + child.getWidth() && y >= top && y <= top + child.getHeight()) {
                return child;
            }
        }
        return null;
    }

    // Records a change (of one item, or of everything for NO_POSITION) and asks for a layout, which
    // applies it. Changes that arrive while items are being bound (from an adapter's bind code) ask
    // for the layout from the message queue, since the layout pass in progress would drop the request.
    private void onItemsChanged(int position) {
        if (position < 0) {
            rebindAll = true;
            changedItems.clear();
        } else if (!rebindAll && !changedItems.contains(position)) {
            changedItems.add(position);
        }
        // The library throws IllegalStateException for a change reported while it computes a
        // layout; here the change is deferred instead.
        if (binding) {
            if (!updatePending) {
                updatePending = true;
                post(update);
            }
            return;
        }
        requestLayout();
        invalidate();
    }

    private boolean hasUpdates() {
        return rebindAll || !changedItems.isEmpty();
    }

    // Applies the recorded changes during layout. A change of one item rebinds that item's holder
    // when the item count and its view type are unchanged; any other change rebinds every item.
    @SuppressWarnings("unchecked")
    private void applyUpdates() {
        boolean all = rebindAll;
        List<Integer> changed = new ArrayList<>(changedItems);
        rebindAll = false;
        changedItems.clear();
        if (!all) {
            for (int position : changed) {
                if (position >= holders.size() || adapter.getItemCount() != holders.size()
                        || adapter.getItemViewType(position) != holders.get(position).itemViewType) {
                    all = true;
                    break;
                }
            }
        }
        if (all) {
            bindItems();
            return;
        }
        binding = true;
        try {
            for (int position : changed) {
                adapter.bindViewHolder(holders.get(position), position);
            }
        } finally {
            binding = false;
        }
    }

    // Binds every item in order, keeping the holder at a position when the view type there is
    // unchanged, and puts the items' views in this view in the same order, without asking for
    // another layout (it runs inside one).
    @SuppressWarnings("unchecked")
    private void bindItems() {
        // Binds every item, even those far off screen, and creates a holder whenever no holder of
        // the same type was at that position. The library binds only the items it lays out and
        // reuses holders of a type from its pool.
        binding = true;
        try {
            int count = adapter == null ? 0 : adapter.getItemCount();
            List<ViewHolder> old = new ArrayList<>(holders);
            holders.clear();
            for (int i = 0; i < count; i++) {
                int type = adapter.getItemViewType(i);
                ViewHolder holder = i < old.size() && old.get(i).itemViewType == type ? old.get(i) : null;
                if (holder == null) {
                    holder = adapter.createViewHolder(this, type);
                }
                holders.add(holder);
                adapter.bindViewHolder(holder, i);
            }
            Map<View, ViewHolder> kept = new IdentityHashMap<>();
            for (ViewHolder holder : holders) {
                kept.put(holder.itemView, holder);
            }
            for (ViewHolder holder : old) {
                if (kept.get(holder.itemView) != holder) {
                    holder.position = NO_POSITION;
                }
            }
            for (int i = getChildCount() - 1; i >= 0; i--) {
                if (!kept.containsKey(getChildAt(i))) {
                    removeViewsInLayout(i, 1);
                }
            }
            for (int i = 0; i < holders.size(); i++) {
                View view = holders.get(i).itemView;
                if (i < getChildCount() && getChildAt(i) == view) {
                    continue;
                }
                if (view.getParent() == this) {
                    removeViewInLayout(view);
                }
                ViewGroup.LayoutParams lp = view.getLayoutParams();
                addViewInLayout(view, i, lp == null ? generateDefaultLayoutParams()
                        : checkLayoutParams(lp) ? lp : generateLayoutParams(lp), true);
            }
        } finally {
            binding = false;
        }
        invalidate();
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        lastWidthSpec = widthSpec;
        lastHeightSpec = heightSpec;
        if (layout == null) {
            setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthSpec),
                    getDefaultSize(getSuggestedMinimumHeight(), heightSpec));
            return;
        }
        if (hasUpdates()) {
            applyUpdates();
        }
        measureItems(widthSpec, heightSpec);
    }

    // Measures the items in rows of the layout's span count and sets this view's size.
    private void measureItems(int widthSpec, int heightSpec) {
        boolean vertical = layout.isVertical();
        int crossSpec = vertical ? widthSpec : heightSpec;
        int mainSpec = vertical ? heightSpec : widthSpec;
        int crossPadding = vertical ? getPaddingLeft() + getPaddingRight() : getPaddingTop() + getPaddingBottom();
        int mainPadding = vertical ? getPaddingTop() + getPaddingBottom() : getPaddingLeft() + getPaddingRight();
        int crossMode = MeasureSpec.getMode(crossSpec);
        int crossSize = Math.max(0, MeasureSpec.getSize(crossSpec) - crossPadding);
        int mainMode = MeasureSpec.getMode(mainSpec);
        int mainSize = mainMode == MeasureSpec.UNSPECIFIED ? -1 : Math.max(0, MeasureSpec.getSize(mainSpec) - mainPadding);

        int spanCount = Math.max(1, layout.spanCount());
        int cellMode = spanCount > 1 && crossMode != MeasureSpec.UNSPECIFIED ? MeasureSpec.EXACTLY : crossMode;
        Rect offsets = new Rect();
        int rowStart = 0;
        int maxCross = 0;
        for (int first = 0; first < holders.size(); first += spanCount) {
            int rowSize = 0;
            for (int i = first; i < first + spanCount && i < holders.size(); i++) {
                ViewHolder holder = holders.get(i);
                int span = i - first;
                int cellStart = crossSize * span / spanCount;
                int cellEnd = crossSize * (span + 1) / spanCount;
                holder.cellMain = rowStart;
                holder.cellCross = cellStart;
                View child = holder.itemView;
                holder.decorInsets.set(0, 0, 0, 0);
                for (ItemDecoration decoration : decorations) {
                    offsets.set(0, 0, 0, 0);
                    decoration.getItemOffsets(offsets, child, this, state);
                    holder.decorInsets.left += offsets.left;
                    holder.decorInsets.top += offsets.top;
                    holder.decorInsets.right += offsets.right;
                    holder.decorInsets.bottom += offsets.bottom;
                }
                if (child.getVisibility() == GONE) {
                    continue;
                }
                Rect insets = insetsOf(holder);
                int insetsCross = vertical ? insets.left + insets.right : insets.top + insets.bottom;
                int insetsMain = vertical ? insets.top + insets.bottom : insets.left + insets.right;
                ViewGroup.LayoutParams lp = child.getLayoutParams();
                int lpCross = vertical ? lp.width : lp.height;
                int lpMain = vertical ? lp.height : lp.width;
                int childCrossSpec = getChildMeasureSpec(MeasureSpec.makeMeasureSpec(cellEnd - cellStart, cellMode),
                        insetsCross, lpCross);
                int childMainSpec;
                if (lpMain >= 0) {
                    childMainSpec = MeasureSpec.makeMeasureSpec(lpMain, MeasureSpec.EXACTLY);
                } else if (lpMain == LayoutParams.MATCH_PARENT && mainSize >= 0) {
                    childMainSpec = MeasureSpec.makeMeasureSpec(Math.max(0, mainSize - insetsMain), MeasureSpec.EXACTLY);
                } else {
                    childMainSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                }
                if (vertical) {
                    child.measure(childCrossSpec, childMainSpec);
                    rowSize = Math.max(rowSize, child.getMeasuredHeight() + insetsMain);
                    maxCross = Math.max(maxCross, cellStart + child.getMeasuredWidth() + insetsCross);
                } else {
                    child.measure(childMainSpec, childCrossSpec);
                    rowSize = Math.max(rowSize, child.getMeasuredWidth() + insetsMain);
                    maxCross = Math.max(maxCross, cellStart + child.getMeasuredHeight() + insetsCross);
                }
            }
            rowStart += rowSize;
        }
        contentSize = rowStart;

        int measuredCross = chooseSize(crossSpec, maxCross + crossPadding);
        int measuredMain = chooseSize(mainSpec, contentSize + mainPadding);
        setMeasuredDimension(vertical ? measuredCross : measuredMain, vertical ? measuredMain : measuredCross);
    }

    private static int chooseSize(int spec, int wanted) {
        switch (MeasureSpec.getMode(spec)) {
            case MeasureSpec.EXACTLY:
                return MeasureSpec.getSize(spec);
            case MeasureSpec.AT_MOST:
                return Math.min(MeasureSpec.getSize(spec), wanted);
            default:
                return wanted;
        }
    }

    // Decoration offsets plus the view's margins.
    private static Rect insetsOf(ViewHolder holder) {
        Rect insets = new Rect(holder.decorInsets);
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        if (lp instanceof MarginLayoutParams) {
            MarginLayoutParams margins = (MarginLayoutParams) lp;
            insets.left += margins.leftMargin;
            insets.top += margins.topMargin;
            insets.right += margins.rightMargin;
            insets.bottom += margins.bottomMargin;
        }
        return insets;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (layout == null) {
            return;
        }
        if (hasUpdates()) {
            // A change reported after this view was measured (the layout pass skips measuring a
            // view whose size is settled).
            applyUpdates();
            int width = getMeasuredWidth();
            int height = getMeasuredHeight();
            measureItems(lastWidthSpec, lastHeightSpec);
            setMeasuredDimension(width, height);
        }
        boolean vertical = layout.isVertical();
        scrollOffset = Math.max(0, Math.min(scrollOffset, maxScrollOffset()));
        for (ViewHolder holder : holders) {
            View child = holder.itemView;
            if (child.getParent() != this || child.getVisibility() == GONE) {
                continue;
            }
            Rect insets = insetsOf(holder);
            int left;
            int top;
            if (vertical) {
                left = getPaddingLeft() + holder.cellCross + insets.left;
                top = getPaddingTop() + holder.cellMain + insets.top - scrollOffset;
            } else {
                left = getPaddingLeft() + holder.cellMain + insets.left - scrollOffset;
                top = getPaddingTop() + holder.cellCross + insets.top;
            }
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }

    private int viewportSize() {
        return layout.isVertical() ? getHeight() - getPaddingTop() - getPaddingBottom()
                : getWidth() - getPaddingLeft() - getPaddingRight();
    }

    private int maxScrollOffset() {
        return Math.max(0, contentSize - viewportSize());
    }

    @Override
    public void scrollBy(int x, int y) {
        if (layout != null) {
            scrollContent(layout.isVertical() ? y : x);
        }
    }

    private void scrollContent(int delta) {
        int target = Math.max(0, Math.min(scrollOffset + delta, maxScrollOffset()));
        int consumed = target - scrollOffset;
        if (consumed == 0) {
            return;
        }
        scrollOffset = target;
        boolean vertical = layout.isVertical();
        for (int i = 0; i < getChildCount(); i++) {
            if (vertical) {
                getChildAt(i).offsetTopAndBottom(-consumed);
            } else {
                getChildAt(i).offsetLeftAndRight(-consumed);
            }
        }
        invalidate();
        int dx = vertical ? 0 : consumed;
        int dy = vertical ? consumed : 0;
        if (scrollListener != null) {
            scrollListener.onScrolled(this, dx, dy);
        }
        for (OnScrollListener listener : new ArrayList<>(scrollListeners)) {
            listener.onScrolled(this, dx, dy);
        }
    }

    private void setScrollState(int newState) {
        if (newState == scrollState) {
            return;
        }
        scrollState = newState;
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(this, newState);
        }
        for (OnScrollListener listener : new ArrayList<>(scrollListeners)) {
            listener.onScrollStateChanged(this, newState);
        }
    }

    @Override
    protected int computeVerticalScrollOffset() {
        return layout != null && layout.isVertical() ? scrollOffset : 0;
    }

    @Override
    protected int computeVerticalScrollExtent() {
        return layout != null && layout.isVertical() ? viewportSize() : 0;
    }

    @Override
    protected int computeVerticalScrollRange() {
        return layout != null && layout.isVertical() ? contentSize : 0;
    }

    @Override
    protected int computeHorizontalScrollOffset() {
        return layout != null && !layout.isVertical() ? scrollOffset : 0;
    }

    @Override
    protected int computeHorizontalScrollExtent() {
        return layout != null && !layout.isVertical() ? viewportSize() : 0;
    }

    @Override
    protected int computeHorizontalScrollRange() {
        return layout != null && !layout.isVertical() ? contentSize : 0;
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        for (OnItemTouchListener listener : itemTouchListeners) {
            listener.onRequestDisallowInterceptTouchEvent(disallowIntercept);
        }
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        int action = e.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_CANCEL) {
            activeItemTouchListener = null;
        }
        for (OnItemTouchListener listener : new ArrayList<>(itemTouchListeners)) {
            if (listener.onInterceptTouchEvent(this, e) && action != MotionEvent.ACTION_CANCEL) {
                activeItemTouchListener = listener;
                return true;
            }
        }
        return trackDrag(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        int action = e.getActionMasked();
        if (activeItemTouchListener != null) {
            if (action == MotionEvent.ACTION_DOWN) {
                activeItemTouchListener = null;
            } else {
                activeItemTouchListener.onTouchEvent(this, e);
                if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    activeItemTouchListener = null;
                }
                return true;
            }
        }
        if (action != MotionEvent.ACTION_DOWN) {
            for (OnItemTouchListener listener : new ArrayList<>(itemTouchListeners)) {
                if (listener.onInterceptTouchEvent(this, e)) {
                    activeItemTouchListener = listener;
                    return true;
                }
            }
        }
        if (layout == null) {
            return false;
        }
        trackDrag(e);
        return true;
    }

    // Follows a drag along the layout's axis and scrolls with it; returns whether a drag is on.
    private boolean trackDrag(MotionEvent e) {
        if (layout == null) {
            return false;
        }
        boolean vertical = layout.isVertical();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = e.getX();
                downY = lastY = e.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (scrollState != SCROLL_STATE_DRAGGING) {
                    float moved = vertical ? e.getY() - downY : e.getX() - downX;
                    // The library's LinearLayoutManager scrolls along its axis even when the
                    // content fits, so a drag there still enters DRAGGING and takes the touch from
                    // the parent. Here a drag starts only when there is content left to scroll.
                    if (Math.abs(moved) > touchSlop && maxScrollOffset() > 0) {
                        setScrollState(SCROLL_STATE_DRAGGING);
                        if (getParent() != null) {
                            getParent().requestDisallowInterceptTouchEvent(true);
                        }
                    }
                }
                if (scrollState == SCROLL_STATE_DRAGGING) {
                    scrollContent(Math.round(vertical ? lastY - e.getY() : lastX - e.getX()));
                }
                lastX = e.getX();
                lastY = e.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // With no fling, the state goes straight from DRAGGING to IDLE and the content
                // stops where the finger lifts; the library may fling and pass through SETTLING.
                setScrollState(SCROLL_STATE_IDLE);
                break;
        }
        return scrollState == SCROLL_STATE_DRAGGING;
    }
}
