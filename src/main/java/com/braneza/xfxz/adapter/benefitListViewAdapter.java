/*
 * Supplies a mixed list of banner, recommended-project and donation items to CommonAdapter, giving
 * each kind its own view type. getItemViewType maps the item's class to 0, 1 or 2 and leaves other
 * objects to the base class. onBindView sets the title text only on donation rows.
 */
package com.braneza.xfxz.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.pelvono.PublicBenefitBanner;
import com.pelvono.PublicBenefitProjectDonation;
import com.pelvono.PublicBenefitProjectRecommend;
import com.braneza.xfxz.R;

import java.util.List;

public class benefitListViewAdapter extends CommonAdapter<Object,benefitListViewAdapter.BenefitViewHolder> {
    /**
     * The layouts are listed in the same order as the view type numbers 0, 1 and 2 that
     * getItemViewType returns.
     */
    private static int[] layoutIds={
            R.layout.publicbenefit_listitem_banner,
            R.layout.publicbenefit_listitem_project,
            R.layout.publicbenefit_listitem_donation

    };
    private List<Object> list;
    private Context mContext;
    public benefitListViewAdapter(Context context, int[] layoutIds) {
        super(context, layoutIds);
    }

    public benefitListViewAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    /**
     * Only this constructor stores the list that getItemViewType reads and passes the static
     * layouts to the base class.
     */
    public benefitListViewAdapter(Context context, List<Object> list) {
        super(context, list,layoutIds);
        this.list=list;
        mContext=context;
    }

    @Override
    public void onBindView(BenefitViewHolder holder, Object data) {
        if (data instanceof PublicBenefitProjectDonation){
            holder.titleName.setText("每月捐赠");
        }

    }

    @Override
    public int getItemViewType(int position) {
        Object o = list.get(position);
        if (o instanceof PublicBenefitBanner){
            return 0;
        }else if (o instanceof PublicBenefitProjectRecommend){
            return 1;
        }else if (o instanceof PublicBenefitProjectDonation){
            return 2;
        }
        return super.getItemViewType(position);
    }

    public static class BenefitViewHolder extends CommonAdapter.ViewHolder{
        private TextView titleName;
        /**
         * titleName stays null when the row has no donation_title view; onBindView writes to it
         * only for donation items.
         */
        public BenefitViewHolder(View itemView) {
            super(itemView);
            View titileView = itemView.findViewById(R.id.donation_title);
            if (titileView !=null){
                titleName = (TextView) titileView.findViewById(R.id.project_title_name);
            }
        }
    }
}
