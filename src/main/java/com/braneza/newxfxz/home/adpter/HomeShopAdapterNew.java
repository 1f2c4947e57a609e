/*
 * Binds each home-list entry into one shared row layout. The row shows either an advertising block
 * of up to five tappable slots or a shop card, chosen by the entry's advertisement flag, and the
 * other part is hidden. Ad slots load rounded images through ImageLoader. When a slot is tapped,
 * its ad entry goes to nextActivity, which reads the entry's numeric tag and starts the matching
 * screen, sending logged-out users to login for some tags. Shop cards show fees, badges and
 * promotion tags, and keep the tags' expanded or single-line state on the entry itself. The canps
 * flag, set from outside, changes the badges of shops whose xiuxi is "1" at the next bind.
 */
package com.braneza.newxfxz.home.adpter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.load.Transformation;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cn.draberex.util.CNValidatorUtil;
import com.galmenex.activity.WebActivity;
import com.braneza.newxfxz.home.HomeVoteListActivity;
import com.braneza.newxfxz.home.VoteActivity;
import com.braneza.newxfxz.home.VoteEnrollActivity;
import com.braneza.newxfxz.home.bean.ALLHomeIntegrationBean;
import com.braneza.newxfxz.login.LoginActivity;
import com.braneza.newxfxz.mine.applypromoters.ApplyPromotersActivity;
import com.braneza.newxfxz.mine.promoters.PromotersActivity;
import com.braneza.newxfxz.mine.supermembers.SuperMembersActivity;
import com.braneza.newxfxz.shop.ShopDetailActivity;
import com.galmenex.view.util.ImageLoader;
import com.braneza.newxfxz.utils.SpUtils;
import com.braneza.xfxz.R;
import com.braneza.xfxz.activity.CommunityNextActivity;
import com.braneza.xfxz.utils.GlideRoundTransUtils;

import java.util.ArrayList;
import java.util.List;

import me.next.tagview.TagCloudView;

/**
 * Every row inflates the same item_grid_shangpu_new layout, so each bind must set the visibility
 * of both the ad block and the shop block, because a recycled view keeps whatever the previous
 * entry left in it.
 */
public class HomeShopAdapterNew extends BaseQuickAdapter<ALLHomeIntegrationBean.InfoBean.ShopListBean, BaseViewHolder> {


    public LayoutInflater inflater;
    /**
     * Read only inside convert, and only for shops whose xiuxi is "1"; a change shows only when
     * rows are bound again, for example after the list is refreshed. The default of true keeps the
     * normal brand and new badges.
     */
    public boolean canps = true;
    /**
     * Context used both to start every screen in nextActivity and to build the rounded-corner
     * transformations for image loads.
     */
    private Context mContext;
    /**
     * Created once in the constructor and shared by every image load in the adapter, ad slots and
     * shop logos alike.
     */
    private ImageLoader imageLoader;

    /**
     * Fills one row. A null entry returns without touching the recycled view. Ad entries hide the
     * shop block and fill the slots from getAdListLoadingBean; all other entries hide the ad block
     * and fill the shop card.
     */
    @Override
    protected void convert(BaseViewHolder helper, final ALLHomeIntegrationBean.InfoBean.ShopListBean item) {
        if (item != null) {
            //广告布局

            if (item.isAdvertisement()) {
                // setGone with false hides the view as GONE, so the shop card takes no space in an
                // ad row.
                helper.setGone(R.id.layout_shangpu, false);
                helper.setVisible(R.id.activie_layout, true);

                LinearLayout loading_ad_layout1 = helper.getView(R.id.loading_ad_layout1);
                LinearLayout loading_ad_layout2 = helper.getView(R.id.loading_ad_layout2);
                LinearLayout loading_ad_layout3 = helper.getView(R.id.loading_ad_layout3);
                LinearLayout loading_ad_layout4 = helper.getView(R.id.loading_ad_layout4);
                LinearLayout loading_ad_layout5 = helper.getView(R.id.loading_ad_layout5);

                ImageView image1 = helper.getView(R.id.image1);
                ImageView image2 = helper.getView(R.id.image2);
                ImageView image3 = helper.getView(R.id.image3);
                ImageView image4 = helper.getView(R.id.image4);
                ImageView image5 = helper.getView(R.id.image5);

                TextView text1 = helper.getView(R.id.text1);
                TextView text2 = helper.getView(R.id.text2);
                TextView text3 = helper.getView(R.id.text3);
                TextView text4 = helper.getView(R.id.text4);
                TextView text5 = helper.getView(R.id.text5);
                TextView title_activie_layout = helper.getView(R.id.title_activie_layout);
                // Each slot's listener reads the entry's list at tap time and uses a fixed index.
                // With fewer entries than the slot's number, get throws and the empty catch turns
                // the tap into nothing; for example, tapping slot 4 when there are three entries
                // starts no screen.
                loading_ad_layout1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            nextActivity(item.getAdListLoadingBean().getInfo().get(0));
                        } catch (Exception e) {
                        }
                    }
                });
                loading_ad_layout2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            nextActivity(item.getAdListLoadingBean().getInfo().get(1));
                        } catch (Exception e) {
                        }
                    }
                });
                loading_ad_layout3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            nextActivity(item.getAdListLoadingBean().getInfo().get(2));
                        } catch (Exception e) {
                        }
                    }
                });
                loading_ad_layout4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            nextActivity(item.getAdListLoadingBean().getInfo().get(3));
                        } catch (Exception e) {
                        }
                    }
                });
                loading_ad_layout5.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            nextActivity(item.getAdListLoadingBean().getInfo().get(4));
                        } catch (Exception e) {
                        }
                    }
                });
                // The title shows only when it is non-null with at least one character; otherwise
                // it is GONE so no blank header keeps space.
                if (item.getAdListLoadingBean().getTitle() != null && item.getAdListLoadingBean().getTitle().length() > 0) {
                    title_activie_layout.setVisibility(View.VISIBLE);
                    title_activie_layout.setText(item.getAdListLoadingBean().getTitle());
                } else {
                    title_activie_layout.setVisibility(View.GONE);

                }
                // Only a non-null, non-empty list changes the slots; when the list is null or
                // empty this whole block is skipped.
                if (item.getAdListLoadingBean().getInfo() != null && item.getAdListLoadingBean().getInfo().size() > 0) {
                    // Slots 2 to 5 and their captions are first made visible, because the view may
                    // come from a row where an earlier case hid them; each branch below then hides
                    // only what it does not use.
                    loading_ad_layout2.setVisibility(View.VISIBLE);
                    loading_ad_layout3.setVisibility(View.VISIBLE);
                    loading_ad_layout4.setVisibility(View.VISIBLE);
                    loading_ad_layout5.setVisibility(View.VISIBLE);
                    text2.setVisibility(View.VISIBLE);
                    text3.setVisibility(View.VISIBLE);
                    text4.setVisibility(View.VISIBLE);
                    text5.setVisibility(View.VISIBLE);
                    // The first entry's show_type sets the shape of the whole block: "1" shows one
                    // image, "2" shows two, and any other value lays out as many slots as there
                    // are entries. Captions are not filled for types "1" and "2".
                    if ("1".equals(item.getAdListLoadingBean().getInfo().get(0).getShow_type())) {
                        loading_ad_layout2.setVisibility(View.GONE);
                        text2.setVisibility(View.GONE);
                        loading_ad_layout3.setVisibility(View.GONE);
                        text3.setVisibility(View.GONE);
                        loading_ad_layout4.setVisibility(View.GONE);
                        text4.setVisibility(View.GONE);
                        loading_ad_layout5.setVisibility(View.GONE);
                        text5.setVisibility(View.GONE);

                        try {
                            // Every image uses a rounded-corner transformation with radius 10; a
                            // failure is printed and the rest of the bind continues.
                            imageLoader.load(image1, item.getAdListLoadingBean().getInfo().get(0).getImg(), null, 0, new Transformation[]{new GlideRoundTransUtils(mContext, 10)});
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else if ("2".equals(item.getAdListLoadingBean().getInfo().get(0).getShow_type())) {
                        loading_ad_layout3.setVisibility(View.GONE);
                        text3.setVisibility(View.GONE);
                        loading_ad_layout4.setVisibility(View.GONE);
                        text4.setVisibility(View.GONE);
                        loading_ad_layout5.setVisibility(View.GONE);
                        text5.setVisibility(View.GONE);

                        try {
                            imageLoader.load(image1, item.getAdListLoadingBean().getInfo().get(0).getImg(), null, 0, new Transformation[]{new GlideRoundTransUtils(mContext, 10)});
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            // Type "2" also reads entry 1; with a single entry, get(1) throws
                            // inside this try, so only the second image stays unloaded.
                            imageLoader.load(image2, item.getAdListLoadingBean().getInfo().get(1).getImg(), null, 0, new Transformation[]{new GlideRoundTransUtils(mContext, 10)});
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Counts 1 to 4 mark the unused slots INVISIBLE rather than GONE, so they
                        // keep their space and the filled slots stay in their positions; for
                        // example, three entries fill slots 1 to 3 and leave 4 and 5 as blank
                        // space.
                        switch (item.getAdListLoadingBean().getInfo().size()) {
                            case 1:
                                loading_ad_layout2.setVisibility(View.INVISIBLE);
                                loading_ad_layout3.setVisibility(View.INVISIBLE);
                                loading_ad_layout4.setVisibility(View.INVISIBLE);
                                loading_ad_layout5.setVisibility(View.INVISIBLE);
                                try {
                                    imageLoader.load(image1, item.getAdListLoadingBean().getInfo().get(0).getImg(), null, 0, new Transformation[]{new GlideRoundTransUtils(mContext, 10)});

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                text1.setText(item.getAdListLoadingBean().getInfo().get(0).getTitle());
                                break;
                            case 2:
                                loading_ad_layout3.setVisibility(View.INVISIBLE);
                                loading_ad_layout4.setVisibility(View.INVISIBLE);
                                loading_ad_layout5.setVisibility(View.INVISIBLE);
                                try {
                                    imageLoader.load(image1, item.getAdListLoadingBean().getInfo().get(0).getImg(), null, 0, new Transformation[]{new GlideRoundTransUtils(mContext, 10)});
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                text1.setText(item.getAdListLoadingBean().getInfo().get(0).getTitle());
                                try {
                                    imageLoader.load(image2, item.getAdListLoadingBean().getInfo().get(1).getImg(), null, 0, new Transformation[]{new GlideRoundTransUtils(mContext, 10)});
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                text2.setText(item.getAdListLoadingBean().getInfo().get(1).getTitle());
                                break;
                            case 3:
                                loading_ad_layout4.setVisibility(View.INVISIBLE);
                                loading_ad_layout5.setVisibility(View.INVISIBLE);
                                try {
                                    imageLoader.load(image1, item.getAdListLoadingBean().getInfo().get(0).getImg(), null, 0, new Transformation[]{new GlideRoundTransUtils(mContext, 10)});
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                text1.setText(item.getAdListLoadingBean().getInfo().get(0).getTitle());
                                try {
                                    imageLoader.load(image2, item.getAdListLoadingBean().getInfo().get(1).getImg(), null, 0, new Transformation[]{new GlideRoundTransUtils(mContext, 10)});
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                text2.setText(item.getAdListLoadingBean().getInfo().get(1).getTitle());
                                try {
                                    imageLoader.load(image3, item.getAdListLoadingBean().getInfo().get(2).getImg(), null, 0, new Transformation[]{new GlideRoundTransUtils(mContext, 10)});
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                text3.setText(item.getAdListLoadingBean().getInfo().get(2).getTitle());
                                break;
                            case 4:

                                loading_ad_layout5.setVisibility(View.INVISIBLE);
                                try {
                                    imageLoader.load(image1, item.getAdListLoadingBean().getInfo().get(0).getImg(), null, 0, new Transformation[]{new GlideRoundTransUtils(mContext, 10)});
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                text1.setText(item.getAdListLoadingBean().getInfo().get(0).getTitle());
                                try {
                                    imageLoader.load(image2, item.getAdListLoadingBean().getInfo().get(1).getImg(), null, 0, new Transformation[]{new GlideRoundTransUtils(mContext, 10)});
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                text2.setText(item.getAdListLoadingBean().getInfo().get(1).getTitle());
                                try {
                                    imageLoader.load(image3, item.getAdListLoadingBean().getInfo().get(2).getImg(), null, 0, new Transformation[]{new GlideRoundTransUtils(mContext, 10)});
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                text3.setText(item.getAdListLoadingBean().getInfo().get(2).getTitle());
                                try {
                                    imageLoader.load(image4, item.getAdListLoadingBean().getInfo().get(3).getImg(), null, 0, new Transformation[]{new GlideRoundTransUtils(mContext, 10)});
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                text4.setText(item.getAdListLoadingBean().getInfo().get(3).getTitle());
                                break;
                            // Five or more entries fill all five slots; entries past the fifth are
                            // neither shown nor reachable by a tap.
                            default:
                                try {
                                    imageLoader.load(image1, item.getAdListLoadingBean().getInfo().get(0).getImg(), null, 0, new Transformation[]{new GlideRoundTransUtils(mContext, 10)});
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                text1.setText(item.getAdListLoadingBean().getInfo().get(0).getTitle());
                                try {
                                    imageLoader.load(image2, item.getAdListLoadingBean().getInfo().get(1).getImg(), null, 0, new Transformation[]{new GlideRoundTransUtils(mContext, 10)});
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                text2.setText(item.getAdListLoadingBean().getInfo().get(1).getTitle());
                                try {
                                    imageLoader.load(image3, item.getAdListLoadingBean().getInfo().get(2).getImg(), null, 0, new Transformation[]{new GlideRoundTransUtils(mContext, 10)});
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                text3.setText(item.getAdListLoadingBean().getInfo().get(2).getTitle());
                                try {
                                    imageLoader.load(image4, item.getAdListLoadingBean().getInfo().get(3).getImg(), null, 0, new Transformation[]{new GlideRoundTransUtils(mContext, 10)});
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                text4.setText(item.getAdListLoadingBean().getInfo().get(3).getTitle());
                                try {
                                    imageLoader.load(image5, item.getAdListLoadingBean().getInfo().get(4).getImg(), null, 0, new Transformation[]{new GlideRoundTransUtils(mContext, 10)});
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                text5.setText(item.getAdListLoadingBean().getInfo().get(4).getTitle());
                                break;
                        }

                    }


                }

            } else {
                // setGone with true shows the shop card; the badges below then depend on xiuxi and
                // canps.
                helper.setGone(R.id.layout_shangpu, true);
                // The closed-shop check governs the badges only when xiuxi is "1". When canps is
                // false, the cannot-deliver mark is shown and the brand and new badges are hidden.
                // For any other xiuxi value, the mark is hidden and the badges follow the shop's flags.
                if ("1".equals(item.getXiuxi())) {
                    if (canps) {
                        helper.setGone(R.id.img_can_not_ps, false);
                        helper.setGone(R.id.img_brand_shop, "1".equals(item.getBrand_shop()));
                        helper.setGone(R.id.img_new_shop, "1".equals(item.getNew_shop()));
                    } else {
                        helper.setGone(R.id.img_can_not_ps, true);
                        helper.setGone(R.id.img_brand_shop, false);
                        helper.setGone(R.id.img_new_shop, false);
                    }
                } else {
                    helper.setGone(R.id.img_can_not_ps, false);
                    helper.setGone(R.id.img_brand_shop, "1".equals(item.getBrand_shop()));
                    helper.setGone(R.id.img_new_shop, "1".equals(item.getNew_shop()));
                }
                // Hides the ad block, then the chained calls fill the card. Values are joined into
                // text as given: a shipping fee of 3 shows as "配送费 ¥3元", and a null shows as
                // "null". layout_xiuxi shows only when xiuxi is "0". layout_man shows when any of
                // the four offer strings is not exactly empty, and a null counts as not empty
                // because "".equals(null) is false. The manjian layout is set in this chain and
                // set again below.
                helper.setGone(R.id.activie_layout, false);
                //店铺名字
                helper.setText(R.id.tv_item_shangpu_title, item.getSupplier_name())
                        //店铺离你的距离
                        .setText(R.id.tv_item_shangpu_away, TextUtils.isEmpty(item.getJuli()) ? "" : "" + item.getJuli())
                        //店铺配送费
                        .setText(R.id.txt_distribution_money, "配送费 ¥" + item.getShipping_fee() + "元")
                        //最小起送费
                        .setText(R.id.tv_item_manqi, "¥" + item.getManqi() + "起送")
                        //店铺预计到达时间（分钟）
                        .setText(R.id.tv_item_time, item.getExpect_delivery() + "分钟")
                        .setGone(R.id.layout_xiuxi, "0".equals(item.getXiuxi()))
                        //店铺满减，红包，首单减信息
                        .setGone(R.id.layout_man, !"".equals(item.getRedpacket_text())
                                || !"".equals(item.getManjian())
                                || !"".equals(item.getMansong())
                                || !"".equals(item.getShoudanlijian()))
                        //首单减信息
                        .setText(R.id.txt_shoudan, item.getShoudanlijian())
                        //红包信息
                        .setText(R.id.txt_red, item.getRedpacket_text())
                        //月销量
                        .setText(R.id.txt_sales, "月销量 " + item.getSales())
                        //是否显示首单减信息
                        .setGone(R.id.txt_shoudan, CNValidatorUtil.isValidString(item.getShoudanlijian()))
                        //是否显示红包信息
                        .setGone(R.id.txt_red, CNValidatorUtil.isValidString(item.getRedpacket_text()))
                        //是否显示满减信息
                        .setGone(R.id.txt_manjian_layout, !"".equals(item.getManjian()))
                        //是否显示标签
                        .setGone(R.id.img_super, item.getIs_supp().equals("1"));

                // Captured as finals so the listeners and the posted check below act on this row's
                // own views.
                final TagCloudView tag_cloud_view = helper.getView(R.id.tag_cloud_view);
                final ImageView imageView = helper.getView(R.id.txt_expandable_btn);
                //加载店铺满减信息
                if (CNValidatorUtil.isValidList(item.getManjian_list())) {
                    helper.setVisible(R.id.txt_manjian_layout, true);
                    List<String> tags = new ArrayList<>();
                    for (int i = 0; i < item.getManjian_list().size(); i++) {
                        tags.add(item.getManjian_list().get(i).toString());
                    }
                    tag_cloud_view.setTagsDataOnly(tags);
                    // The single-line state is read from the entry, so a row that scrolls away and
                    // is bound again keeps the user's choice. The open icon marks the collapsed
                    // state and putaway the expanded one.
                    tag_cloud_view.singleLine(item.isShowSingleLineTags());
                    imageView.setImageResource(item.isShowSingleLineTags() ? R.drawable.home_icon_open : R.drawable.home_icon_putaway);
                } else {
                    helper.setGone(R.id.txt_manjian_layout, false);
                }


                // A tap on a tag flips the entry's flag and redraws the tags and icon; the toggle
                // runs only while isSingleLineOnly returns false.
                tag_cloud_view.setOnTagClickListener(new TagCloudView.OnTagClickListener() {
                    @Override
                    public void onTagClick(int position) {
                        if (!tag_cloud_view.isSingleLineOnly()) {
                            item.setShowSingleLineTags(!item.isShowSingleLineTags());
                            tag_cloud_view.singleLine(item.isShowSingleLineTags());
                            imageView.setImageResource(item.isShowSingleLineTags() ? R.drawable.home_icon_open : R.drawable.home_icon_putaway);
                        }
                    }
                });
                // The same toggle, on the expand button, acting on the same entry flag so both
                // controls stay in step.
                helper.setOnClickListener(R.id.txt_expandable_btn, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!tag_cloud_view.isSingleLineOnly()) {
                            item.setShowSingleLineTags(!item.isShowSingleLineTags());
                            tag_cloud_view.singleLine(item.isShowSingleLineTags());
                            imageView.setImageResource(item.isShowSingleLineTags() ? R.drawable.home_icon_open : R.drawable.home_icon_putaway);
                        }
                    }
                });

                // The same toggle again, for taps on the tag view outside a single tag.
                helper.setOnClickListener(R.id.tag_cloud_view, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!tag_cloud_view.isSingleLineOnly()) {
                            item.setShowSingleLineTags(!item.isShowSingleLineTags());
                            tag_cloud_view.singleLine(item.isShowSingleLineTags());
                            imageView.setImageResource(item.isShowSingleLineTags() ? R.drawable.home_icon_open : R.drawable.home_icon_putaway);
                        }
                    }
                });
                // Posted so that the check runs after the view has laid out this row's tags. The
                // button shows only when isSingleLineOnly is false, which is when the toggle has
                // something to change.
                tag_cloud_view.post(new Runnable() {
                    @Override
                    public void run() {
                        helper.setGone(R.id.txt_expandable_btn, !tag_cloud_view.isSingleLineOnly());
                    }
                });
                try {
                    // The stored logo is a path appended to a fixed base URL; for example, a logo
                    // of "a.png" loads from that base followed by "a.png". Load failures are
                    // printed and do not stop the bind.
                    imageLoader.load((ImageView) helper.getView(R.id.iv_item_shangpu_icon), "https://www.store.example/" + item.getLogo(), null, 0, new Transformation[]{new GlideRoundTransUtils(mContext, 10)});

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Starts the screen chosen by the ad entry's tag. Tags 1, 2 and 10 read the stored login flag
     * first and open login instead when it is false. Tags 6 and 9, and any other number, start
     * nothing. It is called from the ad slot listeners, whose catch also swallows anything thrown
     * here.
     */
    public void nextActivity(ALLHomeIntegrationBean.InfoBean.AdListLoadingBean.InfoBeanXXXXXXXX bean) {
        // The initial 0 never reaches the switch, because a null or non-numeric tag makes parseInt
        // throw and the method returns without starting anything.
        int i = 0;
        try {
            i = Integer.parseInt(bean.getTag());
        } catch (Exception e) {
            return;
        }
        Intent intent;
        switch (i) {

            case 1:
//                超级会员专区
                if (SpUtils.getBool("login")) {
                    mContext.startActivity(new Intent(mContext, SuperMembersActivity.class));
                } else {
                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                }
                break;


            case 2:
//                提成福利专区

                if (SpUtils.getBool("login")) {
                    // A stored promoters_level of "0" opens the application screen; any other
                    // stored value opens the promoters screen.
                    if (SpUtils.getStr("promoters_level").equals("0")) {
                        mContext.startActivity(new Intent(mContext, ApplyPromotersActivity.class));
                    } else {
                        mContext.startActivity(new Intent(mContext, PromotersActivity.class));
                    }
                } else {
                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                }
                break;
            case 3:
//                商家专区
                intent = new Intent(mContext, ShopDetailActivity.class);
                // The shop id is sent under the "mShopId" key.
                intent.putExtra("mShopId", bean.getSupplier_id());
                mContext.startActivity(intent);

                break;
            case 4:
                //社区团
                Intent catering = new Intent(mContext, CommunityNextActivity.class);
                // Each value is joined to "" so it is sent as a String whatever its type; a null
                // value arrives as the text "null".
                catering.putExtra("cid", "" + bean.getCid());
                catering.putExtra("act_id", "" + bean.getAct_id());
                catering.putExtra("title", "" + bean.getTitle());
                mContext.startActivity(catering);


                break;
            case 5:
//                内容页面
                Intent webintent;
                webintent = new Intent(mContext, WebActivity.class);
                // The URL is sent under the web screen's simple class name as the extra key.
                webintent.putExtra(WebActivity.class.getSimpleName(), bean.getUrl());
                mContext.startActivity(webintent);
                break;
            case 7:
//                投票详情页面
                Intent voteintent;
                voteintent = new Intent(mContext, VoteActivity.class);
                // The vote detail screen and the enroll screen (tag 8) both take the activity id
                // under VoteEnrollActivity.ACTIVITE_ID.
                voteintent.putExtra(VoteEnrollActivity.ACTIVITE_ID, bean.getActivity_id());
                mContext.startActivity(voteintent);


                break;
            case 8:
//                投票报名页面
                Intent voteenrollintent;
                voteenrollintent = new Intent(mContext, VoteEnrollActivity.class);
                voteenrollintent.putExtra(VoteEnrollActivity.ACTIVITE_ID, bean.getActivity_id());
                mContext.startActivity(voteenrollintent);

                break;
            case 10:
//                投票活动
                if (SpUtils.getBool("login")) {
                    Intent votelistintent;
                    votelistintent = new Intent(mContext, HomeVoteListActivity.class);
                    // The vote list opens with type "all" and a fixed title, and only for
                    // logged-in users.
                    votelistintent.putExtra(HomeVoteListActivity.TYPE, "all");
                    votelistintent.putExtra("title", "投票活动");
                    mContext.startActivity(votelistintent);
                } else {
                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                }
                break;
            // Unlisted tags start no screen, and the tap ends silently.
            default:
                break;
        }
    }

    /**
     * Keeps the given context for the adapter's lifetime, since it starts every screen and builds
     * the ImageLoader and the transformations.
     */
    public HomeShopAdapterNew(Context context, @Nullable List<ALLHomeIntegrationBean.InfoBean.ShopListBean> data) {
        super(R.layout.item_grid_shangpu_new, data);
        this.mContext = context;
        imageLoader = new ImageLoader(mContext);
        // The inflater is taken from the application context rather than from the context that was
        // passed in.
        inflater = (LayoutInflater) mContext.getApplicationContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);


    }

}
