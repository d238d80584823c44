/*
 * Draws a line chart with a shaded area under it, with dates along the x axis and rates along the
 * y axis. setDataSource copies the items, resets both paths and sets the scale. onDraw then builds
 * the paths once from the view size and draws the grid, labels, fill and line in that order. The
 * grid and curve share an origin shifted right past the y label strip, while the labels use an
 * origin shifted only by the left padding.
 */
package com.braviza.finance.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.View;

import com.braviza.finance.data.response.tx.KLineResp;
import com.braviza.finance.util.DensityUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * area view with date x label, rate y label
 */
public class AreaView extends View{
    private Paint gridPaint;
    private Paint labelPaint;
    private Paint linePaint;
    private Paint fillPaint;
    private Paint dotPaint;

    private Path linePath;
    private Path fillPath;

    private int paddingLeft;
    private int paddingRight;
    private int paddingTop;
    private int paddingBottom;
    private int yAxisWidth;
    private int xAxisHeight; // date

    private int chartWidth;
    private int chartHeight;

    /**
     * stepX and stepY are the size of one grid cell in pixels, and indexStep is items per grid
     * column; setDataSource or buildPaths sets them before drawing.
     */
    private float stepX;
    private float stepY;
    private float indexStep;

    private long startTime;
    private long endTime;

    /**
     * Eight grid columns. ySegments starts at 5, but setDataSource replaces it.
     */
    private int xSegments = 8;
    private int ySegments = 5;

    private float firstX = 0f;
    private float firstY = 0f;
    private float lastX = 0f;
    private float lastY = 0f;

    private SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd");
    private Calendar calendar = Calendar.getInstance();
    private List<KLineResp.Item> items = new ArrayList<>();

    public AreaView(Context context) {
        super(context);
        initPaints();
    }

    public AreaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public AreaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    private void initPaints() {
        paddingLeft = DensityUtils.dpToPx(getContext(), 10);
        paddingRight = DensityUtils.dpToPx(getContext(), 30);
        paddingTop = DensityUtils.dpToPx(getContext(), 10);
        paddingBottom = DensityUtils.dpToPx(getContext(), 10);
        yAxisWidth = DensityUtils.dpToPx(getContext(), 20);
        xAxisHeight = DensityUtils.dpToPx(getContext(), 20);

        gridPaint = new Paint();
        gridPaint.setColor(0x10E6E6E6);
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStrokeWidth(DensityUtils.dpToPx(getContext(), 1));

        labelPaint = new Paint();
        labelPaint.setColor(0xffffffff);
        labelPaint.setTextSize(DensityUtils.dpToPx(getContext(), 10));
        labelPaint.setAntiAlias(true);

        linePaint = new Paint();
        linePaint.setColor(0xFFF76363);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(DensityUtils.dpToPx(getContext(), 2));

        fillPaint = new Paint();
        fillPaint.setColor(0xC02B323D);
        fillPaint.setStyle(Paint.Style.FILL);

        dotPaint = new Paint();
        dotPaint.setColor(0xFFF76363);
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setAntiAlias(true);

        linePath = new Path();
        fillPath = new Path();
    }

    public void setDataSource(List<KLineResp.Item> items) {
        this.items.clear();
        linePath.reset();
        fillPath.reset();
        if (items != null && !items.isEmpty()) {
            this.items.addAll(items);
            // One row per whole unit of rate, one more than the truncated maximum: a max rate of
            // 3.7 gives (int) 4.7 = 4 rows, so the highest point stays below the top. Rates at or
            // below 0 give 1 row.
            ySegments = (int) (1 + maxRate(items));
            startTime = items.get(0).ts;
            int count = items.size();
            // Adds one day per item to the first item's timestamp.
            endTime = startTime + count * DateUtils.DAY_IN_MILLIS;
            // Number of items per grid column; for example 17 items give 16 / 8 = 2. A single item
            // counts as two, so that xStep in buildPaths stays finite.
            indexStep = Math.max(count - 1, 1) * 1.0f / xSegments;
        }
        invalidate();
    }

    /**
     * Starts at 0, so the result is never negative.
     */
    private float maxRate(List<KLineResp.Item> items) {
        float m = 0;
        if (items != null) {
            for (KLineResp.Item item : items) {
                m = Math.max(m, Float.valueOf(item.rate));
            }
        }
        return m;
    }

    private void buildPaths() {
        // Runs only while linePath is empty, which setDataSource ensures by resetting it. With no
        // items it runs on every draw and still sets the grid sizes.
        if (linePath.isEmpty()) {
            chartWidth = getWidth() - paddingLeft - paddingRight - yAxisWidth;
            chartHeight = getHeight() - paddingTop - paddingBottom - xAxisHeight;
            stepX = chartWidth * 1f / xSegments;
            stepY = chartHeight * 1f / ySegments;
            // Pixels between neighbouring items: with chartWidth 800, stepX is 100, and 17 items
            // give indexStep 2 and xStep 50, so item 16 lands at x = 800, the right edge.
            float xStep = stepX / indexStep;
            for (int i = 0; i < items.size(); i++) {
                KLineResp.Item item = items.get(i);
                float x = i * xStep;
                // Rate 0 sits on the bottom line and each unit rises one row: a chartHeight of 400
                // with 4 rows gives stepY 100, so rate 3.7 is drawn at y = 30.
                float y = chartHeight - (item.rate) * stepY;
                if (i == 0) {
                    linePath.moveTo(x, y);
                    fillPath.moveTo(x, y);
                    firstX = x;
                    firstY = y;
                } else {
                    linePath.lineTo(x, y);
                    fillPath.lineTo(x, y);
                }
                if (i == items.size() - 1) {
                    lastX = x;
                    lastY = y;
                }
            }
            // Closes the fill down to the baseline and back so the area under the line is shaded;
            // with no items there is no area.
            if (!items.isEmpty()) {
                fillPath.lineTo(lastX, chartHeight);
                fillPath.lineTo(firstX, chartHeight);
                fillPath.lineTo(firstX, firstY);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Must run first, because the grid and labels read the sizes it computes.
        buildPaths();
        drawGrid(canvas);
        drawLabels(canvas);
        drawCurve(canvas);
    }

    private void drawGrid(Canvas canvas) {
        canvas.save();
        // Moves the origin to the top-left corner of the chart area, right of the y label strip.
        canvas.translate(paddingLeft + yAxisWidth, paddingTop);
        for (int i = 0; i <= xSegments; i++) {
            canvas.drawLine(stepX * i, 0, stepX * i, chartHeight, gridPaint);
        }
        for (int i = 0; i <= ySegments; i++) {
            canvas.drawLine(0, stepY * i, chartWidth, stepY * i, gridPaint);
        }
        canvas.restore();
    }

    private void drawLabels(Canvas canvas) {
        canvas.save();
        canvas.translate(paddingLeft, paddingTop);
        if (items != null && !items.isEmpty()) {
            // Each date starts a quarter of the y strip width in from the left padding, which is
            // three quarters of that width left of its grid line.
            float xOffset = (float) yAxisWidth / 4;
            for (int i = 0; i <= xSegments; i++) {
                float x = xOffset + i * stepX;
                float y = chartHeight + xAxisHeight;
                // Truncates to pick the item for column i: an indexStep of 2.0 with i = 3 gives
                // item 6. A column past the last item shows the last item's date.
                int index = (int)(i * indexStep);
                long ts;
                if (index < items.size()) {
                    KLineResp.Item item = items.get(index);
                    ts = item.ts;
                    calendar.setTimeInMillis(ts);
                } else {
                    KLineResp.Item item = items.get(items.size() - 1);
                    ts = item.ts;
                    calendar.setTimeInMillis(ts);
                }
                canvas.drawText(dateFormat.format(calendar.getTime()), x, y, labelPaint);
            }
        }
        // Labels the rows from ySegments at the top down to 1, leaving the bottom line unlabelled;
        // 4 rows give 4, 3, 2, 1.
        float yOffset = (float)xAxisHeight / 5;
        for (int i = 0; i < ySegments; i++) {
            float y = yOffset + i * stepY;
            canvas.drawText("" + (ySegments - i), 0, y, labelPaint);
        }
        canvas.restore();
    }

    private void drawCurve(Canvas canvas) {
        canvas.save();
        canvas.translate(paddingLeft + yAxisWidth, paddingTop);
        // Draws the fill first so the line sits on top of the shaded area.
        canvas.drawPath(fillPath, fillPaint);
        canvas.drawPath(linePath, linePaint);
        canvas.restore();
    }
}
