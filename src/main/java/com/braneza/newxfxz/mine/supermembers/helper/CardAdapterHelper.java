package com.braneza.newxfxz.mine.supermembers.helper;

import android.view.View;
import android.view.ViewGroup;
import android.support.v7.widget.RecyclerView;

/**
 * Sizes each card of the horizontal card list: a card is the list's width less two peeks, so the
 * neighbours show at both sides. The first and last cards get a wider outer margin to stay centred.
 */
public class CardAdapterHelper {
    public static int sPagePadding = 15;
    public static int sShowLeftCardWidth = 15;

    private static int dp(View v, int dp) {
        return (int) (dp * v.getResources().getDisplayMetrics().density + 0.5f);
    }

    public void onCreateViewHolder(ViewGroup parent, View itemView) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        lp.width = parent.getWidth() - dp(itemView, 2 * (sPagePadding + sShowLeftCardWidth));
        itemView.setLayoutParams(lp);
    }

    public void onBindViewHolder(View itemView, int position, int itemCount) {
        int padding = dp(itemView, sPagePadding);
        int outer = padding + dp(itemView, sShowLeftCardWidth);
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        lp.setMargins(position == 0 ? outer : padding / 2, 0, position == itemCount - 1 ? outer : padding / 2, 0);
        itemView.setLayoutParams(lp);
    }
}
