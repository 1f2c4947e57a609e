package com.braneza.newxfxz.home;
import android.content.Intent;
import android.view.View;
import com.amap.api.location.AMapLocationListener;
import com.braneza.newxfxz.base.NewBaseFragment;
import com.braneza.newxfxz.home.bean.ALLHomeIntegrationBean;
import com.braneza.newxfxz.login.LoginActivity;
import com.braneza.newxfxz.update.DownloadManager;
import com.braneza.newxfxz.utils.SpUtils;

/****首页动态*******/
public class HomeDynamicActivitiesFragment extends NewBaseFragment implements AMapLocationListener, View.OnClickListener, View.OnTouchListener, DownloadManager.downLoadSize {

    /**
     * Holds the home page data that every advertisement and activity tap reads. It must be loaded
     * before checkStatusForAdvertisement runs.
     */
    private ALLHomeIntegrationBean allHomeIntegrationBean;
    /**
     * Shared by supermembers() and promoters(). It starts true and drops to false on the first
     * request, so a super member request also stops a later promoter request, and the reverse,
     * until something sets it back to true.
     */
    private boolean isUser = true;

    /**
     * renumber picks the slot and leftbtn picks the entry. 1 to 3 are the above, center and below
     * pairs, where left is index 0 and right is index 1. 4 and 5 always take index 0, and 6 to 9
     * are activity entries. 10 opens the vote list. Any other value does nothing.
     * allHomeIntegrationBean and each slot's getInfo() chain must be non-null before a tap reaches
     * here.
     */
    private void checkStatusForAdvertisement(int renumber, boolean leftbtn) {
        switch (renumber) {
            case 1:
                //上
                if (leftbtn) {
                    // The left button reads index 0. A null or empty list makes the tap do
                    // nothing.
                    if (allHomeIntegrationBean.getInfo().getAd_list_above().getInfo() != null && allHomeIntegrationBean.getInfo().getAd_list_above().getInfo().size() > 0) {
                        enterOtherPage(allHomeIntegrationBean.getInfo().getAd_list_above().getInfo().get(0).getTag(),
                                allHomeIntegrationBean.getInfo().getAd_list_above().getInfo().get(0).getSupplier_id(),
                                allHomeIntegrationBean.getInfo().getAd_list_above().getInfo().get(0).getUrl(),
                                allHomeIntegrationBean.getInfo().getAd_list_above().getInfo().get(0).getCid(),
                                allHomeIntegrationBean.getInfo().getAd_list_above().getInfo().get(0).getAct_id(),
                                allHomeIntegrationBean.getInfo().getAd_list_above().getInfo().get(0).getTitle(),
                                allHomeIntegrationBean.getInfo().getAd_list_above().getInfo().get(0).getActivity_id(),
                                allHomeIntegrationBean.getInfo().getAd_list_above().getInfo().get(0).getGoods_id());
                    }
                } else {
                    // The right button reads index 1, so it needs at least two entries. With only
                    // one ad the right tap does nothing.
                    if (allHomeIntegrationBean.getInfo().getAd_list_above().getInfo() != null && allHomeIntegrationBean.getInfo().getAd_list_above().getInfo().size() > 1) {
                        enterOtherPage(allHomeIntegrationBean.getInfo().getAd_list_above().getInfo().get(1).getTag(),
                                allHomeIntegrationBean.getInfo().getAd_list_above().getInfo().get(1).getSupplier_id(),
                                allHomeIntegrationBean.getInfo().getAd_list_above().getInfo().get(1).getUrl(),
                                allHomeIntegrationBean.getInfo().getAd_list_above().getInfo().get(1).getCid(),
                                allHomeIntegrationBean.getInfo().getAd_list_above().getInfo().get(1).getAct_id(),
                                allHomeIntegrationBean.getInfo().getAd_list_above().getInfo().get(1).getTitle(),
                                allHomeIntegrationBean.getInfo().getAd_list_above().getInfo().get(1).getActivity_id(),
                                allHomeIntegrationBean.getInfo().getAd_list_above().getInfo().get(1).getGoods_id());
                    }
                }
                break;
            case 2:
                //中
                if (leftbtn) {
                    if (allHomeIntegrationBean.getInfo().getAd_list_center().getInfo() != null && allHomeIntegrationBean.getInfo().getAd_list_center().getInfo().size() > 0) {
                        enterOtherPage(allHomeIntegrationBean.getInfo().getAd_list_center().getInfo().get(0).getTag(),
                                allHomeIntegrationBean.getInfo().getAd_list_center().getInfo().get(0).getSupplier_id(),
                                allHomeIntegrationBean.getInfo().getAd_list_center().getInfo().get(0).getUrl(),
                                allHomeIntegrationBean.getInfo().getAd_list_center().getInfo().get(0).getCid(),
                                allHomeIntegrationBean.getInfo().getAd_list_center().getInfo().get(0).getAct_id(),
                                allHomeIntegrationBean.getInfo().getAd_list_center().getInfo().get(0).getTitle(),
                                allHomeIntegrationBean.getInfo().getAd_list_center().getInfo().get(0).getActivity_id(),
                                allHomeIntegrationBean.getInfo().getAd_list_center().getInfo().get(0).getGoods_id());
                    }
                } else {
                    if (allHomeIntegrationBean.getInfo().getAd_list_center().getInfo() != null && allHomeIntegrationBean.getInfo().getAd_list_center().getInfo().size() > 1) {
                        enterOtherPage(allHomeIntegrationBean.getInfo().getAd_list_center().getInfo().get(1).getTag(),
                                allHomeIntegrationBean.getInfo().getAd_list_center().getInfo().get(1).getSupplier_id(),
                                allHomeIntegrationBean.getInfo().getAd_list_center().getInfo().get(1).getUrl(),
                                allHomeIntegrationBean.getInfo().getAd_list_center().getInfo().get(1).getCid(),
                                allHomeIntegrationBean.getInfo().getAd_list_center().getInfo().get(1).getAct_id(),
                                allHomeIntegrationBean.getInfo().getAd_list_center().getInfo().get(1).getTitle(),
                                allHomeIntegrationBean.getInfo().getAd_list_center().getInfo().get(1).getActivity_id(),
                                allHomeIntegrationBean.getInfo().getAd_list_center().getInfo().get(1).getGoods_id());
                    }
                }
                break;
            case 3:
                //下
                if (leftbtn) {
                    if (allHomeIntegrationBean.getInfo().getAd_list_downward().getInfo() != null && allHomeIntegrationBean.getInfo().getAd_list_downward().getInfo().size() > 0) {
                        enterOtherPage(allHomeIntegrationBean.getInfo().getAd_list_downward().getInfo().get(0).getTag(),
                                allHomeIntegrationBean.getInfo().getAd_list_downward().getInfo().get(0).getSupplier_id(),
                                allHomeIntegrationBean.getInfo().getAd_list_downward().getInfo().get(0).getUrl(),
                                allHomeIntegrationBean.getInfo().getAd_list_downward().getInfo().get(0).getCid(),
                                allHomeIntegrationBean.getInfo().getAd_list_downward().getInfo().get(0).getAct_id(),
                                allHomeIntegrationBean.getInfo().getAd_list_downward().getInfo().get(0).getTitle(),
                                allHomeIntegrationBean.getInfo().getAd_list_downward().getInfo().get(0).getActivity_id(),
                                allHomeIntegrationBean.getInfo().getAd_list_downward().getInfo().get(0).getGoods_id());
                    }
                } else {
                    if (allHomeIntegrationBean.getInfo().getAd_list_downward().getInfo() != null && allHomeIntegrationBean.getInfo().getAd_list_downward().getInfo().size() > 1) {
                        enterOtherPage(allHomeIntegrationBean.getInfo().getAd_list_downward().getInfo().get(1).getTag(),
                                allHomeIntegrationBean.getInfo().getAd_list_downward().getInfo().get(1).getSupplier_id(),
                                allHomeIntegrationBean.getInfo().getAd_list_downward().getInfo().get(1).getUrl(),
                                allHomeIntegrationBean.getInfo().getAd_list_downward().getInfo().get(1).getCid(),
                                allHomeIntegrationBean.getInfo().getAd_list_downward().getInfo().get(1).getAct_id(),
                                allHomeIntegrationBean.getInfo().getAd_list_downward().getInfo().get(1).getTitle(),
                                allHomeIntegrationBean.getInfo().getAd_list_downward().getInfo().get(1).getActivity_id(),
                                allHomeIntegrationBean.getInfo().getAd_list_downward().getInfo().get(1).getGoods_id());
                    }
                }
                break;
            // Unlike cases 1 to 3, there is no null or size check here. The banner-down list is
            // expected to hold at least one entry.
            case 4:
                //banner下
                enterOtherPage(allHomeIntegrationBean.getInfo().getAd_list_banner_down().getInfo().get(0).getTag(),
                        allHomeIntegrationBean.getInfo().getAd_list_banner_down().getInfo().get(0).getSupplier_id(),
                        allHomeIntegrationBean.getInfo().getAd_list_banner_down().getInfo().get(0).getUrl(),
                        allHomeIntegrationBean.getInfo().getAd_list_banner_down().getInfo().get(0).getCid(),
                        allHomeIntegrationBean.getInfo().getAd_list_banner_down().getInfo().get(0).getAct_id(),
                        allHomeIntegrationBean.getInfo().getAd_list_banner_down().getInfo().get(0).getTitle(),
                        allHomeIntegrationBean.getInfo().getAd_list_banner_down().getInfo().get(0).getActivity_id(),
                        allHomeIntegrationBean.getInfo().getAd_list_banner_down().getInfo().get(0).getGoods_id());

                break;
            // As with case 4, the gif list is read at index 0 without a check, so it must hold at
            // least one entry.
            case 5:
                //gif
                enterOtherPage(allHomeIntegrationBean.getInfo().getAd_list_gif().getInfo().get(0).getTag(),
                        allHomeIntegrationBean.getInfo().getAd_list_gif().getInfo().get(0).getSupplier_id(),
                        allHomeIntegrationBean.getInfo().getAd_list_gif().getInfo().get(0).getUrl(),
                        allHomeIntegrationBean.getInfo().getAd_list_gif().getInfo().get(0).getCid(),
                        allHomeIntegrationBean.getInfo().getAd_list_gif().getInfo().get(0).getAct_id(),
                        allHomeIntegrationBean.getInfo().getAd_list_gif().getInfo().get(0).getTitle(),
                        allHomeIntegrationBean.getInfo().getAd_list_gif().getInfo().get(0).getActivity_id(),
                        allHomeIntegrationBean.getInfo().getAd_list_gif().getInfo().get(0).getGoods_id());

                break;
            //动态活动
            case 6:
                // Cases 6 to 9 map to activity index renumber minus 6, so renumber 8 reads get(2).
                // The list needs at least renumber minus 5 entries.
                switchPosition(allHomeIntegrationBean.getInfo().getAd_list_activity().getInfo().get(0));
                break;
            case 7:
                switchPosition(allHomeIntegrationBean.getInfo().getAd_list_activity().getInfo().get(1));
                break;
            case 8:
                switchPosition(allHomeIntegrationBean.getInfo().getAd_list_activity().getInfo().get(2));
                break;
            case 9:
                switchPosition(allHomeIntegrationBean.getInfo().getAd_list_activity().getInfo().get(3));
                break;
            case 10:
                //投票活动
                if (SpUtils.getBool("login")) {
                    Intent votelistintent = new Intent(mContext, HomeVoteListActivity.class);
                    // Passes "all" as the TYPE extra and a fixed title to the vote list.
                    votelistintent.putExtra(HomeVoteListActivity.TYPE, "all");
                    votelistintent.putExtra("title", "投票活动");
                    startActivity(votelistintent);
                } else {
                    getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;

        }

    }

    //超级会员

    private void supermembers() {
        // Without login nothing is requested, and isUser stays unchanged, so the first tap after
        // logging in still sends the request.
        if (SpUtils.getBool("login")) {

            // Only the first tap while isUser is true sends a request. The flag is cleared before
            // request() so repeated taps send no duplicate requests.
            if (isUser) {
                isUser = false;
                // "1" requests super membership. promoters() sends "2" through the same request().
                request("1");
            }
        } else {
            getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
        }
    }


    //推广员

    private void promoters() {
        if (SpUtils.getBool("login")) {
            // This is the same flag as in supermembers(), so a pending super member request also
            // ignores this tap.
            if (isUser) {

                isUser = false;
                // "2" is the promoter request. It is sent at most once while isUser is false.
                request("2");
            }
        } else {
            getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
        }
    }

}
