/*
 * Routes gifts to two banners found by id once inflation ends. loadGift tries a banner showing the
 * same gift, then a free one, then queues the gift. When a banner reports that its fade ended,
 * giftAnimEnd feeds it from the queue.
 */
package com.braneza.newxfxz.livebroadcast.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.braneza.newxfxz.livebroadcast.bean.GiftBean;
import com.braneza.xfxz.R;

import java.util.LinkedList;

/**
 * Holds two gift banners (firstItemLayout, lastItemLayout). A gift joins a banner already showing
 * the same gift from the same sender, else takes a free banner, else waits in a queue.
 */
public class GiftRootLayout extends LinearLayout implements GiftAnimListener {
    private final GiftItemLayout[] items = new GiftItemLayout[2];
    private final LinkedList<GiftBean> queue = new LinkedList<>();

    public GiftRootLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The inflated layout must contain GiftItemLayout children with these two ids. Indexes 0
        // and 1 match the array slots, so giftAnimEnd can find the banner that became free.
        items[0] = (GiftItemLayout) findViewById(R.id.firstItemLayout);
        items[1] = (GiftItemLayout) findViewById(R.id.lastItemLayout);
        for (int i = 0; i < 2; i++) {
            items[i].setIndex(i);
            items[i].setGiftAnimListener(this);
        }
    }

    /**
     * Matching comes first, so a combo adds to its count even while the other banner is free.
     */
    public void loadGift(GiftBean bean) {
        for (GiftItemLayout item : items) {
            if (item.isSameGift(bean)) {
                item.addCount();
                return;
            }
        }
        for (GiftItemLayout item : items) {
            if (!item.isShowing()) {
                item.show(bean);
                return;
            }
        }
        queue.add(bean);
    }

    /**
     * Repeats while this banner stays free: a queued gift that matches the other banner only adds
     * to its count, so the next queued gift is tried. The loop stops once this banner takes a gift
     * or the queue is empty.
     */
    @Override
    public void giftAnimEnd(int position) {
        while (!queue.isEmpty() && !items[position].isShowing()) loadGift(queue.poll());
    }
}
