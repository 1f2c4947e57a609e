package com.braneza.newxfxz.home;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import com.amap.api.location.AMapLocationListener;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.cn.draberex.util.CNValidatorUtil;
import com.galmenex.activity.MainActivity;
import com.galmenex.activity.WebActivity;
import com.braneza.newxfxz.NewMainActivity;
import com.braneza.newxfxz.base.NewBaseFragment;
import com.braneza.newxfxz.home.bean.ALLHomeIntegrationBean;
import com.braneza.newxfxz.home.farm.FarmHomeActivity;
import com.braneza.newxfxz.login.LoginActivity;
import com.braneza.newxfxz.mine.applypromoters.ApplyPromotersActivity;
import com.braneza.newxfxz.mine.promoters.PromotersActivity;
import com.braneza.newxfxz.mine.supermembers.SuperMembersActivity;
import com.braneza.newxfxz.shop.FarmGoodsByClassificationActivity;
import com.braneza.newxfxz.shop.FarmGoodsDetailNewActivity;
import com.braneza.newxfxz.shop.FarmShopDetailNewActivity;
import com.braneza.newxfxz.shop.ShopDetailActivity;
import com.braneza.newxfxz.update.DownloadManager;
import com.braneza.newxfxz.utils.SpUtils;
import com.braneza.xfxz.activity.CommunityNextActivity;
import com.braneza.xfxz.adapter.HomeNetworkImageHolderView;
import java.util.List;

public class HomeDynamicActivitiesFragment extends NewBaseFragment implements View.OnClickListener, View.OnTouchListener, AMapLocationListener,DownloadManager.downLoadSize{

    private ConvenientBanner banner_goods_img;
    private View home_View;
    private ALLHomeIntegrationBean allHomeIntegrationBean;
    
    /**
     * Builds the home banner from imgUrls and makes each click act on the tag of the lbt entry at
     * the same position. It must run after home_View is inflated and allHomeIntegrationBean is
     * set, since the click handler reads both.
     */
    private void initBanner(final List<String> imgUrls) {
        banner_goods_img = (ConvenientBanner) home_View.findViewById(com.braneza.xfxz.R.id.banner_home);
        banner_goods_img.setCanLoop(true);//启动banner轮播
        // Each page stays for 5000 ms before the banner turns to the next one.
        banner_goods_img.startTurning(5000);//设置banner自动轮播的时间
        // The page-turn animation takes 150 ms, far shorter than the 5000 ms stay on each page.
        banner_goods_img.setScrollDuration(150);//设置banner翻页动画时长

        banner_goods_img.setPages(
                new CBViewHolderCreator() {
                    @Override
                    public Object createHolder() {
                        return new HomeNetworkImageHolderView();
                    }
                }, imgUrls);

        banner_goods_img.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The banner position indexes straight into the lbt list, so imgUrls must list the
                // same entries in the same order. Otherwise a click opens another entry's target,
                // or runs past the end of lbt and throws. Tags without a case, such as 9, do
                // nothing on click.
                switch (allHomeIntegrationBean.getInfo().getLbt().get(position).getTag()) {
                    case 1://超级会员
                        // Tags 1, 2, 5, 7, 8 and 10 need a login and send a logged-out user to
                        // LoginActivity. All other tags open their page without checking login.
                        if (SpUtils.getBool("login")) {
                            startActivity(new Intent(mContext, SuperMembersActivity.class));
                        } else {
                            getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
                        }
                        break;
                    case 2://合伙人
                        if (SpUtils.getBool("login")) {
                            // A promoters_level of "0" opens the application page, and any other
                            // stored level opens the promoters page.
                            if (SpUtils.getStr("promoters_level").equals("0")) {
                                startActivity(new Intent(mContext, ApplyPromotersActivity.class));
                            } else {
                                startActivity(new Intent(mContext, com.braneza.newxfxz.mine.promoters.PromotersActivity.class));
                            }
                        } else {
                            getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
                        }
                        break;

                    case 3://商家详情
                        Intent intent = new Intent(getActivity(), ShopDetailActivity.class);
                        intent.putExtra("mShopId", allHomeIntegrationBean.getInfo().getLbt().get(position).getSupplier_id());
                        startActivity(intent);
                        break;
                    case 4://社区
                        Intent catering = new Intent(getActivity(), CommunityNextActivity.class);
                        // The ids and title have "" appended, so they are always sent as String
                        // extras. A null title arrives as the text "null".
                        catering.putExtra("cid", allHomeIntegrationBean.getInfo().getLbt().get(position).getCat_id() + "");
                        catering.putExtra("act_id", allHomeIntegrationBean.getInfo().getLbt().get(position).getAct_id() + "");
                        catering.putExtra("title", allHomeIntegrationBean.getInfo().getLbt().get(position).getTitle() + "");
                        getActivity().startActivity(catering);
                        break;
                    case 5://web
                        if (SpUtils.getBool("login")) {
                            String url = allHomeIntegrationBean.getInfo().getLbt().get(position).getUrl();
                            // A logged-in click on an entry whose url fails this check does
                            // nothing and opens no page.
                            if (CNValidatorUtil.isValidString(url)) {
                                Intent webintent = new Intent(getActivity(), WebActivity.class);
                                // The extra key is the simple name of the target activity class,
                                // so it must match the key WebActivity reads. Tags 11, 12 and 15
                                // follow the same rule.
                                webintent.putExtra(WebActivity.class.getSimpleName(), allHomeIntegrationBean.getInfo().getLbt().get(position).getUrl());
                                startActivity(webintent);
                            }
                        } else {
                            getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
                        }
                        break;
                    case 6://搜索页
                        Intent searchintent = new Intent(getActivity(), SearchActivity.class);
                        getActivity().startActivity(searchintent);
                        break;
                    case 7://投票详情
                        if (SpUtils.getBool("login")) {
                            Intent voteintent = new Intent(getActivity(), VoteActivity.class);
                            // Vote detail uses the same ACTIVITE_ID key as enrolment, so both
                            // pages take the activity id under one name.
                            voteintent.putExtra(VoteEnrollActivity.ACTIVITE_ID, allHomeIntegrationBean.getInfo().getLbt().get(position).getActivity_id());
                            getActivity().startActivity(voteintent);
                        } else {
                            getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
                        }
                        break;
                    case 8://报名
                        if (SpUtils.getBool("login")) {
                            Intent voteenrollintent = new Intent(getActivity(), VoteEnrollActivity.class);
                            voteenrollintent.putExtra(VoteEnrollActivity.ACTIVITE_ID, allHomeIntegrationBean.getInfo().getLbt().get(position).getActivity_id());
                            getActivity().startActivity(voteenrollintent);
                        } else {
                            getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
                        }
                        break;
                    case 10://投票列表
                        if (SpUtils.getBool("login")) {
                            Intent votelistintent = new Intent(mContext, HomeVoteListActivity.class);
                            // The list opens with type "all" and a fixed title, whatever the
                            // banner entry holds.
                            votelistintent.putExtra(HomeVoteListActivity.TYPE, "all");
                            votelistintent.putExtra("title","投票活动");
                            startActivity(votelistintent);
                        } else {
                            getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
                        }
                        break;
                    case 11://店铺
                        Intent farmShopIntent = new Intent(getActivity(), FarmShopDetailNewActivity.class);
                        farmShopIntent.putExtra(FarmShopDetailNewActivity.class.getSimpleName(), allHomeIntegrationBean.getInfo().getLbt().get(position).getSupplier_id());
                        getActivity().startActivity(farmShopIntent);
                        break;
                    case 12://商品详情
                        Intent farmShopGoodsDetailIntent = new Intent(getActivity(), FarmGoodsDetailNewActivity.class);
                        farmShopGoodsDetailIntent.putExtra(FarmGoodsDetailNewActivity.class.getSimpleName(), allHomeIntegrationBean.getInfo().getLbt().get(position).getGoods_id());
                        getActivity().startActivity(farmShopGoodsDetailIntent);
                        break;
                    case 13:// 农场
                        Intent farmHomeIntent = new Intent(getActivity(), FarmHomeActivity.class);
                        getActivity().startActivity(farmHomeIntent);
                        break;
                    case 14:
                        getActivity().startActivity(new Intent(getActivity(), NewMainActivity.class));
                        break;
                    case 15:// 带分类名的商品列表
                        Intent farmGoodsByClassificationIntent = new Intent(getActivity(), FarmGoodsByClassificationActivity.class);
                        farmGoodsByClassificationIntent.putExtra(FarmGoodsByClassificationActivity.class.getSimpleName(), allHomeIntegrationBean.getInfo().getLbt().get(position).getCat_id());
                        getActivity().startActivity(farmGoodsByClassificationIntent);
                        break;
                    case 16:// 直购
                        getActivity().startActivity(new Intent(getActivity(), MainActivity.class));
                        break;
                }
            }
        });

        banner_goods_img.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }
    
}
