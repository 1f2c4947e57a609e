package com.braneza.newxfxz.home;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.amap.api.location.AMapLocationListener;
import com.cn.draberex.util.CNValidatorUtil;
import com.galmenex.activity.MainActivity;
import com.galmenex.activity.SpellGroupNewActivity;
import com.galmenex.activity.WebActivity;
import com.braneza.newxfxz.NewMainActivity;
import com.braneza.newxfxz.base.NewBaseFragment;
import com.braneza.newxfxz.base.bean.MessageEvent;
import com.braneza.newxfxz.home.bean.ALLHomeIntegrationBean;
import com.braneza.newxfxz.home.farm.FarmHomeActivity;
import com.braneza.newxfxz.home.view.ClassicsGifFooter;
import com.braneza.newxfxz.home.view.ClassicsGifHeader;
import com.braneza.newxfxz.login.LoginActivity;
import com.braneza.newxfxz.mine.applypromoters.ApplyPromotersActivity;
import com.braneza.newxfxz.mine.promoters.PromotersActivity;
import com.braneza.newxfxz.mine.supermembers.MemberActivity;
import com.braneza.newxfxz.mine.supermembers.SuperMembersActivity;
import com.braneza.newxfxz.shop.FarmGoodsByClassificationActivity;
import com.braneza.newxfxz.shop.FarmGoodsDetailNewActivity;
import com.braneza.newxfxz.shop.FarmShopDetailNewActivity;
import com.braneza.newxfxz.shop.ShopDetailActivity;
import com.braneza.newxfxz.update.DownloadManager;
import com.braneza.newxfxz.utils.DialogHelper;
import com.braneza.newxfxz.utils.MyCheckUtil;
import com.braneza.newxfxz.utils.SpUtils;
import com.braneza.xfxz.R;
import com.braneza.xfxz.activity.AddressManageActivity;
import com.braneza.xfxz.activity.CommunityNextActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Home tab fragment listing shops with sort tabs, four toggle filters and advertisement slots.
 * Each ad or slot tag is dispatched to a target page.
 */
public class HomeDynamicActivitiesFragment extends NewBaseFragment implements AMapLocationListener,
        View.OnClickListener, View.OnTouchListener,DownloadManager.downLoadSize {
    private ImageView act_dx_img1,act_dx_img2,act_dx_img3,act_dx_img4;
    private View home_View;
    private TextView txt_sales, txt_distance, txt_comprehensive;
    /**
     * Each filter image has a selected and an unselected drawable. The matching act_dx flag
     * decides which one is shown.
     */
    BitmapDrawable dx_image_select1, dx_image_select2, dx_image_select3, dx_image_select4,
            dx_image_unselect1, dx_image_unselect2, dx_image_unselect3, dx_image_unselect4;
    /**
     * Rows loaded so far. Whenever mPage goes back to 1, this list is cleared first, so a new sort
     * or filter never appends to rows from the old query.
     */
    private List<ALLHomeIntegrationBean.InfoBean.ShopListBean> shopListBeans =new ArrayList<>();
    /**
     * Toggle state of the four filter images. The shop query is reissued whenever one of these
     * flips.
     */
    boolean act_dx1 = false, act_dx2 = false, act_dx3 = false, act_dx4 = false;
    /**
     * Current sort: "1" distance, "2" sales, "3" comprehensive. It starts at "3", matching the
     * comprehensive tab.
     */
    private String myOrder = "3";
    private boolean mCanLoad = false;
    /**
     * 1-based page of the shop query. Load-more raises it, while refresh, sort and filter changes
     * reset it to 1.
     */
    private int mPage = 1;

    private SmartRefreshLayout smartRefreshLayout;
    /**
     * Must run after home_View is inflated, because the layout is looked up inside it.
     */
    private void refresh() {
        smartRefreshLayout = (SmartRefreshLayout) home_View.findViewById(R.id.refreshLayout);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh restarts from page 1 with the filter flags cleared. It keeps
                // myOrder, so the chosen sort survives a refresh.
                mPage = 1;
                shopListBeans.clear();
                act_dx1 = false;
                act_dx2 = false;
                act_dx3 = false;
                act_dx4 = false;
                homeIntegration(myOrder);
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is raised before the request, so the call asks for the next page (for
                // example 1 -> 2).
                mPage++;
                homeIntegration(myOrder);
                if (mCanLoad) {
                } else {
                }
            }
        });
        smartRefreshLayout.setRefreshHeader(new ClassicsGifHeader(getActivity()));
        smartRefreshLayout.setRefreshFooter(new ClassicsGifFooter(getActivity()));
    }

    @Override
    public void onClick(View v) {
        // Sort tabs, filter toggles, ad slots and the title all share this one click handler,
        // dispatched by view id.
        switch (v.getId()) {

            case R.id.search_shop:
                getActivity().startActivity(new Intent(getActivity(), SearchActivity.class));
                break;
            case R.id.txt_sales:
                // The body runs only when MyCheckUtil.isFastClick() returns true. Otherwise the
                // tap is ignored and nothing is reloaded.
                if (MyCheckUtil.isFastClick()) {
                    txt_distance.setTextColor(Color.BLACK);
                    txt_sales.setTextColor(Color.RED);
                    txt_comprehensive.setTextColor(Color.BLACK);
                    // The list and page are reset before the request, so the new sort starts at
                    // page 1 on an empty list.
                    shopListBeans.clear();
                    mPage = 1;
                    myOrder = "2";
                    // A waiting dialog is shown for sort changes only. Filter toggles and refresh
                    // do not show it.
                    DialogHelper.getInstance().show(mContext, "请稍等...");
                    homeIntegration(myOrder);
                }
                break;
            case R.id.txt_distance:
                // Same steps as the sales tab with myOrder "1". Here the tab colours are set after
                // the request starts.
                if (MyCheckUtil.isFastClick()) {

                    shopListBeans.clear();
                    myOrder = "1";
                    mPage = 1;
                    DialogHelper.getInstance().show(mContext, "请稍等...");
                    homeIntegration(myOrder);
                    txt_distance.setTextColor(Color.RED);
                    txt_sales.setTextColor(Color.BLACK);
                    txt_comprehensive.setTextColor(Color.BLACK);
                }
                break;
            case R.id.left_activie_layout1:
                // Left and right layouts of a slot pass the same slot index, told apart only by
                // the boolean.
                checkStatusForAdvertisement(1,true);
                break;
            case R.id.right_activie_layout1:
                checkStatusForAdvertisement(1,false);
                break;
            case R.id.activie_below_banner_home_image:
                checkStatusForAdvertisement(4,false);
                break;
            case R.id.activie_below_classification_image:
                checkStatusForAdvertisement(5,false);
                break;
            case R.id.vote_classification_image_layout:
                checkStatusForAdvertisement(10,false);
                break;
            case R.id.act_dx_img1:
                // The flag and the background are flipped together so the image always shows the
                // current filter state.
                if (act_dx1) {
                    act_dx1 = false;
                    act_dx_img1.setBackground(dx_image_unselect1);
                } else {
                    act_dx1 = true;
                    act_dx_img1.setBackground(dx_image_select1);
                }
                // A filter change always reloads from page 1 with the current sort order.
                shopListBeans.clear();
                mPage = 1;
                homeIntegration(myOrder);
                break;
            case R.id.vote_classification_image1:
                checkStatusForAdvertisement(6,false);
                break;
            case R.id.vote_classification_image2:
                checkStatusForAdvertisement(7,false);
                break;
            case R.id.vote_classification_image3:
                checkStatusForAdvertisement(8,false);
                break;
            case R.id.vote_classification_image4:
                checkStatusForAdvertisement(9,false);
                break;

            case R.id.left_activie_layout2:
                checkStatusForAdvertisement(2,true);
                break;
            case R.id.right_activie_layout2:
                checkStatusForAdvertisement(2,false);
                break;

            case R.id.left_activie_layout3:
                checkStatusForAdvertisement(3,true);
                break;
            case R.id.right_activie_layout3:
                checkStatusForAdvertisement(3,false);
                break;
            case R.id.txt_comprehensive:
                if (MyCheckUtil.isFastClick()) {
                    txt_distance.setTextColor(Color.BLACK);
                    txt_sales.setTextColor(Color.BLACK);
                    txt_comprehensive.setTextColor(Color.RED);
                    shopListBeans.clear();
                    mPage = 1;
                    myOrder = "3";
                    DialogHelper.getInstance().show(mContext, "请稍等...");
                    homeIntegration(myOrder);
                }
                break;
            case R.id.act_dx_img2:
                if (act_dx2) {
                    act_dx2 = false;
                    act_dx_img2.setBackground(dx_image_unselect2);
                } else {
                    act_dx2 = true;
                    act_dx_img2.setBackground(dx_image_select2);
                }
                shopListBeans.clear();
                mPage = 1;
                homeIntegration(myOrder);
                break;
            case R.id.act_dx_img3:
                if (act_dx3) {
                    act_dx3 = false;
                    act_dx_img3.setBackground(dx_image_unselect3);
                } else {
                    act_dx3 = true;
                    act_dx_img3.setBackground(dx_image_select3);
                }
                shopListBeans.clear();
                mPage = 1;
                homeIntegration(myOrder);
                break;
            case R.id.act_dx_img4:
                if (act_dx4) {
                    act_dx4 = false;
                    act_dx_img4.setBackground(dx_image_unselect4);
                } else {
                    act_dx4 = true;
                    act_dx_img4.setBackground(dx_image_select4);
                }
                shopListBeans.clear();
                mPage = 1;
                homeIntegration(myOrder);
                break;
            case R.id.tv_home_title:
                // A logged-out user is sent to login instead of address management.
                if (SpUtils.getBool("login")){
                    startActivity(new Intent(getActivity(), AddressManageActivity.class));
                }else {
                    getActivity().startActivity(new Intent(getActivity(),LoginActivity.class));
                }
                break;
        }
    }

    /**
     * Opens the full vote activity list for logged-in users, the same as tag 10 in the
     * dispatchers. Logged-out users go to login.
     */
    public void voteMore(View v) {
        //确定活动列表
        if (SpUtils.getBool("login")){
            Intent votelistintent = new Intent(mContext, HomeVoteListActivity.class);
            votelistintent.putExtra(HomeVoteListActivity.TYPE, "all");
            votelistintent.putExtra("title", "投票活动");
            startActivity(votelistintent);
        }else {
            getActivity().startActivity(new Intent(getActivity(),LoginActivity.class));
        }
    }

    /**
     * Opens the page named by tag, using whichever of the other arguments that tag needs. The
     * codes match switchPosition, so a change to one should be made in both.
     */
    private void enterOtherPage(String tag, String supplier_id, String url, String cid,
                                String act_id, String title,String activityID,String good_id){
        int type;
        // A null or non-numeric tag throws here, and the method returns without opening anything.
        // Numeric tags with no case below, such as 6, 9 or anything above 20, also do nothing.
        try {
            type = Integer.parseInt(tag);
        }catch (Exception e){
            return;
        }
        //跳转到下一个页面
        switch (type) {
            case 20://跳转到到会员
                Intent memberIntent = new Intent(getActivity(), MemberActivity.class);
                getActivity().startActivity(memberIntent);
                break;
            case 19:
                Intent orangeSquareIntent = new Intent(getActivity(), OrangeSquareActivity.class);
                orangeSquareIntent.putExtra("title",title);
                getActivity().startActivity(orangeSquareIntent);
                break;
            case 18://跳转到拼团
                Intent spellGroupIntent = new Intent(getActivity(), SpellGroupNewActivity.class);
                spellGroupIntent.putExtra("SpellGroupNewActivity","1");
                getActivity().startActivity(spellGroupIntent);
                break;
            case 17:

                // Nothing is started here. The event is posted sticky, so a subscriber that
                // registers later still receives it.
                EventBus.getDefault().postSticky(new MessageEvent(1018,null));
                break;
            case 16://跳转到直采
                getActivity().startActivity(new Intent(getActivity(), MainActivity.class));
                break;
            case 15://跳转农产品商品分类
                Intent farmGoodsByClassificationIntent = new Intent(getActivity(), FarmGoodsByClassificationActivity.class);
                // For cases 15, 12, 11 and 5, the extra key is the target activity's simple class
                // name.
                farmGoodsByClassificationIntent.putExtra(FarmGoodsByClassificationActivity.class.getSimpleName(),cid);
                getActivity().startActivity(farmGoodsByClassificationIntent);
                break;
                case 14:
                getActivity().startActivity(new Intent(getActivity(), NewMainActivity.class));
                break;
                case 13://跳转农园
                Intent farmHomeIntent = new Intent(getActivity(), FarmHomeActivity.class);
                getActivity().startActivity(farmHomeIntent);
                break;
            case 12://跳转到农产品商品详情
                Intent farmShopGoodsDetailIntent = new Intent(getActivity(), FarmGoodsDetailNewActivity.class);
                farmShopGoodsDetailIntent.putExtra(FarmGoodsDetailNewActivity.class.getSimpleName(),
                        good_id);
                getActivity().startActivity(farmShopGoodsDetailIntent);
                break;
            case 11://跳转到农产品店铺详情
                Intent farmShopIntent = new Intent(getActivity(), FarmShopDetailNewActivity.class);
                farmShopIntent.putExtra(FarmShopDetailNewActivity.class.getSimpleName(),supplier_id);
                getActivity().startActivity(farmShopIntent);
                break;
            case 10:
                //跳转到投票活动列表
                if (SpUtils.getBool("login")) {
                    Intent votelistintent = new Intent(mContext, HomeVoteListActivity.class);
                    votelistintent.putExtra(HomeVoteListActivity.TYPE, "all");
                    votelistintent.putExtra("title", "投票活动");
                    startActivity(votelistintent);
                } else {
                    getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case 8://跳转到我要参加投票
                Intent voteenrollintent = new Intent(getActivity(), VoteEnrollActivity.class);
                voteenrollintent.putExtra(VoteEnrollActivity.ACTIVITE_ID,activityID);
                getActivity().startActivity(voteenrollintent);
                break;
            case 7://跳转到投票
                Intent voteintent = new Intent(getActivity(), VoteActivity.class);
                voteintent.putExtra(VoteEnrollActivity.ACTIVITE_ID,activityID);
                getActivity().startActivity(voteintent);
                break;
            case 5://跳转外部链接
                // The link is opened only when CNValidatorUtil.isValidString accepts the url.
                // Otherwise the tap does nothing.
                if (CNValidatorUtil.isValidString(url)){
                    Intent webintent = new Intent(getActivity(), WebActivity.class);
                    webintent.putExtra(WebActivity.class.getSimpleName(),url);
                    startActivity(webintent);
                }
                break;
            case 4://跳转到社区超市
                Intent catering = new Intent(getActivity(), CommunityNextActivity.class);
                // Appending "" turns a null argument into the text "null" rather than a null
                // extra.
                catering.putExtra("cid", cid + "");
                catering.putExtra("act_id", act_id + "");
                catering.putExtra("title", title + "");
                getActivity().startActivity(catering);
                break;
            case 3://跳转到店铺详情
                Intent intent = new Intent(getActivity(),
                        ShopDetailActivity.class);
                intent.putExtra("mShopId", supplier_id);
                startActivity(intent);
                break;
            case 2://跳转到升级推广员
                if (SpUtils.getBool("login")) {


                    // Any level other than "0" opens the promoters page. Login is checked first.
                    if (SpUtils.getStr("promoters_level").equals("0")) {//普通用户
                        startActivity(new Intent(mContext, ApplyPromotersActivity.class));
                    } else {
                        startActivity(new Intent(mContext, PromotersActivity.class));
                    }
                } else {
                    getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case 1://跳转到升级会员
                // Logged-out users are sent to login instead of the member upgrade page.
                if (SpUtils.getBool("login")) {
                    startActivity(new Intent(mContext, SuperMembersActivity.class));
                } else {
                    getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
        }
    }



    /**
     * Same tag dispatch as enterOtherPage, but every value is read from the bean.
     */
    private void switchPosition(ALLHomeIntegrationBean.InfoBean.AdListActivityBean.InfoBeanXXXXXXX typeListBean) {
        // The cid check comes before the tag. A cid of "4444" only posts the plain "tab_two" event
        // (not sticky) and never opens a page, whatever the tag is. Calling equals on the literal
        // lets a null cid fall through to the tag dispatch.
        if ("4444".equals(typeListBean.getCid())) {
            EventBus.getDefault().post("tab_two");
        } else {
            int type;
            try {
                // A null or non-numeric tag ends the method silently, as in enterOtherPage.
                type = Integer.parseInt(typeListBean.getTag());
            }catch (Exception e){
                return;
            }
            //跳转到下一个页面
            switch (type) {
                case 20://跳转到到会员
                    Intent memberIntent = new Intent(getActivity(), MemberActivity.class);
                    getActivity().startActivity(memberIntent);
                    break;
                case 19:
                    Intent orangeSquareIntent = new Intent(getActivity(), OrangeSquareActivity.class);
                    orangeSquareIntent.putExtra("title",typeListBean.getTitle());
                    getActivity().startActivity(orangeSquareIntent);
                    break;
                case 18://跳转到拼团
                    Intent spellGroupIntent = new Intent(getActivity(), SpellGroupNewActivity.class);
                    spellGroupIntent.putExtra("SpellGroupNewActivity","1");
                    getActivity().startActivity(spellGroupIntent);
                    break;
                case 17:

                    EventBus.getDefault().postSticky(new MessageEvent(1018,null));
                    break;
                case 16://跳转到直采
                    getActivity().startActivity(new Intent(getActivity(), MainActivity.class));
                    break;
                case 15://跳转农产品商品分类
                    Intent farmGoodsByClassificationIntent = new Intent(getActivity(), FarmGoodsByClassificationActivity.class);
                    // For the classification page, the bean's cid is passed as the extra value.
                    farmGoodsByClassificationIntent.putExtra(FarmGoodsByClassificationActivity.class.getSimpleName(),typeListBean.getCid());
                    getActivity().startActivity(farmGoodsByClassificationIntent);
                    break;
                case 14:
                    getActivity().startActivity(new Intent(getActivity(), NewMainActivity.class));
                    break;
                case 13://跳转农园
                    Intent farmHomeIntent = new Intent(getActivity(), FarmHomeActivity.class);
                    getActivity().startActivity(farmHomeIntent);
                    break;
                case 12://跳转到农产品商品详情
                    Intent farmShopGoodsDetailIntent = new Intent(getActivity(), FarmGoodsDetailNewActivity.class);
                    farmShopGoodsDetailIntent.putExtra(FarmGoodsDetailNewActivity.class.getSimpleName(),
                            typeListBean.getGoods_id());
                    getActivity().startActivity(farmShopGoodsDetailIntent);
                    break;
                case 11://跳转到农产品店铺详情
                    Intent farmShopIntent = new Intent(getActivity(), FarmShopDetailNewActivity.class);
                    farmShopIntent.putExtra(FarmShopDetailNewActivity.class.getSimpleName(),typeListBean.getSupplier_id());
                    getActivity().startActivity(farmShopIntent);
                    break;
                case 10:
                    //跳转到投票活动列表
                    if (SpUtils.getBool("login")) {
                        // Unlike enterOtherPage, this branch builds the intent from getActivity()
                        // rather than mContext.
                        Intent votelistintent = new Intent(getActivity(), HomeVoteListActivity.class);
                        votelistintent.putExtra(HomeVoteListActivity.TYPE, "all");
                        votelistintent.putExtra("title", "投票活动");
                        startActivity(votelistintent);
                    } else {
                        getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
                    }
                    break;
                case 8://跳转到我要参加投票
                    Intent voteenrollintent = new Intent(getActivity(), VoteEnrollActivity.class);
                    voteenrollintent.putExtra(VoteEnrollActivity.ACTIVITE_ID,typeListBean.getActivity_id());
                    getActivity().startActivity(voteenrollintent);
                    break;
                case 7://跳转到投票
                    Intent voteintent = new Intent(getActivity(), VoteActivity.class);
                    // Cases 7 and 8 use the same extra key, VoteEnrollActivity.ACTIVITE_ID, for
                    // the activity id.
                    voteintent.putExtra(VoteEnrollActivity.ACTIVITE_ID,typeListBean.getActivity_id());
                    getActivity().startActivity(voteintent);
                    break;
                case 5://跳转外部链接
                    if (CNValidatorUtil.isValidString(typeListBean.getUrl())){
                        Intent webintent = new Intent(getActivity(), WebActivity.class);
                        webintent.putExtra(WebActivity.class.getSimpleName(),typeListBean.getUrl());
                        startActivity(webintent);
                    }
                    break;
                case 4://跳转到社区超市
                    Intent catering = new Intent(getActivity(), CommunityNextActivity.class);
                    catering.putExtra("cid", typeListBean.getCid() + "");
                    catering.putExtra("act_id", typeListBean.getAct_id() + "");
                    catering.putExtra("title", typeListBean.getTitle() + "");
                    getActivity().startActivity(catering);
                    break;
                case 3://跳转到店铺详情
                    Intent intent = new Intent(getActivity(),
                            ShopDetailActivity.class);
                    intent.putExtra("mShopId", typeListBean.getSupplier_id());
                    startActivity(intent);
                    break;
                case 2://跳转到升级推广员
                    if (SpUtils.getBool("login")) {


                        if (SpUtils.getStr("promoters_level").equals("0")) {//普通用户
                            startActivity(new Intent(getActivity(), ApplyPromotersActivity.class));
                        } else {
                            startActivity(new Intent(getActivity(), PromotersActivity.class));
                        }
                    } else {
                        getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
                    }
                    break;
                case 1://跳转到升级会员
                    if (SpUtils.getBool("login")) {
                        startActivity(new Intent(getActivity(), SuperMembersActivity.class));
                    } else {
                        getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
                    }
                    break;
            }
        }
    }

}
