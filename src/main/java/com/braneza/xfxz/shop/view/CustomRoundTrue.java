/*
 * Draws a horizontal order-progress track: a marker for each OrderStatusDescribeBean, a segment
 * between neighbouring markers, and labels below. The width is split into ten units, and item i is
 * centred at (2i+1) units, so five items span the view. Status "0" gets a plain gray disc; any
 * other status gets an orange ringed marker. A segment is dashed gray when it leads into a
 * status-"0" item and solid orange otherwise. setMornal swaps the list and requests a redraw, and
 * onDraw recomputes all geometry on each pass.
 */
package com.braneza.xfxz.shop.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.braneza.xfxz.R;
import com.braneza.xfxz.bean.OrderStatusDescribeBean;

import java.util.ArrayList;
import java.util.List;

public class CustomRoundTrue extends View {
    private final Context context;
    private final Paint paint;
    /**
     * Marker radius in pixels; onDraw resets it to 10dp on every pass, and drawReal reads it.
     */
    int radius = 30;
    int vivio = 4;
    /**
     * Dash intervals for gray segments, rebuilt on each draw to match the current segment length.
     */
    float[] mFloat;
    /**
     * Starts empty, so nothing is drawn until a list is supplied.
     */
    public List<OrderStatusDescribeBean> mornal = new ArrayList<>();


    public CustomRoundTrue(Context context) {
        this(context, null);
    }

    public CustomRoundTrue(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        radius = dip2px(10);
        int heightCenter = this.getHeight() / 2;
        int averageWidth = this.getWidth() / 10;
        // Gap between two neighbouring markers less 2px at each end. For example, a width of 1000
        // and a radius of 30 give averageWidth 100 and lineWidth 200-60-4 = 136.
        int lineWidth = averageWidth * 2 - radius * 2 - 4;//连接虚线的距离
        // Every entry is 3, so dashes and gaps are 3px each; 136 gives 68 entries. DashPathEffect
        // rejects fewer than two entries, so lineWidth must be at least 4.
        mFloat = new float[lineWidth / 2];
        for (int i = 0; i < lineWidth / 2; i++) {
            mFloat[i] = 3;
        }
        // Marker centres sit 1.5 radii above the vertical middle, which leaves the lower half for
        // text; a height of 200 and a radius of 30 give 100-30-15 = 55.
        int minY = heightCenter - radius - radius / 2;
        for (int i = 0; i < mornal.size(); i++) {
            OrderStatusDescribeBean info = mornal.get(i);
            int Cx = averageWidth + i * 2 * averageWidth;
            int Cy = minY;
            paint.setARGB(255, 153, 153, 153);
            paint.setStrokeWidth(2);
            if (info.getStatus().equals("0")) {
                canvas.drawCircle(Cx, Cy, radius, paint);
            } else {
                drawReal(Cx, Cy, canvas);
            }
        }

        // Segment j links markers j and j+1, and its style follows the status of item j+1.
        for (int j = 0; j < mornal.size() - 1; j++) {
            boolean saveLine = true;//判断哪一段是灰色的哪一段是橙色的
            if (j + 1 < mornal.size()) {
                OrderStatusDescribeBean info = mornal.get(j + 1);
                if (info.getStatus().equals("0")) {
                    saveLine = false;
                } else {
                    saveLine = true;
                }
            }
            // The segment starts 2px past marker j's right edge and ends 2px before marker j+1's
            // left edge. With averageWidth 100, radius 30 and j 0, it runs from 132 to 268, a
            // length of 136 that matches lineWidth.
            int lineStartX = j * 2 * averageWidth + averageWidth + radius + 2;
            int lineStartY = minY;
            int linEndX = j * 2 * averageWidth + averageWidth + averageWidth * 2 - radius - 2;
            int linEndY = minY;
            if (!saveLine) {
                Paint p = new Paint();
                p.setStyle(Paint.Style.STROKE);
                p.setColor(Color.DKGRAY);
                Path path = new Path();
                path.moveTo(lineStartX, lineStartY);
                path.lineTo(linEndX, linEndY);
                PathEffect pe = new DashPathEffect(mFloat, 1);
                p.setPathEffect(pe);
                canvas.drawPath(path, p);
            } else {
                // Solid segments reuse the shared paint, which still has stroke width 2 from the
                // marker pass.
                paint.setARGB(255, 255, 108, 0);
                canvas.drawLine(lineStartX, lineStartY, linEndX, linEndY, paint);
            }
        }

        //写字
        int textMinY = heightCenter + radius;
        Paint mPaintLines = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintLines.setStrokeWidth(3f);
        float textSize = dip2px(14);
        mPaintLines.setTextSize(textSize);
        mPaintLines.setTextAlign(Paint.Align.LEFT);
        Rect rectText = new Rect();
        for (int i = 0; i < mornal.size(); i++) {
            OrderStatusDescribeBean info = mornal.get(i);
            int lineStartX = i * 2 * averageWidth + averageWidth;
            int lineStartY = textMinY;
            // Measures only the first character to get a line height, so every label must be
            // non-empty.
            mPaintLines.getTextBounds(info.getText(), 0, 1, rectText);
            float normalHeight = rectText.height();
            // The label's baseline sits one character height plus half a radius below the time
            // line. For example, textMinY 130, a height of 30 and a radius of 30 give 175.
            float bigTextHeight = textMinY + normalHeight + radius / 2;

            // Status "1" draws the time in gray with the label in orange below it; any other
            // status draws only the label, in black. Each string is centred on the marker by
            // subtracting half its measured width.
            if (info.getStatus().equals("1")) {
                Log.d("CustomRoundTrue", "1");
                mPaintLines.setColor(getResources().getColor(R.color.gray));
                mPaintLines.getTextBounds(info.getTime(), 0, info.getTime().length(), rectText);
                canvas.drawText(info.getTime(), lineStartX - rectText.width() / 2, lineStartY, mPaintLines);

                mPaintLines.setColor(getResources().getColor(R.color.orangered));
                mPaintLines.getTextBounds(info.getText(), 0, info.getText().length(), rectText);
                canvas.drawText(info.getText(), lineStartX - rectText.width() / 2, bigTextHeight, mPaintLines);
            } else {
                Log.d("CustomRoundTrue", "22222222222222");
                mPaintLines.setColor(getResources().getColor(R.color.black));
                mPaintLines.getTextBounds(info.getText(), 0, info.getText().length(), rectText);
                canvas.drawText((info.getText()), lineStartX - rectText.width() / 2, bigTextHeight, mPaintLines);
            }
        }

        super.onDraw(canvas);
    }


    //画出已完成状态的小图标(同心圆)
    public void drawReal(int Cx, int Cy, Canvas canvas) {
        paint.setARGB(255, 255, 108, 0);
        paint.setStrokeWidth(2);
        canvas.drawCircle(Cx, Cy, radius, paint);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(Cx, Cy, radius - 3, paint);
        paint.setARGB(255, 255, 108, 0);
        paint.setStrokeWidth(2);
        canvas.drawCircle(Cx, Cy, radius / 3, paint);

    }

    /**
     * Multiplies by display density and adds 0.5 before truncating, which rounds positive values
     * to nearest; 10dp at density 2.75 gives (int)(27.5+0.5) = 28.
     */
    public int dip2px(float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }


    /**
     * Keeps the caller's list itself, not a copy, so the list must be non-null and any later
     * change to it shows on the next draw; invalidate schedules that draw.
     */
    public void setMornal(List<OrderStatusDescribeBean> mornal) {
        this.mornal = mornal;
        vivio = mornal.size();
        invalidate();
    }


}
