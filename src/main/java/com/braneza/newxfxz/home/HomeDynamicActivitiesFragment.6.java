package com.braneza.newxfxz.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.amap.api.location.AMapLocationListener;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.cn.draberex.util.CNValidatorUtil;
import com.galmenex.activity.MainActivity;
import com.galmenex.activity.WebActivity;
import com.google.gson.Gson;
import com.braneza.newxfxz.NewMainActivity;
import com.braneza.newxfxz.base.NewBaseFragment;
import com.braneza.newxfxz.home.adpter.HomeShopAdapterNew;
import com.braneza.newxfxz.home.bean.ALLHomeIntegrationBean;
import com.braneza.newxfxz.login.LoginActivity;
import com.braneza.newxfxz.mine.applypromoters.ApplyPromotersActivity;
import com.braneza.newxfxz.mine.promoters.PromotersActivity;
import com.braneza.newxfxz.mine.supermembers.SuperMembersActivity;
import com.braneza.newxfxz.mine.supermembers.helper.ToastUtils;
import com.braneza.newxfxz.shop.FarmGoodsByClassificationActivity;
import com.braneza.newxfxz.shop.FarmGoodsDetailNewActivity;
import com.braneza.newxfxz.shop.FarmShopDetailNewActivity;
import com.braneza.newxfxz.shop.ShopDetailActivity;
import com.braneza.newxfxz.update.DownloadManager;
import com.braneza.newxfxz.utils.CustomPopWindow;
import com.braneza.newxfxz.utils.SpUtils;
import com.braneza.xfxz.activity.CommunityNextActivity;
import com.braneza.xfxz.adapter.HomeNetworkImageHolderView;
import com.braneza.xfxz.bean.NewsDetailBean;
import com.braneza.xfxz.bean.TopTypeEventBus;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.sunfusheng.marqueeview.MarqueeView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * Home fragment with the bottom activity banner, news marquee and shop list. It also receives
 * download progress through DownloadManager.downLoadSize.
 */
public class HomeDynamicActivitiesFragment extends NewBaseFragment implements AMapLocationListener, View.OnClickListener, View.OnTouchListener, DownloadManager.downLoadSize {
    private TextView titleAddress;
    private ConvenientBanner banner_goods_img;
    private MarqueeView mMarqueeViewTop;
    private ConvenientBanner banner_home_bottom;
    private RelativeLayout layout_shop;

    private List<String> news_list_top;
    private List<String> news_urls_top;
    private List<String> news_article_id;
    private NewsDetailBean newsDetailBean;
    private CustomPopWindow userPacketWindow;
    private boolean addresspop = false;
    private List<ALLHomeIntegrationBean.InfoBean.ShopListBean> shopListBeans = new ArrayList<>();
    private HomeShopAdapterNew homeShopAdapter;
    private boolean mCanLoad = false;
    private List<ImageView> mPoints;
    private int length = 2;
    private Handler handler;
    private int mPage = 1;
    private ALLHomeIntegrationBean allHomeIntegrationBean;

    /**
     * 轮播图加载适配器
     *
     * @param allHomeIntegrationBeen
     */

    private void initBottomBanner(List<String> allHomeIntegrationBeen) {
        //设置是否可以循环
        banner_home_bottom.setCanLoop(true);
        // Pages loop and turn automatically every 5000 ms.
        banner_home_bottom.startTurning(5000);
        //设置翻页时长
        banner_goods_img.setScrollDuration(150);
        banner_home_bottom.setPages(
                new CBViewHolderCreator() {
                    @Override
                    public Object createHolder() {
                        return new HomeNetworkImageHolderView();
                    }
                }, allHomeIntegrationBeen);
        //设置点击监听
        banner_home_bottom.setOnItemClickListener(new com.bigkoo.convenientbanner.listener.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The click position is used directly as an index into the
                // ad_list_activity_supplier list, so that list must have at least as many entries
                // as the banner pages passed to setPages. The item's tag picks the screen to open,
                // and tags with no case do nothing.
                switch (allHomeIntegrationBean.getInfo().getAd_list_activity_supplier().getInfo().get(position).getTag()) {
                    case 1:
                        //升级联赢
                        if (SpUtils.getBool("login")) {
                            // Tags 1, 2, 7, 8 and 10 require the stored "login" flag; without it
                            // the login screen opens instead.
                            startActivity(new Intent(mContext, SuperMembersActivity.class));
                        } else {
                            getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
                        }
                        break;
                    case 2:
                        if (SpUtils.getBool("login")) {
                            //升级推广员
                            if (SpUtils.getStr("promoters_level").equals("0")) {
                                startActivity(new Intent(mContext, ApplyPromotersActivity.class));
                            } else {
                                startActivity(new Intent(mContext, PromotersActivity.class));
                            }
                        } else {
                            getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
                        }

                        break;
                    case 3:
                        //商家展示页
                        Intent intent = new Intent(getActivity(), ShopDetailActivity.class);
                        intent.putExtra("mShopId", allHomeIntegrationBean.getInfo().getAd_list_activity_supplier().getInfo().get(position).getSupplier_id());
                        startActivity(intent);
                        break;
                    case 4:
                        //活动
                        Intent intentes = new Intent(getActivity(), CommunityNextActivity.class);
                        // The "" prefix turns each value into a String, so these extras are always
                        // passed as Strings whatever the getters return.
                        intentes.putExtra("cid", "" + allHomeIntegrationBean.getInfo().getAd_list_activity_supplier().getInfo().get(position).getCid());
                        intentes.putExtra("act_id", "" + allHomeIntegrationBean.getInfo().getAd_list_activity_supplier().getInfo().get(position).getAct_id());
                        intentes.putExtra("title", "" + allHomeIntegrationBean.getInfo().getAd_list_activity_supplier().getInfo().get(position).getTitle());
                        getActivity().startActivity(intentes);
                        break;
                    case 5:

                        //类型：url
                        if (CNValidatorUtil.isValidString(allHomeIntegrationBean.getInfo().getAd_list_activity_supplier().getInfo().get(position).getUrl())) {
                            Intent mIntent = new Intent(getActivity(), WebActivity.class);
                            mIntent.putExtra(WebActivity.class.getSimpleName(), allHomeIntegrationBean.getInfo().getAd_list_activity_supplier().getInfo().get(position).getUrl());
                            startActivity(mIntent);
                        }

                        break;
                    case 6:
                        //搜索页面
                        Intent searchintent = new Intent(getActivity(), SearchActivity.class);
                        getActivity().startActivity(searchintent);
                        break;
                    case 7:
                        //投票页面
                        if (SpUtils.getBool("login")) {
                            Intent voteintent = new Intent(getActivity(), VoteActivity.class);
                            voteintent.putExtra(VoteEnrollActivity.ACTIVITE_ID, allHomeIntegrationBean.getInfo().getAd_list_activity_supplier().getInfo().get(position).getActivity_id());
                            getActivity().startActivity(voteintent);
                        } else {
                            getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
                        }
                        break;
                    case 8:
                        //报名页面
                        if (SpUtils.getBool("login")) {
                            Intent voteenrollintent = new Intent(getActivity(), VoteEnrollActivity.class);
                            voteenrollintent.putExtra(VoteEnrollActivity.ACTIVITE_ID, allHomeIntegrationBean.getInfo().getAd_list_activity_supplier().getInfo().get(position).getActivity_id());
                            getActivity().startActivity(voteenrollintent);
                        } else {
                            getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
                        }
                        break;
                    case 10:
                        //投票列表
                        if (SpUtils.getBool("login")) {
                            Intent votelistintent = new Intent(mContext, HomeVoteListActivity.class);
                            votelistintent.putExtra(HomeVoteListActivity.TYPE, "all");
                            votelistintent.putExtra("title", "投票活动");
                            startActivity(votelistintent);
                        } else {
                            getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
                        }

                        break;
                    case 11:
                        //农产品商家介绍页
                        Intent farmShopIntent = new Intent(getActivity(), FarmShopDetailNewActivity.class);
                        farmShopIntent.putExtra(FarmShopDetailNewActivity.class.getSimpleName(), allHomeIntegrationBean.getInfo().getAd_list_activity_supplier().getInfo().get(position).getSupplier_id());
                        getActivity().startActivity(farmShopIntent);
                        break;
                    case 12:
                        //农产品商品介绍页
                        Intent farmShopGoodsDetailIntent = new Intent(getActivity(), FarmGoodsDetailNewActivity.class);
                        farmShopGoodsDetailIntent.putExtra(FarmGoodsDetailNewActivity.class.getSimpleName(), allHomeIntegrationBean.getInfo().getAd_list_activity_supplier().getInfo().get(position).getGoods_id());
                        getActivity().startActivity(farmShopGoodsDetailIntent);
                        break;
                    case 16:
                        //小城生活
                        Intent towActivity = new Intent(getActivity(), MainActivity.class);
                        getActivity().startActivity(towActivity);
                        break;
                    case 13:
                        //农产品商品首页
                        Intent farmHomeIntent = new Intent(getActivity(), com.braneza.newxfxz.home.farm.FarmHomeActivity.class);
                        getActivity().startActivity(farmHomeIntent);
                        break;
                    case 14:
                        //小区首页
                        Intent main = new Intent(getActivity(), NewMainActivity.class);
                        getActivity().startActivity(main);
                        break;
                    case 15:
                        //农产品商品栏目页
                        Intent farmGoodsByClassificationIntent = new Intent(getActivity(), FarmGoodsByClassificationActivity.class);
                        // This case takes cat_id from the lbt list at the same position, not from
                        // the supplier ad list used by the other cases.
                        farmGoodsByClassificationIntent.putExtra(FarmGoodsByClassificationActivity.class.getSimpleName(), allHomeIntegrationBean.getInfo().getLbt().get(position).getCat_id());
                        getActivity().startActivity(farmGoodsByClassificationIntent);
                        break;
                    default:
                        break;
                }
            }

        });
        banner_home_bottom.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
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

    @Override
    public void getDownLoadSize(long current, long total, File file) {
        // Progress is packed into a Message and handed to the handler rather than handled on the
        // calling thread. The keys "current", "total" and "file" must match what the handler
        // reads. The file goes in as its string form.
        Message message = new Message();
        Bundle bundle = new Bundle();
        bundle.putLong("current", current);
        bundle.putLong("total", total);
        bundle.putString("file", file.toString());
        message.setData(bundle);
        handler.sendMessage(message);
    }

    private void checkPointBtn(int position) {
        // length is fixed at 2, so mPoints must hold at least two dots. A position outside 0..1
        // leaves both dots in the normal state.
        for (int i = 0; i < length; i++) {
            if (position == i) {
                mPoints.get(i).setImageResource(com.braneza.xfxz.R.drawable.dot_focus);
            } else {
                mPoints.get(i).setImageResource(com.braneza.xfxz.R.drawable.dot_normal);
            }
        }
    }

    /**
     * 发送eventBus顶部导航栏消息
     */
    private void navigationTop() {
        TopTypeEventBus topTypeEventBus = new TopTypeEventBus();
        // Event code 0 carries the whole home bean to every TopTypeEventBus subscriber on the
        // default bus.
        topTypeEventBus.eventCode = 0;
        topTypeEventBus.date = allHomeIntegrationBean;
        EventBus.getDefault().post(topTypeEventBus);

    }

    private void is_address(boolean flag) {
        // Values "1", "2" and "3" all show the stored title_address. Any other value is shown as
        // the title text itself. Only "1" with an existing popup sets addresspop.
        if (allHomeIntegrationBean.getInfo().getIs_address().equals("2")) {
            //推荐小区
            titleAddress.setText(SpUtils.getStr("title_address"));
        } else if (allHomeIntegrationBean.getInfo().getIs_address().equals("1")) {
            //附近小区
            titleAddress.setText(SpUtils.getStr("title_address"));
            if (userPacketWindow != null) {
                addresspop = true;

            }
        } else if (allHomeIntegrationBean.getInfo().getIs_address().equals("3")) {
            //切换/选择小区
            titleAddress.setText(SpUtils.getStr("title_address"));
        } else {
            titleAddress.setText(allHomeIntegrationBean.getInfo().getIs_address());
        }
    }

    /**
     * 顶部文字滚动
     */
    private void xiaoMessage() {

        // tag(this) groups the request under this fragment for cancellation by tag. The cached
        // response is stored under the fixed key "cacheKey".
        OkGo.get("https://www.town-news.example/api/app/news.php?act=new_list")
                .tag(this)
                .cacheKey("cacheKey")
                .cacheMode(CacheMode.DEFAULT)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // A parse failure or a null inside the response lands in the catch and
                        // shows the same toast as a non-200 code. Network errors reach onError and
                        // show nothing.
                        try {
                            Gson gson = new Gson();
                            newsDetailBean = gson.fromJson(s, NewsDetailBean.class);
                            if (newsDetailBean.getCode() == 200) {
                                // The three lists grow in step, so entry i in the marquee lines up
                                // with url i and article id i.
                                for (int i = 0; i < newsDetailBean.getData().size(); i++) {
                                    String article_title = newsDetailBean.getData().get(i).getTitle();
                                    String article_url = newsDetailBean.getData().get(i).getUrl();
                                    String article_id = newsDetailBean.getData().get(i).getArticle_id();
                                    news_list_top.add(article_title);
                                    news_urls_top.add(article_url);
                                    news_article_id.add(article_id);
                                }
                                // The marquee is restarted with the whole accumulated title list.
                                mMarqueeViewTop.startWithList(news_list_top);
                            } else {
                                ToastUtils.show(getActivity(), "数据加载失败，请稍后再试");
                            }
                        } catch (Exception e) {
                            ToastUtils.show(getActivity(), "数据加载失败，请稍后再试");
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {

                    }
                });

    }

    /**
     * 商家列表
     */
    private void myshop() {
        // An empty list on the first page shows layout_shop and clears the adapter. An empty list
        // on a later page takes the else branch instead and only appends nothing.
        if (allHomeIntegrationBean.getInfo().getShop_list().size() < 1 && mPage == 1) {
            layout_shop.setVisibility(View.VISIBLE);
            shopListBeans.clear();
            homeShopAdapter.notifyDataSetChanged();
        } else {
            layout_shop.setVisibility(View.GONE);
            // Page 1 replaces the list; later pages append to it.
            if (mPage == 1) {
                shopListBeans.clear();
            }
            shopListBeans.addAll(allHomeIntegrationBean.getInfo().getShop_list());
            if (allHomeIntegrationBean.getInfo().getShop_list().size() > 9) {
            }
            // mCanLoad becomes true for every non-empty page, and also for any page after the
            // first even when that page returned no shops.
            mCanLoad = true;
            // An advertisement row goes after this page's shops only when the page has more than 3
            // shops and the loading ad's is_show is "1". The row is flagged with
            // setAdvertisement(true) and carries the loading ad bean instead of shop data. Calling
            // equals on the literal keeps a null is_show from throwing.
            if (allHomeIntegrationBean.getInfo().getShop_list().size() > 3 && "1".equals(allHomeIntegrationBean.getInfo().getAd_list_loading().getIs_show())) {
                ALLHomeIntegrationBean.InfoBean.ShopListBean shopListBean = new ALLHomeIntegrationBean.InfoBean.ShopListBean();
                shopListBean.setAdvertisement(true);
                shopListBean.setAdListLoadingBean(allHomeIntegrationBean.getInfo().getAd_list_loading());
                shopListBeans.add(shopListBean);
            }
            // canps is true only when is_user_inshow equals 1.
            homeShopAdapter.canps = 1 == allHomeIntegrationBean.getInfo().getIs_user_inshow();
            homeShopAdapter.notifyDataSetChanged();
        }
    }
}
