package com.braviza.finance.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.os.ParcelableCompat;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

/**
 * A paging view that loops over its adapter's pages. With looping on, positions run past either
 * end of the adapter (negative ones too) and the adapter folds them back onto its pages; the
 * current page and one on each side are kept.
 */
public class LoopViewPager extends ViewGroup
{
    /**
     * Keeps mItems in ascending position order after each populate.
     */
    static final Comparator<PageInfo> COMPARATOR = new PageInfoComparator();
    /**
     * State 0, the field's starting value, stands for idle; each state is reported to
     * onPageScrollStateChanged.
     */
    private static final int SCROLL_STATE_DRAGGING = 1;
    private static final int SCROLL_STATE_SETTLING = 2;

    private final ArrayList<PageInfo> mItems = new ArrayList<PageInfo>();
    private final Scroller mScroller;
    /**
     * Posted once a settle has reached its final position.
     */
    private final Runnable mEndScrollRunnable = new PagerScrollResetRunnable(this);
    private final DataSetObserver mObserver = new PagerDataObserver(this);
    private final int mTouchSlop;
    private final int mMinimumVelocity;
    private PagerAdapter mAdapter;
    private OnPageChangeListener mOnPageChangeListener;
    /**
     * With looping this may be any int, negative too, so it is a pager position, not an adapter
     * index.
     */
    private int mCurItem;
    private boolean mLoop;
    private int mScrollState;
    private boolean mIsBeingDragged;
    private float mInitialMotionX;
    /**
     * Drag moves are applied relative to the scroll at the down event.
     */
    private int mDragStartScrollX;
    private VelocityTracker mVelocityTracker;

    public LoopViewPager(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        mScroller = new Scroller(context, new EaseOutQuintInterpolator());
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mMinimumVelocity = configuration.getScaledMinimumFlingVelocity();
    }

    /**
     * Support-v4 r7 keeps PagerAdapter.registerDataSetObserver package-private, so the pager
     * reaches it by reflection to hear the adapter's notifyDataSetChanged.
     */
    public void setAdapter(PagerAdapter adapter)
    {
        mAdapter = adapter;
        // dataSetChanged clamps this when not looping; an empty adapter leaves it at 0, since
        // min(0, -1) is then raised back to 0.
        mCurItem = 0;
        try {
            Method register = PagerAdapter.class.getDeclaredMethod("registerDataSetObserver", DataSetObserver.class);
            register.setAccessible(true);
            register.invoke(adapter, mObserver);
        } catch (ReflectiveOperationException e) {
            // Fails at once instead of leaving a pager that never hears the adapter's changes.
            throw new IllegalStateException(e);
        }
        dataSetChanged();
    }

    public void setLoopEnable(boolean loop)
    {
        // This only sets the flag; pages and mCurItem are neither rebuilt nor clamped until the
        // next data change or move.
        mLoop = loop;
    }

    public void setOnPageChangeListener(OnPageChangeListener listener)
    {
        mOnPageChangeListener = listener;
    }

    public int getCurrentItem()
    {
        return mCurItem;
    }

    public void setCurrentItem(int item)
    {
        setCurrentItemInternal(item, true);
    }

    /**
     * Without looping the item is kept inside the adapter's pages. Nothing moves while the
     * adapter is empty, since the adapter folds positions by its size.
     */
    void setCurrentItemInternal(int item, boolean smoothScroll)
    {
        int count = mAdapter == null ? 0 : mAdapter.getCount();
        if (count == 0) {
            return;
        }
        if (!mLoop) {
            // For example, with 3 pages, item 5 becomes 2 and item -1 becomes 0.
            item = Math.max(0, Math.min(item, count - 1));
        }
        // This is taken after clamping, so asking for a page past the end while on the last page
        // reports no change.
        boolean changed = item != mCurItem;
        mCurItem = item;
        // The pages for the new item exist before the scroll starts.
        populate();
        // Item -2 at width 1080 is scroll x -2160; negative scroll is normal when looping.
        int destX = item * getWidth();
        // Before the first layout the width is 0, so the pager jumps, and onLayout later scrolls
        // to mCurItem times the real width.
        if (smoothScroll && getWidth() > 0) {
            mScroller.startScroll(getScrollX(), 0, destX - getScrollX(), 0, 600);
            setScrollState(SCROLL_STATE_SETTLING);
            postInvalidateOnAnimation();
        } else {
            // Stops a running settle so computeScroll cannot pull the view away from destX.
            mScroller.forceFinished(true);
            scrollTo(destX, 0);
        }
        if (changed && mOnPageChangeListener != null) {
            // With a smooth scroll the listener hears of the new page as the settle begins, not
            // when it ends.
            mOnPageChangeListener.onPageSelected(item);
        }
    }

    void setScrollState(int newState)
    {
        if (mScrollState != newState) {
            mScrollState = newState;
            if (mOnPageChangeListener != null) {
                mOnPageChangeListener.onPageScrollStateChanged(newState);
            }
        }
    }

    /**
     * Drops every page and asks the adapter again; destroyItem is not called, as the old
     * positions may no longer fold onto the new pages.
     */
    void dataSetChanged()
    {
        mItems.clear();
        if (!mLoop) {
            // This needs an adapter; it is reached only from setAdapter and the adapter's
            // observer.
            mCurItem = Math.max(0, Math.min(mCurItem, mAdapter.getCount() - 1));
        }
        populate();
        requestLayout();
    }

    /**
     * Keeps pages for the current item and one on each side, hands the others back to the adapter
     * and removes the children that no page claims any more (the adapter may leave them in).
     */
    void populate()
    {
        int count = mAdapter == null ? 0 : mAdapter.getCount();
        if (count > 0) {
            // With looping three positions are always kept, e.g. -1, 0 and 1 for item 0; without
            // it the ends are cut, so item 0 of 5 keeps 0 and 1.
            int first = mLoop ? mCurItem - 1 : Math.max(0, mCurItem - 1);
            int last = mLoop ? mCurItem + 1 : Math.min(count - 1, mCurItem + 1);
            // startUpdate and finishUpdate bracket every destroyItem and instantiateItem of one
            // pass.
            mAdapter.startUpdate(this);
            for (Iterator<PageInfo> it = mItems.iterator(); it.hasNext(); ) {
                PageInfo ii = it.next();
                if (ii.position < first || ii.position > last) {
                    mAdapter.destroyItem(this, ii.position, ii.object);
                    it.remove();
                }
            }
            for (int position = first; position <= last; position++) {
                // Only missing positions are made, so pages already kept keep their views.
                if (!hasPosition(position)) {
                    PageInfo ii = new PageInfo();
                    ii.position = position;
                    ii.object = mAdapter.instantiateItem(this, position);
                    mItems.add(ii);
                }
            }
            Collections.sort(mItems, COMPARATOR);
            mAdapter.finishUpdate(this);
        }
        // This also runs with an empty adapter, so every child goes once mItems has been cleared.
        // Going backwards keeps the remaining indexes valid.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            if (infoForChild(getChildAt(i)) == null) {
                removeViewAt(i);
            }
        }
    }

    private boolean hasPosition(int position)
    {
        for (PageInfo ii : mItems) {
            if (ii.position == position) {
                return true;
            }
        }
        return false;
    }

    /**
     * One view may serve several positions when the adapter has few pages; the position nearest
     * the current scroll wins.
     */
    private PageInfo infoForChild(View child)
    {
        // The scroll as a fractional position: x 1620 at width 1080 is 1.5. The max avoids
        // dividing by zero before layout.
        float scrolled = getScrollX() / (float) Math.max(getWidth(), 1);
        PageInfo found = null;
        for (PageInfo ii : mItems) {
            if (mAdapter.isViewFromObject(child, ii.object)
                    && (found == null || Math.abs(ii.position - scrolled) < Math.abs(found.position - scrolled))) {
                found = ii;
            }
        }
        return found;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // The size is what the parent offers (0 under an UNSPECIFIED spec); pages never affect it.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        // Every page is measured to exactly the pager's size, whatever its layout params.
        int childWidthSpec = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childWidthSpec, childHeightSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {
        // Re-aligns to the current page after a size change, but never mid-settle or mid-drag,
        // which would cut the motion short.
        if (mScroller.isFinished() && !mIsBeingDragged) {
            scrollTo(mCurItem * (r - l), 0);
        }
        layoutPages();
    }

    /**
     * Each page sits at its position times the pager's width.
     */
    private void layoutPages()
    {
        int width = getWidth();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            PageInfo ii = infoForChild(child);
            if (ii != null) {
                // Position -1 at width 1080 spans x -1080 to 0.
                child.layout(ii.position * width, 0, ii.position * width + width, getHeight());
            }
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt)
    {
        super.onScrollChanged(l, t, oldl, oldt);
        // Layout is redone on each scroll because the position a shared view serves depends on the
        // scroll.
        layoutPages();
        int width = getWidth();
        if (width > 0 && mOnPageChangeListener != null) {
            // Floor rather than a cast, so x -540 at width 1080 is position -1 with 540 pixels,
            // 0.5, of offset; the offset always stays in [0, width).
            int position = (int) Math.floor(l / (float) width);
            int offsetPixels = l - position * width;
            mOnPageChangeListener.onPageScrolled(position, offsetPixels / (float) width, offsetPixels);
        }
    }

    @Override
    public void computeScroll()
    {
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), 0);
            if (mScroller.isFinished()) {
                // The last frame has landed; the end runnable is posted instead of run here.
                post(mEndScrollRunnable);
            } else {
                postInvalidateOnAnimation();
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        trackTouch(ev);
        // Once a drag starts the gesture is taken from the children; touching a settling pager
        // takes it from the down event.
        return mIsBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev)
    {
        // With no pages the touch is not consumed, so the parent can handle it.
        if (mAdapter == null || mAdapter.getCount() == 0) {
            return false;
        }
        trackTouch(ev);
        // Consuming every event keeps the following moves and the up coming here.
        return true;
    }

    /**
     * A sideways move past the touch slop drags the pages; on release a fling goes on to the
     * next page in its direction, else the nearest page is taken.
     */
    private void trackTouch(MotionEvent ev)
    {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);
        float x = ev.getX();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialMotionX = x;
                mDragStartScrollX = getScrollX();
                // Touching a settling pager catches it where it is.
                mIsBeingDragged = !mScroller.isFinished();
                mScroller.forceFinished(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // Only horizontal travel counts, so vertical moves never start a drag.
                if (!mIsBeingDragged && Math.abs(x - mInitialMotionX) > mTouchSlop) {
                    mIsBeingDragged = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                    setScrollState(SCROLL_STATE_DRAGGING);
                }
                if (mIsBeingDragged) {
                    // The pages follow the finger one to one: a finger 100 px to the left scrolls
                    // 100 px right.
                    scrollTo(mDragStartScrollX + (int) (mInitialMotionX - x), 0);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIsBeingDragged) {
                    mIsBeingDragged = false;
                    // Velocity in pixels per second, the unit of mMinimumVelocity.
                    mVelocityTracker.computeCurrentVelocity(1000);
                    float velocity = mVelocityTracker.getXVelocity();
                    float page = getScrollX() / (float) Math.max(getWidth(), 1);
                    int target = Math.round(page);
                    if (Math.abs(velocity) > mMinimumVelocity) {
                        // A fling takes the page it heads for: at 1.3, a leftward finger (negative
                        // velocity) goes to 2, a rightward one to 1.
                        target = (int) (velocity < 0 ? Math.ceil(page) : Math.floor(page));
                    }
                    // When looping this may step past the adapter's ends; otherwise it is clamped.
                    setCurrentItemInternal(target, true);
                }
                // The tracker is recycled after every up or cancel, dragged or not; the next event
                // obtains a new one.
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                break;
        }
    }

    @Override
    public Parcelable onSaveInstanceState()
    {
        SavedState ss = new SavedState(super.onSaveInstanceState());
        ss.position = mCurItem;
        if (mAdapter != null) {
            ss.adapterState = mAdapter.saveState();
        }
        return ss;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state)
    {
        // The state must be one this class saved, or the cast throws ClassCastException.
        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        // With no adapter yet, the saved position and adapter state are dropped, not kept for a
        // later setAdapter.
        if (mAdapter != null) {
            mAdapter.restoreState(ss.adapterState, ss.loader);
            setCurrentItemInternal(ss.position, false);
        }
    }

    /**
     * A page the adapter made and the position it stands at.
     */
    static class PageInfo
    {
        Object object;
        int position;
    }

    /**
     * Layout parameters of a page; pages always fill the pager.
     */
    public static class LayoutParams extends ViewGroup.LayoutParams
    {
        public LayoutParams(int width, int height)
        {
            super(width, height);
        }
    }

    /**
     * Told of drags, settles and page changes; positions are the pager's own, past the adapter's
     * ends when looping.
     */
    public interface OnPageChangeListener
    {
        /**
         * positionOffset lies in [0, 1) and positionOffsetPixels in [0, width).
         */
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    /**
     * The current position and the adapter's own state, kept across a re-creation.
     */
    public static class SavedState extends View.BaseSavedState
    {
        @SuppressWarnings("unchecked")
        public static final Parcelable.Creator<SavedState> CREATOR = ParcelableCompat.newCreator(new SavedStateCreatorCallbacks());
        int position;
        Parcelable adapterState;
        ClassLoader loader;

        SavedState(Parcelable superState)
        {
            super(superState);
        }

        SavedState(Parcel in, ClassLoader loader)
        {
            super(in);
            if (loader == null) {
                // readParcelable needs a loader that can find the adapter state's class; this
                // class's own loader is used when none is given.
                loader = getClass().getClassLoader();
            }
            // Fields are read in the order writeToParcel writes them: position, then adapter
            // state.
            position = in.readInt();
            adapterState = in.readParcelable(loader);
            this.loader = loader;
        }

        @Override
        public void writeToParcel(Parcel out, int flags)
        {
            super.writeToParcel(out, flags);
            out.writeInt(position);
            // adapterState is null when there was no adapter; writeParcelable records the null and
            // it reads back as null.
            out.writeParcelable(adapterState, flags);
        }
    }
}
