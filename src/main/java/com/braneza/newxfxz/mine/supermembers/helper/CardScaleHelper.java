/*
 * Attaches a LinearSnapHelper to a RecyclerView, records which card the list settles on, and
 * scales each visible child by how far it sits from the list's centre. scaleCards reads the stored
 * recyclerView, so attachToRecyclerView must run first. Calling setCurrentItemPos before attaching
 * chooses the card that is scrolled into place first.
 */
package com.braneza.newxfxz.mine.supermembers.helper;

import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Snaps a horizontal card list to one card at a time, keeps the centred card's position and shrinks
 * the cards beside it.
 */
public class CardScaleHelper {
    /**
     * Scale given to a card whose centre is one card width or more from the list's centre.
     */
    private static final float SCALE = 0.9f;
    private RecyclerView recyclerView;
    private int currentItemPos;
    private final LinearSnapHelper snapHelper = new LinearSnapHelper();

    public void attachToRecyclerView(final RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        snapHelper.attachToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                // The position is read only once scrolling stops, so currentItemPos names the card
                // the snap settled on. A null snap view, as with an empty list, leaves the
                // previous position in place.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    View snap = snapHelper.findSnapView(rv.getLayoutManager());
                    if (snap != null) currentItemPos = rv.getLayoutManager().getPosition(snap);
                }
            }

            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                scaleCards();
            }
        });
        // Deferred twice. The first post scrolls once the list can lay out. The second runs after
        // that scroll has produced children, so the target view exists and can be moved by its
        // snap distance.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                recyclerView.scrollToPosition(currentItemPos);
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
                        View target = lm == null ? null : lm.findViewByPosition(currentItemPos);
                        if (target != null) {
                            int[] d = snapHelper.calculateDistanceToFinalSnap(lm, target);
                            if (d != null) recyclerView.scrollBy(d[0], d[1]);
                        }
                        // Scales here directly because a missing target or a zero distance causes
                        // no scroll, and then onScrolled would not run.
                        scaleCards();
                    }
                });
            }
        });
    }

    private void scaleCards() {
        float centre = recyclerView.getWidth() / 2f;
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View child = recyclerView.getChildAt(i);
            // off is the distance between the card's centre and the list's centre, in card widths,
            // capped at 1. Math.max avoids dividing by zero for an unmeasured child. Example:
            // width 300 and offset 150 give off 0.5, so the scale is 1 - 0.1 * 0.5 = 0.95.
            float off = Math.min(1f, Math.abs(child.getLeft() + child.getWidth() / 2f - centre) / Math.max(1, child.getWidth()));
            float s = 1f - (1f - SCALE) * off;
            child.setScaleX(s);
            child.setScaleY(s);
        }
    }

    /**
     * Moves the first card shown only if called before the posted scroll in attachToRecyclerView
     * runs. After that it only stores the value until the next idle state overwrites it.
     */
    public void setCurrentItemPos(int currentItemPos) {
        this.currentItemPos = currentItemPos;
    }

    public int getCurrentItemPos() {
        return currentItemPos;
    }
}
