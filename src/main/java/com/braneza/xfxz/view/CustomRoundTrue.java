/*
 * Custom view that draws a horizontal row of order steps from the mornal list; setMornal replaces
 * the list and triggers a redraw. onDraw splits the width into tenths and centres entry i at 2i +
 * 1 tenths, so five entries span the width. For each entry it draws a circle above the vertical
 * centre, then a connector to the next entry, then text below. An entry with status "0" gets a
 * gray circle and a dashed connector leading into it, other entries get the orange ringed marker
 * and a solid orange connector, and status "1" entries also show their time.
 */
package com.braneza.xfxz.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.braneza.xfxz.R;
import com.braneza.xfxz.bean.OrderStatusDescribeBean;

import java.util.ArrayList;
import java.util.List;

public class CustomRoundTrue extends View {
    /**
     * Replaced by dip2px(10) at the start of every onDraw, so this initial value is never drawn.
     */
    int radius = 15;
    int vivio = 4;
    /**
     * Entries drawn left to right. Each needs a non-null status and non-empty text, because onDraw
     * calls equals on the status and measures the first character of the text. Assigning this
     * public field directly does not redraw the view.
     */
    public List<OrderStatusDescribeBean> mornal = new ArrayList<>();
    private final Paint paint;
    private final Context context;

    public CustomRoundTrue(Context context) {
        this(context, null);
    }

    public CustomRoundTrue(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // This one Paint is reused for circles and solid connectors, so its colour is set before
        // each use, since drawReal and the connector loop both change it.
        paint = new Paint();
        paint.setAntiAlias(true);// 抗锯齿。
        paint.setStyle(Paint.Style.FILL);// 充满。

    }

    // 虚线间隔数组，在 onDraw 中按宽度生成
    float[] mFloat;

    @Override
    protected void onDraw(Canvas canvas) {
        radius = dip2px(10);
        int centery = this.getHeight() / 2;// 获取控件高度。
        int thisWide = this.getWidth() / 10;// 每个区分
        // cc is the gap between two neighbouring circles minus a 2 px margin at each end, which is
        // the connector length.
        int cc = thisWide * 2 - radius * 2 - 4;// 不画点区域总和
        // The length is rounded down to an even number, and every value is 3 px, so dashes and
        // gaps alternate equally. For example, a 1000 px width at density 2 gives radius 20,
        // thisWide 100, cc 156 and 78 entries.
        mFloat = new float[(cc / 2 + 1) / 2 * 2];
        for (int i = 0; i < mFloat.length; i++) {
            mFloat[i] = 3;

        }
        // 画圆代码。
        int circleY = centery - radius - radius / 2;
        // Circles sit 1.5 radii above the vertical centre, leaving the lower half for text.
        for (int i = 0; i < mornal.size(); i++) {
            OrderStatusDescribeBean info = mornal.get(i);
            // circleX is the x coordinate of entry i.
            int circleX = thisWide + i * 2 * thisWide;
            paint.setARGB(255, 153, 153, 153);// 画灰色
            paint.setStrokeWidth(2);// 画笔粗细
            // Any status other than "0", not only "1", gets the orange marker from drawReal.
            if (info.getStatus().equals("0")) {
                canvas.drawCircle(circleX, circleY, radius, paint);
            } else {
                drawReal(circleX, circleY, canvas);

            }
        }
        // 画线代码
        for (int i = 0; i < mornal.size() - 1; i++) {
            boolean colose = true;
            if (i + 1 < mornal.size()) {
                OrderStatusDescribeBean info = mornal.get(i + 1);
                // A connector's style follows the entry it leads into, so a line ending at a
                // status "0" entry is dashed.
                if (info.getStatus().equals("0")) {
                    colose = false;
                }
            }
            // Both ends stop radius + 2 px short of the two circle centres, so the line spans only
            // the gap between circle i and circle i + 1.
            int addx = i * 2 * thisWide + thisWide + radius + 2;
            int endX = i * 2 * thisWide + thisWide + thisWide * 2 - radius - 2;

            if (!colose) {
                // A separate stroke-style Paint carries the dash effect, so the shared fill paint
                // is left unchanged.
                Paint paint = new Paint();
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(Color.DKGRAY);
                Path path = new Path();
                path.moveTo(addx, circleY);
                path.lineTo(endX, circleY);
                // Phase 1 shifts the dash pattern one pixel along the line.
                PathEffect effects = new DashPathEffect(mFloat, 1);
                paint.setPathEffect(effects);
                canvas.drawPath(path, paint);// 画出该直线
            } else {
                // Solid connectors reuse the shared paint with the stroke width of 2 set in the
                // circle loop.
                paint.setARGB(255, 255, 108, 0);
                canvas.drawLine(addx, circleY, endX, circleY, paint);
            }
        }
        // 画文字。
        int mTotleddd = centery + radius;// 文字Y坐标。
        Paint mPaintLines = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintLines.setStrokeWidth(3);
        mPaintLines.setTextSize(dip2px(14));
        mPaintLines.setTextAlign(Paint.Align.LEFT);
        Rect rect = new Rect();// 获取字符宽度，以便用来居中。
        for (int i = 0; i < mornal.size(); i++) {
            OrderStatusDescribeBean info = mornal.get(i);
            int addx = i * 2 * thisWide + thisWide;
            // The height of the label's first character sets the label baseline: centery + radius
            // + that height + radius / 2, below the time baseline.
            mPaintLines.getTextBounds(info.getText(), 0, 1, rect);
            float mTotledd = mTotleddd + rect.height() + radius / 2;
            // Only status "1" entries show the time, in gray at the upper baseline, with the label
            // in orange-red below it. Other entries show just the label, in black, at the same
            // lower baseline.
            if (info.getStatus().equals("1")) {
                mPaintLines.setColor(getResources().getColor(R.color.gray));
                mPaintLines.getTextBounds(info.getTime(), 0, info.getTime().length(), rect);
                // Subtracting half the measured width centres each string on the circle's x
                // coordinate.
                canvas.drawText(info.getTime(), addx - rect.width() / 2, mTotleddd, mPaintLines);

                mPaintLines.setColor(getResources().getColor(R.color.orangered));
                mPaintLines.getTextBounds(info.getText(), 0, info.getText().length(), rect);
                canvas.drawText(info.getText(), addx - rect.width() / 2, mTotledd, mPaintLines);
            } else {
                mPaintLines.setColor(getResources().getColor(R.color.black));
                mPaintLines.getTextBounds(info.getText(), 0, info.getText().length(), rect);
                canvas.drawText(info.getText(), addx - rect.width() / 2, mTotledd, mPaintLines);
            }
        }

        super.onDraw(canvas);
    }

    /**
     * Layers three filled circles: orange at full radius, white at radius - 3 to leave a 3 px
     * orange ring, then an orange dot of radius / 3.
     */
    public void drawReal(int x, int y, Canvas canvas) {
        paint.setARGB(255, 255, 108, 0);
        paint.setStrokeWidth(2);// 画笔粗细
        canvas.drawCircle(x, y, radius, paint);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(x, y, radius - 3, paint);
        paint.setARGB(255, 255, 108, 0);
        paint.setStrokeWidth(2);// 画笔粗细
        canvas.drawCircle(x, y, radius / 3, paint);

    }

    public int dip2px(float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel, e.g. 10 dp
        // at density 2.75 gives 27.5 + 0.5, drawn as 28.
        return (int) (dpValue * scale + 0.5f);
    }

    public void setMornal(List<OrderStatusDescribeBean> mornal) {

        // The list reference is stored as is, so later changes to the caller's list appear on the
        // next redraw, which invalidate schedules.
        this.mornal = mornal;
        vivio = mornal.size();
        invalidate();
    }
}
