/*
 * Shows a shop's name, address, phone, hours, image strip and qualification link, all read from
 * the ShopDetailInfo held by the host activity. The data is filled in during onChildViewCreated.
 * That method casts the host to ShopDetailActivity, so the fragment works only inside that
 * activity, and its shopDetailInfo must already be set. Click handling for the phone number and
 * the qualification row reuses the same shopDetailInfo field.
 */
package com.braneza.newxfxz.shop;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cn.draberex.util.CNIRecyclerViewUtil;
import com.cn.draberex.util.CNUtil;
import com.cn.draberex.util.CNValidatorUtil;
import com.braneza.newxfxz.base.cn.BaseFragment;
import com.braneza.newxfxz.shop.adp.ShopImgInfoAdp;
import com.braneza.newxfxz.shop.bean.ShopDetailInfo;
import com.braneza.newxfxz.utils.Util;
import com.braneza.xfxz.R;
import com.braneza.xfxz.shop.qualification.QualificationActivity;

import java.util.ArrayList;
import java.util.List;

public class ShopInfoFragment extends BaseFragment implements View.OnClickListener {


    private RecyclerView recyclerViewShop;
    private TextView txtShopName, txtShopAddress, txtShopTel, txtShopTime;
    /**
     * Assigned from the host activity in onChildViewCreated; onClick reads it later, so the clicks
     * depend on that step having run.
     */
    public ShopDetailInfo shopDetailInfo;

    @Override
    protected int onGetChildView() {
        return R.layout.fragment_shop_info;
    }

    @Override
    protected void onBindChildViews() {
        recyclerViewShop = (RecyclerView) findViewById(R.id.recyclerViewShop);
        txtShopName = (TextView) findViewById(R.id.txtShopName);
        txtShopAddress = (TextView) findViewById(R.id.txtShopAddress);
        txtShopTel = (TextView) findViewById(R.id.txtShopTel);
        txtShopTime = (TextView) findViewById(R.id.txtShopTime);

    }

    @Override
    protected void onBindChildListeners() {
        findViewById(R.id.rltZiZhi).setOnClickListener(this);
        txtShopTel.setOnClickListener(this);
    }

    @Override
    protected void onChildViewCreated() {
        shopDetailInfo = ((ShopDetailActivity) getActivity()).getShopDetailInfo();
        txtShopAddress.setText(shopDetailInfo.getShoplist().getAddress());
        txtShopName.setText(shopDetailInfo.getShoplist().getSupplier_name());
        txtShopTel.setText(shopDetailInfo.getShoplist().getContacts_phone());
        // Opening and closing times are joined with a hyphen, for example "08:00" and "20:00" give
        // "08:00-20:00".
        txtShopTime.setText(shopDetailInfo.getShoplist().getJtime() + "-" + shopDetailInfo.getShoplist().getKtime());

        // Final because the click listener below captures it to open the viewer with the same URLs
        // in the same order.
        final List<String> imgList = new ArrayList<>();
        // When the list is missing or invalid, the image strip is hidden and no adapter is set.
        if (CNValidatorUtil.isValidList(shopDetailInfo.getShoplist().getSupplier_image_arr())) {
            for (ShopDetailInfo.ShoplistBean.ShopImg bean : shopDetailInfo.getShoplist().getSupplier_image_arr()) {
                imgList.add(bean.getSupplier_image());
            }
            // A horizontal list with a 10dp transparent divider between images.
            CNIRecyclerViewUtil.setHorizontalLinearLayoutManager(getActivity(), recyclerViewShop, android.R.color.transparent, CNUtil.dip2px(10.0F));
            ShopImgInfoAdp shopImgInfoAdp = new ShopImgInfoAdp(getActivity(), imgList);
            recyclerViewShop.setAdapter(shopImgInfoAdp);
            shopImgInfoAdp.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The tapped position indexes imgList, so the large viewer opens on the same
                    // image.
                    Util.showBigImg(getActivity(), position, imgList, null, null);
                }
            });
            recyclerViewShop.setVisibility(View.VISIBLE);
        } else {
            recyclerViewShop.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onReloadData(boolean isReset) {

    }

    @Override
    public String getTitle() {
        return "商家";
    }

    @Override
    public boolean isShowTitleInit() {
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txtShopTel://拨打商家电话
                Util.callPhone(getActivity(), shopDetailInfo.getShoplist().getContacts_phone());
                break;
            case R.id.rltZiZhi://资质
                Intent intent = new Intent(getActivity(), QualificationActivity.class);
                // The "" prefix turns each value into a string; a null value becomes the text
                // "null" instead of a null extra.
                intent.putExtra("zhizhao", "" + shopDetailInfo.getShoplist().getZizhi().getZhizhao());
                intent.putExtra("food_safety", "" + shopDetailInfo.getShoplist().getZizhi().getFood_safety());
                // The health certificate is passed under the key "certificate", not under its own
                // field name.
                intent.putExtra("certificate", "" + shopDetailInfo.getShoplist().getZizhi().getHealth_certificate());
                getActivity().startActivity(intent);
                break;
            default:
                break;
        }
    }
}
