/*
 * Shows a list of withdrawal records as collapsible groups in a grouped RecyclerView. Each record
 * binds to a header showing its date, message and total. Its promo_list entries bind to child
 * rows, except the final entry, which is drawn as the group footer. The open or closed state is
 * kept on each CashWithdrawalRecord, not in the adapter: the expand and collapse methods flip that
 * flag and ask for a rebind. The bind methods then give child and footer rows their natural height
 * or squash them to zero.
 */
package com.braneza.newxfxz.mine.promoters.adp;

import android.content.Context;
import android.view.ViewGroup;

import com.cn.draberex.util.CNValidatorUtil;
import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.braneza.newxfxz.mine.promoters.bean.CashWithdrawalRecord;
import com.braneza.newxfxz.mine.promoters.bean.CashWithdrawalRecordContent;
import com.braneza.xfxz.R;

import java.util.List;

public class CashWithdrawalRecordAdp extends GroupedRecyclerViewAdapter {

    private Context context;
    /**
     * This is the caller's own list, stored by reference. Group positions index straight into it,
     * so changes the caller makes take effect only after a notify call.
     */
    private List<CashWithdrawalRecord> cashWithdrawalRecordList;

    public CashWithdrawalRecordAdp(Context context, List<CashWithdrawalRecord> cashWithdrawalRecordList) {
        super(context);
        this.context = context;
        this.cashWithdrawalRecordList = cashWithdrawalRecordList;
    }

    @Override
    public int getGroupCount() {
        //这里是分组数
        return cashWithdrawalRecordList != null ? cashWithdrawalRecordList.size() : 0;
    }

    /**
     * The count is one less than promo_list's size, because the footer takes the last entry. A
     * list of 3 gives children 0 and 1, and the footer shows entry 2. A list of 1 gives no
     * children and only a footer. A null record, or a list that CNValidatorUtil.isValidList
     * rejects, gives 0.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        //这里是每组有几个子项（最后一项作为底部显示）
        return cashWithdrawalRecordList != null && cashWithdrawalRecordList.get(groupPosition) != null && CNValidatorUtil.isValidList(cashWithdrawalRecordList.get(groupPosition).getPromo_list()) ? cashWithdrawalRecordList.get(groupPosition).getPromo_list().size() - 1 : 0;
    }

    /**
     * Every non-null record gets a header, even one whose promo_list is absent.
     */
    @Override
    public boolean hasHeader(int groupPosition) {
        //每组是否有头部
        return cashWithdrawalRecordList != null && cashWithdrawalRecordList.get(groupPosition) != null;
    }

    /**
     * This uses the same list check as getChildrenCount, so a footer, which reads the last entry,
     * is only asked for when the children count also treats the list as valid.
     */
    @Override
    public boolean hasFooter(int groupPosition) {
        //每组是否有底部
        return cashWithdrawalRecordList != null && cashWithdrawalRecordList.get(groupPosition) != null && CNValidatorUtil.isValidList(cashWithdrawalRecordList.get(groupPosition).getPromo_list());
    }

    /**
     * The header, footer and child layouts ignore viewType, so each kind of item always uses one
     * fixed layout.
     */
    @Override
    public int getHeaderLayout(int viewType) {
        //返回头部使用的布局
        return R.layout.adp_header_cash_withdrawal;
    }

    @Override
    public int getFooterLayout(int viewType) {
        //返回底部使用的布局
        return R.layout.adp_footer_cash_withdrawal;
    }

    @Override
    public int getChildLayout(int viewType) {
        //返回子项使用的布局
        return R.layout.adp_content_cash_withdrawal;
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
        //初始化头部数据
        CashWithdrawalRecord cashWithdrawalRecord = cashWithdrawalRecordList.get(groupPosition);
        // The arrow shows icon_details_fewer while the group is open and icon_details_spread while
        // it is closed. It must therefore be rebound after the flag changes, and the one-argument
        // expand and collapse do this through notifyHeaderChanged.
        if (cashWithdrawalRecord.isExpand()) {
            holder.setImageResource(R.id.imgArrow,R.drawable.icon_details_fewer);
        }else {
            holder.setImageResource(R.id.imgArrow,R.drawable.icon_details_spread);
        }
        holder.setText(R.id.txtDate, cashWithdrawalRecord.getAdd_time());
        // The description view id comes from com.galmenex.R, while the other ids come from
        // com.braneza.xfxz.R. The footer and child binders mix the two classes the same way.
        holder.setText(com.galmenex.R.id.txtDesc, cashWithdrawalRecord.getIs_withdrawal_msg());
        // Money is joined to the prefix as received, so a null value would show as the text
        // "null".
        holder.setText(R.id.txtMoney, "共提现¥"+ cashWithdrawalRecord.getMoney());
    }

    /**
     * A collapsed group keeps its rows but sets their height to 0, so item counts are the same
     * whether the group is open or closed. The height is written on every bind because holders are
     * reused across groups.
     */
    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {
        //初始化底部数据
        holder.get(R.id.rltContent).getLayoutParams().height = cashWithdrawalRecordList.get(groupPosition).isExpand() ? ViewGroup.LayoutParams.WRAP_CONTENT : 0;
        // This always takes the last promo_list entry, which is the index that getChildrenCount
        // leaves out.
        CashWithdrawalRecordContent cashWithdrawalRecordContent = cashWithdrawalRecordList.get(groupPosition).getPromo_list().get(cashWithdrawalRecordList.get(groupPosition).getPromo_list().size() - 1);
        holder.setText(com.galmenex.R.id.txtDesc, cashWithdrawalRecordContent.getType_str());
        holder.setText(R.id.txtDate, cashWithdrawalRecordContent.getAdd_time());
        holder.setText(R.id.txtMoney, "¥" + cashWithdrawalRecordContent.getPromo_money());

    }

    /**
     * The same height rule as the footer applies here. childPosition runs from 0 to size minus 2,
     * so it never reaches the footer's entry.
     */
    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {
        //初始化子项数据
        holder.get(R.id.rltContent).getLayoutParams().height = cashWithdrawalRecordList.get(groupPosition).isExpand() ? ViewGroup.LayoutParams.WRAP_CONTENT : 0;
        CashWithdrawalRecordContent cashWithdrawalRecordContent = cashWithdrawalRecordList.get(groupPosition).getPromo_list().get(childPosition);
        holder.setText(com.galmenex.R.id.txtDesc, cashWithdrawalRecordContent.getType_str());
        holder.setText(R.id.txtDate, cashWithdrawalRecordContent.getAdd_time());
        holder.setText(R.id.txtMoney, "¥" + cashWithdrawalRecordContent.getPromo_money());
    }

    /**
     * This reads the flag from the record itself. An out-of-range position throws
     * IndexOutOfBoundsException.
     */
    public boolean isExpand(int groupPosition) {
        CashWithdrawalRecord entity = cashWithdrawalRecordList.get(groupPosition);
        return entity.isExpand();
    }

    /**
     * 展开一个一级列表，默认展开动画
     */
    public void expandGroup(int groupPosition) {
        // The extra notifyHeaderChanged makes sure the header's arrow is rebound with the new
        // flag.
        expandGroup(groupPosition, true);
        notifyHeaderChanged(groupPosition);
    }

    /**
     * 展开一个一级列表，并指定是否展开动画
     */
    public void expandGroup(int groupPosition, boolean animate) {
        // The flag is set before any notify, so the rebinding that follows sees the open state.
        cashWithdrawalRecordList.get(groupPosition).setExpand(true);
        if (animate) {
            notifyGroupChanged(groupPosition);
        } else {
            // Without animation, notifyDataChanged rebinds every group, not only this one.
            notifyDataChanged();
        }
    }

    /**
     * 收缩一个一级列表，默认有收缩动画
     */
    public void collapseGroup(int groupPosition) {
        collapseGroup(groupPosition, true);
        notifyHeaderChanged(groupPosition);
    }

    /**
     * 收缩一个一级列表，并指定是否有收缩动画
     */
    public void collapseGroup(int groupPosition, boolean animate) {
        // The flag is cleared first, so the child and footer rows bind with height 0.
        cashWithdrawalRecordList.get(groupPosition).setExpand(false);
        if (animate) {
            notifyGroupChanged(groupPosition);
        } else {
            notifyDataChanged();
        }
    }
}
