// Stand-in for the android-wheel picker library (com.xthird.wheelview), which can't be had here:
// a small working wheel of text items, turned by dragging or flinging.
package com.xthird.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel of text items. The current item sits in the highlighted middle row; a drag
 * moves the items with the finger, a fling keeps them turning, and on release the nearest item
 * snaps into the middle.
 */
public class WheelView extends View {

    private static final int FRAME_MS = 16;

    private String[] items = new String[0];
    private int current;
    /** Pixel shift of the rows from their rest place, kept within half a row. */
    private int offset;
    /**
     * Always five here: there is no setVisibleItems or setCyclic, unlike android-wheel, and the
     * wheel stops at both ends instead of wrapping.
     */
    private int visibleItems = 5;
    private boolean scrolling;
    private int lastFlingY;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint currentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bandPaint = new Paint();
    private final Scroller scroller;
    private final GestureDetector gestures;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
                getResources().getDisplayMetrics());
        textPaint.setTextSize(size);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.parseColor("#999999"));
        currentPaint.set(textPaint);
        currentPaint.setColor(Color.parseColor("#333333"));
        bandPaint.setColor(Color.parseColor("#EEEEEE"));
        scroller = new Scroller(context);
        gestures = new GestureDetector(context, new GestureListener());
    }

    /** Sets the texts shown; the current item is kept when it still exists, else the first. */
    public void setItems(String[] items) {
        // The items come here as a plain string array, unlike android-wheel, which takes them
        // through an adapter.
        this.items = items;
        if (current >= items.length) {
            current = 0;
        }
        offset = 0;
        requestLayout();
        invalidate();
    }

    public int getCurrentItem() {
        return current;
    }

    /** Moves to the item (clamped to the list) and tells the changing listeners if it moved. */
    public void setCurrentItem(int index) {
        if (items.length == 0) {
            return;
        }
        offset = 0;
        changeCurrent(Math.max(0, Math.min(index, items.length - 1)));
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    private int itemHeight() {
        return (int) (textPaint.getTextSize() * 2);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float widest = 0;
        for (String item : items) {
            widest = Math.max(widest, currentPaint.measureText(item));
        }
        int h = itemHeight();
        setMeasuredDimension(resolveSize((int) widest + h, widthMeasureSpec),
                resolveSize(visibleItems * h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int h = itemHeight();
        int center = getHeight() / 2;
        canvas.drawRect(0, center - h / 2, getWidth(), center + h / 2, bandPaint);
        int half = visibleItems / 2 + 1;
        for (int i = Math.max(0, current - half); i <= current + half && i < items.length; i++) {
            Paint paint = i == current ? currentPaint : textPaint;
            float rowCenter = center + (i - current) * h + offset;
            canvas.drawText(items[i], getWidth() / 2f,
                    rowCenter - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (items.length == 0) {
            return false;
        }
        gestures.onTouchEvent(event);
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
                && scroller.isFinished()) {
            stopScrolling();
        }
        return true;
    }

    /** Shifts the rows by dy pixels, stepping the current item each half row and stopping at the ends. */
    private void scrollItems(int dy) {
        int h = itemHeight();
        int item = current;
        offset += dy;
        while (offset * 2 <= -h && item < items.length - 1) {
            item++;
            offset += h;
        }
        while (offset * 2 >= h && item > 0) {
            item--;
            offset -= h;
        }
        if ((item == 0 && offset > 0) || (item == items.length - 1 && offset < 0)) {
            offset = 0;
            scroller.forceFinished(true);
        }
        changeCurrent(item);
        invalidate();
    }

    private void changeCurrent(int item) {
        if (item == current) {
            return;
        }
        int old = current;
        current = item;
        for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(changingListeners)) {
            listener.onChanged(this, old, item);
        }
    }

    private void startScrolling() {
        if (!scrolling) {
            scrolling = true;
            for (OnWheelScrollListener listener : new ArrayList<OnWheelScrollListener>(scrollingListeners)) {
                listener.onScrollingStarted(this);
            }
        }
    }

    /** Snaps the current item into the middle row and tells the scrolling listeners. */
    private void stopScrolling() {
        offset = 0;
        invalidate();
        if (scrolling) {
            scrolling = false;
            for (OnWheelScrollListener listener : new ArrayList<OnWheelScrollListener>(scrollingListeners)) {
                listener.onScrollingFinished(this);
            }
        }
    }

    /** One step of a fling, repeated each frame until the scroller stops. */
    private final Runnable flingStep = new Runnable() {
        @Override
        public void run() {
            if (scroller.computeScrollOffset()) {
                int y = scroller.getCurrY();
                scrollItems(y - lastFlingY);
                lastFlingY = y;
            }
            if (scroller.isFinished()) {
                stopScrolling();
            } else {
                postDelayed(this, FRAME_MS);
            }
        }
    };

    /** Turns drags and flings into row shifts. */
    private class GestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            // A touch stops a running fling; the scroll goes on until the finger lifts.
            scroller.forceFinished(true);
            removeCallbacks(flingStep);
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            startScrolling();
            scrollItems((int) -distanceY);
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            startScrolling();
            lastFlingY = 0;
            scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
            postDelayed(flingStep, FRAME_MS);
            return true;
        }
    }
}
