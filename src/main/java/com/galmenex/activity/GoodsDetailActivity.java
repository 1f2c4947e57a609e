/*
 * Shows one product's detail page. It loads the product record and then the first page of
 * recommended goods, and only then builds the header: price, activities, service, shop, detail
 * pictures, comments and a banner that may start with a video. The list below the header pages in
 * more recommendations as the user scrolls. The accumulated scroll offset drives two things: which
 * of the three tabs (goods, comment, detail) is highlighted, and whether the plain or white title
 * bar is shown. Buying and adding to the cart both go through one shared selection popup, whose
 * callbacks then call the order-estimate or cart request.
 */
package com.galmenex.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.bumptech.glide.load.Transformation;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cn.draberex.util.CNIRecyclerViewUtil;
import com.cn.draberex.util.CNToast;
import com.cn.draberex.util.CNValidatorUtil;
import com.galmenex.BaseActivity;
import com.galmenex.GalmeNexManager;
import com.galmenex.R;
import com.galmenex.adp.CommentImgAdp;
import com.galmenex.adp.GoodsGridAdp;
import com.galmenex.bean.CommentInfo;
import com.galmenex.bean.ConfirmOrderInfo;
import com.galmenex.bean.CustomerCreateBean;
import com.galmenex.bean.CustomerServiceListBean;
import com.galmenex.bean.GoodsDetailPageInfo;
import com.galmenex.bean.GoodsInfo;
import com.galmenex.bean.ImgInfo;
import com.galmenex.bean.ListDataInfo;
import com.galmenex.bean.NameValueInfo;
import com.galmenex.bean.SingleDataInfo;
import com.galmenex.bean.StatusInfo;
import com.galmenex.bean.VideoInfo;
import com.galmenex.common.request.ResponseListener;
import com.galmenex.common.request.Status;
import com.galmenex.view.util.ImageLoader;
import com.galmenex.util.Util;
import com.galmenex.view.pop.SelectGoodsPop;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.willy.ratingbar.ScaleRatingBar;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodsDetailActivity extends BaseActivity implements View.OnClickListener, OnLoadMoreListener {
    private IRecyclerView recyclerViewGoods;
    private LinearLayout rltBottom;
    private LinearLayout lltBottomRightCtrl;
    private RelativeLayout rltTitleSub;
    private ImageButton imgBackSub;
    private ImageButton imgShareSubTitle;
    private ImageButton imgShoppingCartSubTitle;
    private RelativeLayout lltTabBar;
    private ImageButton imgBackTabBar;
    private TextView txtGoods;
    private TextView txtComment;
    private TextView txtDetail;
    private View dividerDetail;
    private View dividerComment;
    private View dividerGoods;
    private LinearLayout lltRightTabBar;
    private ImageButton imgShareTabBar;
    private ImageButton imgShoppingCartTabBar;
    private TextView imgBtnBuy;
    private TextView txtCollect;

    private String id;
    private GoodsDetailPageInfo goodsDetailPageInfo;
    private List<GoodsInfo> goodsInfoList;
    private View headerView;
    /**
     * Running sum of every dy reported by the list's scroll listener. It is never read back from
     * the view, so it is the only record of how far the content has moved.
     */
    private int scrollY;
    /**
     * Scroll offset at which the detail tab becomes selected. It is set once from the detail
     * section's layout and stays 0 until then.
     */
    private int detailY;
    /**
     * Scroll offset at which the comment tab becomes selected. It is set once from the comment
     * section's layout and stays 0 until then.
     */
    private int commentY;
    private ImageLoader imageLoader;
    private GoodsGridAdp goodsGridAdp;

    private Drawable drawableCollect;
    private Drawable drawableUnCollect;
    private boolean isScrolling = false;//是否正在由标签点击触发滚动
    private SelectGoodsPop selectGoodsPop;
    /**
     * The "sku" object inside the detail response's "info" object. It is kept as raw JSON and
     * handed to the selection popup when that popup is first created.
     */
    private JSONObject jsonObject;

    @Override
    protected int onGetChildView() {
        return R.layout.activity_goods_detail_galmenex;
    }

    @Override
    protected void onBindChildViews() {
        recyclerViewGoods = (IRecyclerView) findViewById(R.id.recyclerViewGoods);
        rltBottom = (LinearLayout) findViewById(R.id.rltBottom);
        lltBottomRightCtrl = (LinearLayout) findViewById(R.id.lltBottomRightCtrl);
        rltTitleSub = (RelativeLayout) findViewById(R.id.rltTitleSub);
        imgBackSub = (ImageButton) findViewById(R.id.imgBackSub);
        imgShareSubTitle = (ImageButton) findViewById(R.id.imgShareSubTitle);
        imgShoppingCartSubTitle = (ImageButton) findViewById(R.id.imgShoppingCartSubTitle);
        lltTabBar = (RelativeLayout) findViewById(R.id.lltTabBar);
        imgBackTabBar = (ImageButton) findViewById(R.id.imgBackTabBar);
        txtGoods = (TextView) findViewById(R.id.txtGoods);
        dividerGoods = findViewById(R.id.dividerGoods);
        txtComment = (TextView) findViewById(R.id.txtComment);
        dividerComment = findViewById(R.id.dividerComment);
        txtDetail = (TextView) findViewById(R.id.txtDetail);
        dividerDetail = findViewById(R.id.dividerDetail);
        lltRightTabBar = (LinearLayout) findViewById(R.id.lltRightTabBar);
        imgShareTabBar = (ImageButton) findViewById(R.id.imgShareTabBar);
        imgShoppingCartTabBar = (ImageButton) findViewById(R.id.imgShoppingCartTabBar);
        imgBtnBuy = (TextView) findViewById(R.id.imgBtnBuy);
        txtCollect = (TextView) findViewById(R.id.txtCollect);
    }

    @Override
    protected void onBindChildListeners() {
        // Start in the plain title state. The scroll listener switches to the white title once the
        // content has moved far enough.
        showNormalTitle();
        recyclerViewGoods.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                scrollY += dy;
                //非标签点击滚动时，按滚动位置选中标签
                if (!isScrolling) {
                    if (scrollY >= detailY) {
                        checkDetail();
                    } else if (scrollY >= commentY) {
                        checkComment();
                    } else {
                        checkGoods();
                    }
                }
                // The title changes once the content has scrolled past 48dp. For example, if
                // dip2px(48) is 144 px, a scrollY of 145 shows the white title and 144 keeps the
                // plain one.
                if (scrollY > Util.dip2px(48)) {
                    showWhiteTitle();
                } else {
                    showNormalTitle();
                }
            }
        });
        recyclerViewGoods.setOnLoadMoreListener(this);
    }

    @Override
    protected void onChildViewCreated() {
        // The product id arrives as the launching intent's string extra. Without it there is
        // nothing to request, so the page closes at once.
        id = getStringExtra();
        if (id == null) {
            finish();
        } else {
            drawableCollect = getResources().getDrawable(R.drawable.product_icon_collect_xuanzhong);
            drawableUnCollect = getResources().getDrawable(R.drawable.product_icon_collect);
            // setCompoundDrawables draws a drawable using its bounds, so both collect icons get
            // their intrinsic size here before they are ever assigned to txtCollect.
            drawableCollect.setBounds(0, 0, drawableCollect.getMinimumWidth(), drawableCollect.getMinimumHeight());
            drawableUnCollect.setBounds(0, 0, drawableUnCollect.getMinimumWidth(), drawableUnCollect.getMinimumHeight());
            imageLoader = new ImageLoader(this);
            registEventBus();
            onReloadData(false);
        }
    }

    @Override
    protected void onReloadData(boolean isRefresh) {
        showBar();
        // The request passes the product id and the device's current longitude and latitude.
        request(getRequest().getGoodsDetailInfo(id,getLongitude(),getLatitude()), new ResponseListener() {
            @Override
            public void onResponseSuccess(String data) {
                // The same response body is read twice. Gson maps it into the typed page bean, and
                // a separate JSONObject parse pulls out info.sku as raw JSON for the popup. If
                // that second parse fails, jsonObject keeps its previous value.
                SingleDataInfo<GoodsDetailPageInfo> singleDataInfo = new Gson().fromJson(data, new TypeToken<SingleDataInfo<GoodsDetailPageInfo>>() {
                }.getType());

                Log.e("详情", data.toString());
                goodsDetailPageInfo = singleDataInfo.getInfo();
                try {
                    JSONObject json = new JSONObject(data.toString());
                    JSONObject info = Status.object(json, "info");
                    jsonObject = Status.object(info, "sku");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // A missing bean or a bean without an id is treated as a sold-out product. The
                // page shows a blank sold-out view whose button closes the activity.
                if (goodsDetailPageInfo != null && goodsDetailPageInfo.getId() != null) {
                    getGoods(recyclerViewGoods.getBeginPage());
                    // Disabling the buy button when there is no stock is what stops the buy click
                    // from opening the popup. The add-to-cart click has its own stock check
                    // instead.
                    imgBtnBuy.setEnabled(goodsDetailPageInfo.isHasStock());
                } else {
                    setErrorView("商品已下架", R.drawable.blankpage_soldout, "返回", new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    });
                    isShowError(true);
                }
            }

            @Override
            public void onResponseError(int errorCode, String errorMsg) {
                isShowError(true);
            }
        });
    }

    /**
     * Loads one page of goods recommended for this product. The begin page builds the whole page,
     * and any later page only appends to the grid.
     */
    private void getGoods(final int page) {
        request(getRequest().getGoodsRecommendList(id, page), new ResponseListener() {
            @Override
            public void onResponseSuccess(String data) {
                ListDataInfo<GoodsInfo> listDataInfo = new Gson().fromJson(data, new TypeToken<ListDataInfo<GoodsInfo>>() {
                }.getType());
                // On the begin page the content view is revealed and the pager is reset. The
                // fetched list becomes the list the grid adapter will hold, and initView then
                // builds the header and adapter around it.
                if (page == recyclerViewGoods.getBeginPage()) {
                    isShowContent(true);
                    recyclerViewGoods.resetCurrentPage();
                    goodsInfoList = listDataInfo.getList();
                    initView();
                } else {
                    // goodsInfoList is the same list given to the adapter in initView, so
                    // appending to it and notifying is enough to show the new page.
                    goodsInfoList.addAll(listDataInfo.getList());
                    goodsGridAdp.notifyDataSetChanged();
                }
                // The pager decides from the total count in the response whether more pages can
                // still be loaded.
                Util.judgePullRefreshStatus(recyclerViewGoods, listDataInfo.getTotal());
            }

            @Override
            public void onResponseError(int errorCode, String errorMsg) {
                // A failure on the begin page replaces the page with the error view. A failure on
                // a later page only stops the list's loading indicator, and the goods already
                // shown stay in place.
                if (page == recyclerViewGoods.getBeginPage()) {
                    isShowError(true);
                } else {
                    recyclerViewGoods.setRefreshing(false);
                }
            }
        });
    }

    /**
     * Builds the page once the detail bean and the first goods page are both available. Every
     * header section reads goodsDetailPageInfo, so none of this may run before the detail request
     * succeeds.
     */
    private void initView() {
        txtCollect.setCompoundDrawables(null, goodsDetailPageInfo.getIs_collect() ? drawableCollect : drawableUnCollect, null, null);
        resetText();
        // The detail tab starts highlighted, which matches what the scroll listener picks while
        // both tab offsets are still 0.
        checkDetail();

        headerView = LayoutInflater.from(this).inflate(R.layout.item_goods_detail_header_galmenex, null);
        recyclerViewGoods.addHeaderView(headerView);
        // Pull-to-refresh is turned off. Only load-more paging stays active on this list.
        recyclerViewGoods.setRefreshEnabled(false);

        // A two-column grid with transparent 10dp spacing between items.
        CNIRecyclerViewUtil.setGridLinearLayoutManager(getActivity(), recyclerViewGoods, android.R.color.transparent, Util.dip2px(10), 2);
        goodsGridAdp = new GoodsGridAdp(getActivity(), goodsInfoList);
        goodsGridAdp.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The reported position is shifted by 2 before indexing the goods list. So a click
                // at position 2 opens goodsInfoList item 0, because two rows come before the goods
                // in the positions this listener receives. The tapped product opens in a new
                // instance of this same activity.
                startActivity(goodsInfoList.get(position - 2).getId(), GoodsDetailActivity.class);
            }
        });
        recyclerViewGoods.setIAdapter(goodsGridAdp);

        initGoodsInfoView();
        initCommentView();
        initBannerView();
    }

    /**
     * Fills the header's product section and registers the layout listener that records where the
     * detail section starts.
     */
    private void initGoodsInfoView() {
        TextView txtPrice = (TextView) headerView.findViewById(R.id.txtPrice);
        TextView txtPriceOld = (TextView) headerView.findViewById(R.id.txtPriceOld);
        TextView txtName = (TextView) headerView.findViewById(R.id.txtName);
        TextView txtDeliveryCost = (TextView) headerView.findViewById(R.id.txtDeliveryCost);
        TextView txtStockNum = (TextView) headerView.findViewById(R.id.txtStockNum);
        TextView txtSalesNum = (TextView) headerView.findViewById(R.id.txtSalesNum);
        TextView txtActivity = (TextView) headerView.findViewById(R.id.txtActivity);
        View lltService = headerView.findViewById(R.id.lltService);
        TextView txtService = (TextView) headerView.findViewById(R.id.txtService);
        TextView txtShopName = (TextView) headerView.findViewById(R.id.txtShopName);
        View rltShop = headerView.findViewById(R.id.rltShop);
        LinearLayout lltGoodsImgDetail = (LinearLayout) headerView.findViewById(R.id.lltGoodsImgDetail);

        rltShop.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(goodsDetailPageInfo.getShop_id(), ShopDetailActivity.class);
            }
        });
        txtPrice.setText(goodsDetailPageInfo.getShowPrice());
        // The original price is shown struck next to the display price only when it is larger. For
        // example, a price of 99 and a show price of 79 give 20, which is greater than 0, so the
        // old price appears. Equal prices hide it.
        if (Util.sub(goodsDetailPageInfo.getPrice(), goodsDetailPageInfo.getShowPrice()) > 0) {
            txtPriceOld.setVisibility(View.VISIBLE);
            txtPriceOld.setText(getString(R.string.txt_money_symbol_str, goodsDetailPageInfo.getPrice()));
        } else {
            txtPriceOld.setVisibility(View.GONE);
        }
        txtName.setText(goodsDetailPageInfo.getName());
        txtDeliveryCost.setText("运费：" + getString(R.string.txt_money_symbol_str, goodsDetailPageInfo.getFreight_price()));
        txtStockNum.setText("库存：" + goodsDetailPageInfo.getStock() + "件");
        txtSalesNum.setText("销量：" + goodsDetailPageInfo.getPay_num());

        // Activity names are joined with a trailing space after each one. If there are no
        // activities the buffer stays empty and the whole activity row is hidden.
        StringBuffer stringBuffer = new StringBuffer();
        if (CNValidatorUtil.isValidList(goodsDetailPageInfo.getActivityList())) {
            for (NameValueInfo nameValueInfo : goodsDetailPageInfo.getActivityList()) {
                stringBuffer.append(nameValueInfo.getName() + " ");
            }
        }
        if (stringBuffer.toString().length() > 0) {
            headerView.findViewById(R.id.lltActivity).setVisibility(View.VISIBLE);
            txtActivity.setText(stringBuffer.toString());
        } else {
            headerView.findViewById(R.id.lltActivity).setVisibility(View.GONE);
        }
        // The service row is shown only when the agreement exists and has an introduction. Its
        // click listener is attached either way and opens the agreement page with the argument
        // "0".
        if (goodsDetailPageInfo.getAgreement() != null && CNValidatorUtil.isValidString(goodsDetailPageInfo.getAgreement().getIntroduce())) {
            txtService.setText(goodsDetailPageInfo.getAgreement().getIntroduce());
            lltService.setVisibility(View.VISIBLE);
        } else {
            lltService.setVisibility(View.GONE);
        }
        lltService.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity("0", ServiceAgreementActivity.class);
            }
        });
        txtShopName.setText(goodsDetailPageInfo.getShop_name());
        // Each detail picture URL becomes its own inflated image row, loaded at its original size,
        // stacked in order.
        for (String url : goodsDetailPageInfo.getIntroduce_pic()) {
            lltGoodsImgDetail.addView(getDetailImg(url));
        }

        final View lltDetail = headerView.findViewById(R.id.lltDetail);
        // Position and height are only known after layout, so the offset is taken on the first
        // global layout where the section has a height. The listener then removes itself, which
        // means the value is computed once.
        lltDetail.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (lltDetail.getHeight() > 0) {
                    lltDetail.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    // The tab offset is the section's top minus its own height. For example, a
                    // section at y = 1800 with height 600 gives detailY = 1200.
                    detailY = (int) lltDetail.getY() - lltDetail.getHeight();
                }
            }
        });
    }

    private View getDetailImg(String url) {
        View viewDetailImg = LayoutInflater.from(this).inflate(R.layout.adp_goods_detail_img_galmenex, null);
        ImageView imgDetail = (ImageView) viewDetailImg.findViewById(R.id.imgDetail);
        imageLoader.loadOriginalSize(imgDetail, url);
        return viewDetailImg;
    }

    /**
     * Fills the comment section and registers the layout listener that records commentY, in the
     * same way as the detail offset.
     */
    private void initCommentView() {
        final View rltComment = headerView.findViewById(R.id.rltComment);
        TextView txtCommentTitleWithCount = (TextView) headerView.findViewById(R.id.txtCommentTitleWithCount);

        rltComment.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (rltComment.getHeight() > 0) {
                    rltComment.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    // For example, a section at y = 900 with height 300 gives commentY = 600. That
                    // is below the detailY of 1200 in the earlier example, which is the ordering
                    // the scroll listener relies on.
                    commentY = (int) rltComment.getY() - rltComment.getHeight();
                }
            }
        });

        txtCommentTitleWithCount.setText(getString(R.string.txt_user_comment_with_symbol, String.valueOf(goodsDetailPageInfo.getEvaluateList().getTotal())));
        headerView.findViewById(R.id.txtToAllComment).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(id, GoodsCommentListActivity.class);
            }
        });
        LinearLayout lltCommentContent = (LinearLayout) headerView.findViewById(R.id.lltCommentContent);
        // Each comment shipped with the detail response gets its own row. Tapping a row, or the
        // all-comments link, opens the full comment list for this product id.
        if (CNValidatorUtil.isValidList(goodsDetailPageInfo.getEvaluateList().getList())) {
            lltCommentContent.setVisibility(View.VISIBLE);
            for (CommentInfo commentInfo : goodsDetailPageInfo.getEvaluateList().getList()) {
                lltCommentContent.addView(getCommentView(commentInfo));
            }
        } else {
            lltCommentContent.setVisibility(View.GONE);
        }
    }

    /**
     * Inflates one comment row with the avatar, nickname, rating, text and an optional shop reply.
     * If the comment has images, it also adds a three-column image grid.
     */
    private View getCommentView(final CommentInfo commentInfo) {
        View view = LayoutInflater.from(this).inflate(R.layout.adp_comment_galmenex, null);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(id, GoodsCommentListActivity.class);
            }
        });
        ImageView imgAvatar = (ImageView) view.findViewById(R.id.imgAvatar);
        imageLoader.load(imgAvatar, commentInfo.getHeaderimg());
        TextView txtNickname = (TextView) view.findViewById(R.id.txtNickname);
        ScaleRatingBar ratingBar = (ScaleRatingBar) view.findViewById(R.id.ratingBar);
        TextView txtContent = (TextView) view.findViewById(R.id.txtContent);
        TextView txtReplyContent = (TextView) view.findViewById(R.id.txtReplyContent);
        View lltReply = view.findViewById(R.id.lltReply);
        RecyclerView recyclerViewImg = (RecyclerView) view.findViewById(R.id.recyclerViewImg);

        ratingBar.setRating(commentInfo.getFraction());
        txtNickname.setText(commentInfo.getCreate_user_name());
        txtContent.setText(commentInfo.getContent());
        if (CNValidatorUtil.isValidString(commentInfo.getReply_content())) {
            lltReply.setVisibility(View.VISIBLE);
            txtReplyContent.setText(commentInfo.getReply_content());
        } else {
            lltReply.setVisibility(View.GONE);
        }

        if (CNValidatorUtil.isValidList(commentInfo.getImage_list())) {
            recyclerViewImg.setVisibility(View.VISIBLE);
            recyclerViewImg.setLayoutManager(new GridLayoutManager(this, 3));
            CommentImgAdp commentImgAdp = new CommentImgAdp(this, commentInfo.getImage_list());
            commentImgAdp.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The tapped grid position is passed as the start index of the full-screen
                    // viewer over this comment's image list.
                    Util.showBigImg(getActivity(), position, commentInfo.getImage_list());
                }
            });
            recyclerViewImg.setAdapter(commentImgAdp);
        } else {
            recyclerViewImg.setVisibility(View.GONE);
        }
        return view;
    }


    /**
     * Builds the top banner from the product images. When the product has a video, an extra entry
     * wrapping the video is placed first.
     */
    private void initBannerView() {
        List<ImgInfo> imgInfoList = goodsDetailPageInfo.getGoodsInfo_image();
        // A null image list is replaced with an empty one so the video entry can still be inserted
        // and the banner still receives data.
        if (imgInfoList == null) {
            imgInfoList = new ArrayList<>();
        }
        final VideoInfo info;
        if (CNValidatorUtil.isValidString(goodsDetailPageInfo.getVideo_path())) {
            info = new VideoInfo(goodsDetailPageInfo.getVideo_path(), goodsDetailPageInfo.getVideo_cover_path(), goodsDetailPageInfo.getName());
            imgInfoList.add(0, new ImgInfo(info));
        } else {
            info = null;
        }

        BGABanner bgaBanner = (BGABanner) headerView.findViewById(R.id.banner_guide_content);
        bgaBanner.setData(R.layout.item_goods_detail_img_banner_galmenex, imgInfoList, null);
        bgaBanner.setDelegate(new BGABanner.Delegate<RelativeLayout, ImgInfo>() {
            @Override
            public void onBannerItemClick(BGABanner banner, RelativeLayout itemView, ImgInfo model, int position) {
                try {
                    if (CNValidatorUtil.isValidList(goodsDetailPageInfo.getGoodsInfo_image())) {
                        List<String> imgList = new ArrayList<>();
                        for (ImgInfo imgInfo : goodsDetailPageInfo.getGoodsInfo_image()) {
                            if (imgInfo.getPath() != null) {
                                imgList.add(imgInfo.getPath());
                            }
                        }
                        if (info == null) {
                            Util.showBigImg(getActivity(), position, imgList);
                        } else {
                            if (position != 0) {
                                Util.showBigImg(getActivity(), position - 1, imgList);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        bgaBanner.setAdapter(new BGABanner.Adapter<RelativeLayout, ImgInfo>() {
            @Override
            public void fillBannerItem(BGABanner banner, RelativeLayout itemView, ImgInfo model, int position) {
                ImageView imgPlay = (ImageView) itemView.findViewById(R.id.imgPlay);
                ImageView imgGoods = (ImageView) itemView.findViewById(R.id.imgGoods);
                // Plain images are cropped to fill the item. The video entry shows its cover
                // stretched to fit, and a play button opens the player with the shared VideoInfo.
                if (model.getVideoInfo() == null) {
                    imgPlay.setVisibility(View.GONE);
                    imageLoader.load(imgGoods, model.getPath(), ImageView.ScaleType.CENTER_CROP, 0, new Transformation[0]);
                } else {
                    imgPlay.setVisibility(View.VISIBLE);
                    imgPlay.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(info, VideoPlayActivity.class);
                        }
                    });
                    imageLoader.load(imgGoods, model.getVideoInfo().getVideo_cover_path(), ImageView.ScaleType.FIT_XY, 0, new Transformation[0]);
                }
            }
        });
    }

    @Override
    public boolean isShowTitleInit() {
        return false;
    }

    /**
     * The popup is created on first use with the detail bean and sku JSON as they are at that
     * moment, and is reused afterwards. Each show only switches it between add-to-cart mode and
     * buy mode.
     */
    private void showSelectPop(boolean isAddCart) {
        if (selectGoodsPop == null) {
            selectGoodsPop = new SelectGoodsPop(this, goodsDetailPageInfo, jsonObject, callback);
        }
        selectGoodsPop.setAddCart(isAddCart);
        selectGoodsPop.showOnAnchorFromBottom(getBaseView());
    }

    /**
     * Routes the popup's confirmation to the matching request. The chosen quantity and sku path
     * are passed through, and the cart id supplied on add is not used.
     */
    private SelectGoodsPop.SelectedCallback callback = new SelectGoodsPop.SelectedCallback() {

        @Override
        public void addShoppingCartCallback(String num, String sku_path, String cart_id) {
            addShoppingCart(num, sku_path);
        }

        @Override
        public void buyCallback(String num, String sku_path) {
            buy(num, sku_path);
        }
    };

    //添加购物车
    public void addShoppingCart(String num, String sku_path) {
        showBar();
        // Adds the chosen quantity and sku of this product to the logged-in user's cart. The
        // progress bar is closed whether the request succeeds or fails.
        request(getRequest().addShoppingCart(getUserInfo().getId(), goodsDetailPageInfo.getId(), num, sku_path), new ResponseListener(true, true) {
            @Override
            public void onResponseSuccess(String data) {
                closeBar();
            }

            @Override
            public void onResponseError(int errorCode, String errorMsg) {
                closeBar();
            }
        });
    }
    /**
     * The second parameter receives the sku path from the popup. Inside this method it hides the
     * field of the same name, so the product itself is identified through goodsDetailPageInfo.
     */
    public void buy(String num,String id){
        try{
            // The order estimate takes a JSON array of goods. This page always sends a single
            // entry made of the product id, the quantity and the sku path.
            List<ConfirmOrderActivity.Goods> goodsList = new ArrayList<>();
            goodsList.add(new ConfirmOrderActivity.Goods(goodsDetailPageInfo.getId(), num,id));
            String goods = new Gson().toJson(goodsList);
            showBar();
            request(getRequest().estimatedChargesNormal(goods, GalmeNexManager.getInstance().getUserInfo().getUser_id()), new ResponseListener() {
                @Override
                public void onResponseSuccess(String data) {
                    closeBar();
                    // The parsed estimate is handed to the confirm-order page along with the type
                    // "0".
                    ConfirmOrderInfo confirmOrderInfo = new Gson().fromJson(data, ConfirmOrderInfo.class);
                    Intent intent = new Intent(GoodsDetailActivity.this, ConfirmOrderActivity.class);
                    intent.putExtra("info", confirmOrderInfo);
                    intent.putExtra("type", "0");
                    startActivity(intent);
                }

                @Override
                public void onResponseError(int errorCode, String errorMsg) {
                    closeBar();
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txtService: {
                // Opening customer service needs the loaded detail bean and a logged-in user.
                if (goodsDetailPageInfo != null) {
                    if (isLogin(true)) {
                        customService();
                    }
                }
            }
            break;
            case R.id.txtCollect: {
                if (isLogin(true)) {
                    ctrlCollectGoods();
                }
            }
            break;
            case R.id.imgBtnAddShoppingCart: {
                if (isLogin(true)) {
                    // Adding to the cart checks stock before opening the popup and shows a warning
                    // toast when there is none. The buy case has no such check here because the
                    // buy button is disabled when stock is missing.
                    if (goodsDetailPageInfo.isHasStock()) {
                        showSelectPop(true);
                    } else {
                        CNToast.warning("商品库存不足！");
                    }
                }
            }
            break;
            case R.id.imgBtnBuy: {
                if (isLogin(true)) {
                    showSelectPop(false);
                }
            }
            break;
            case R.id.imgBackSub: {
                finish();
            }
            break;
            case R.id.imgShareSubTitle: {
                showShare(false);
            }
            break;
            case R.id.imgShoppingCartSubTitle: {
                if (isLogin(true)) {
                    startActivity(ShoppingCartActivity.class);
                }
            }
            break;
            case R.id.imgBackTabBar: {
                finish();
            }
            break;
            case R.id.txtGoods: {
                // Tab clicks set isScrolling before scrolling, so the scroll listener leaves the
                // chosen tab highlighted while the smooth scroll passes through other sections.
                // The flag is cleared one second later.
                isScrolling = true;
                checkGoods();
                recyclerViewGoods.smoothScrollToPosition(0);
                resetScrollState();
            }
            break;
            case R.id.txtComment: {
                isScrolling = true;
                checkComment();
                // The scroll distance is measured from the tracked offset. For example, with
                // commentY = 600 and scrollY = 200, the list scrolls down 400 px. It scrolls up
                // when scrollY is already past the target.
                recyclerViewGoods.smoothScrollBy(0, commentY - scrollY);
                resetScrollState();
            }
            break;
            case R.id.txtDetail: {
                isScrolling = true;
                checkDetail();
                recyclerViewGoods.smoothScrollBy(0, detailY - scrollY);
                resetScrollState();
            }
            break;
            case R.id.imgShareTabBar: {
                showShare(false);
            }
            break;
            case R.id.imgShoppingCartTabBar: {
                if (isLogin(true)) {
                    startActivity(ShoppingCartActivity.class);
                }
            }
            break;

        }
    }

    /**
     * Opens a customer-service session about this product with its shop id, name, cover, product
     * id and the kind value "3". On success the returned session id and isset flag go into a list
     * item that opens the chat page.
     */
    private void customService() {
        showBar();
        request(getRequest().customerCreate(getUserInfo().getId(), goodsDetailPageInfo.getShop_id(), goodsDetailPageInfo.getName(),
                goodsDetailPageInfo.getCover_path(), goodsDetailPageInfo.getId(), "3"), new ResponseListener() {
            @Override
            public void onResponseSuccess(String data) {
                closeBar();
                CustomerCreateBean customerCreateBean = new Gson().fromJson(data, CustomerCreateBean.class);

                CustomerServiceListBean.ListBean listBean = new CustomerServiceListBean.ListBean();
                listBean.setId(customerCreateBean.getId());
                listBean.setPic(goodsDetailPageInfo.getCover_path());
                listBean.setTitle(goodsDetailPageInfo.getName());
                listBean.setIsset(customerCreateBean.getIsset());
                startActivity(listBean, CustomerServiceActivity.class);
            }

            @Override
            public void onResponseError(int errorCode, String errorMsg) {
                closeBar();
                // On failure the server's message is shown as an error toast.
                CNToast.error(errorMsg);
            }
        });
    }

    /**
     * Asks for confirmation before dialling. Nothing is shown when the product has no service
     * phone.
     */
    private void callPhone() {
        if (CNValidatorUtil.isValidString(goodsDetailPageInfo.getService_phone())) {
            showAlert(goodsDetailPageInfo.getService_phone(), null, "拨打", new OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeAlertHint();
                    Util.callPhoneDial(getActivity(), goodsDetailPageInfo.getService_phone());
                }
            });
        }
    }

    private void resetScrollState() {
        // The Handler is created on the thread running the click handler, which is the main
        // thread, so clearing the flag runs on the same thread as the scroll listener that reads
        // it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                isScrolling = false;
            }
        }, 1000);
    }

    /**
     * Clears all three tabs to the unselected look. Each check method calls this first so that
     * exactly one tab ends up highlighted.
     */
    private void resetText() {
        dividerDetail.setVisibility(View.GONE);
        dividerComment.setVisibility(View.GONE);
        dividerGoods.setVisibility(View.GONE);
        txtDetail.setTextColor(getResources().getColor(R.color.txtColorDark));
        txtComment.setTextColor(getResources().getColor(R.color.txtColorDark));
        txtGoods.setTextColor(getResources().getColor(R.color.txtColorDark));
    }

    private void checkDetail() {
        // A visible divider marks the tab that is already selected. The guard skips repainting on
        // every scroll event while the same tab stays current.
        if (dividerDetail.getVisibility() != View.VISIBLE) {
            resetText();
            txtDetail.setTextColor(getResources().getColor(R.color.colorPrimary));
            dividerDetail.setVisibility(View.VISIBLE);
        }
    }

    private void checkComment() {
        if (dividerComment.getVisibility() != View.VISIBLE) {
            resetText();
            txtComment.setTextColor(getResources().getColor(R.color.colorPrimary));
            dividerComment.setVisibility(View.VISIBLE);
        }
    }

    private void checkGoods() {
        if (dividerGoods.getVisibility() != View.VISIBLE) {
            resetText();
            txtGoods.setTextColor(getResources().getColor(R.color.colorPrimary));
            dividerGoods.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Plain state: a light gray status bar, the floating sub-title buttons shown and the tab bar
     * hidden.
     */
    private void showNormalTitle() {
        setStatusBarColor(R.color.txtColorLightGray);
        setStatusBarTextColorStyleBelowBar(false);

        lltTabBar.setVisibility(View.GONE);
        rltTitleSub.setVisibility(View.VISIBLE);

    }

    /**
     * White state: a white status bar with the other text color style, the tab bar with its three
     * tabs shown and the floating sub-title hidden.
     */
    private void showWhiteTitle() {
        setStatusBarColor(android.R.color.white);
        setStatusBarTextColorStyleBelowBar(true);
        lltTabBar.setVisibility(View.VISIBLE);
        rltTitleSub.setVisibility(View.GONE);
    }

    @Override
    public void onLoadMore() {
        // Later pages pass the pager's current page, which getGoods treats as an append because it
        // is not the begin page.
        getGoods(recyclerViewGoods.getCurrentPage());
    }

    /**
     * Re-reads the collect status from the server and updates the icon. Errors are ignored and
     * leave the current icon as it is.
     */
    private void getGoodsCollectStatus() {
        request(getRequest().getGoodsCollectStatus(goodsDetailPageInfo.getId()), new ResponseListener() {
            @Override
            public void onResponseSuccess(String data) {
                SingleDataInfo<StatusInfo> singleDataInfo = new Gson().fromJson(data, new TypeToken<SingleDataInfo<StatusInfo>>() {
                }.getType());
                goodsDetailPageInfo.setIs_collect(singleDataInfo.getInfo().getStatus());
                txtCollect.setCompoundDrawables(null, goodsDetailPageInfo.getIs_collect() ? drawableCollect : drawableUnCollect, null, null);
            }

            @Override
            public void onResponseError(int errorCode, String errorMsg) {
            }
        });
    }

    private void ctrlCollectGoods() {
        showBar();
        // The status is toggled against the local flag. The local flag and the icon change only
        // after the server accepts the add or delete, so a failed request leaves both unchanged.
        if (goodsDetailPageInfo.getIs_collect()) {
            request(getRequest().delGoodsCollect(goodsDetailPageInfo.getId()), new ResponseListener() {
                @Override
                public void onResponseSuccess(String data) {
                    goodsDetailPageInfo.setIs_collect("0");
                    closeBar();
                    txtCollect.setCompoundDrawables(null, goodsDetailPageInfo.getIs_collect() ? drawableCollect : drawableUnCollect, null, null);

                }

                @Override
                public void onResponseError(int errorCode, String errorMsg) {
                    closeBar();
                }
            });
        } else {
            request(getRequest().addGoodsCollect(goodsDetailPageInfo.getId()), new ResponseListener() {
                @Override
                public void onResponseSuccess(String data) {
                    goodsDetailPageInfo.setIs_collect("1");
                    closeBar();
                    txtCollect.setCompoundDrawables(null, goodsDetailPageInfo.getIs_collect() ? drawableCollect : drawableUnCollect, null, null);
                }

                @Override
                public void onResponseError(int errorCode, String errorMsg) {
                    closeBar();
                }
            });
        }
    }

    /**
     * Every call in this class passes false, so the progress bar shows and the copy popup opens
     * with the share text. When the flag is true, the bar is not shown and a successful response
     * does nothing further here.
     */
    private void showShare(final boolean isOnlyDownloadImg) {
        if (!isOnlyDownloadImg) {
            showBar();
        }
        // A user who is not logged in gets no share request, and the progress bar is closed
        // straight away.
        if (!isLogin(!isOnlyDownloadImg)) {
            closeBar();
        } else {
            request(getRequest().password_sharing(id, getUserInfo().getId(),"1"), new ResponseListener() {
                @Override
                public void onResponseSuccess(String data) {
                    if (!isOnlyDownloadImg) {
                        closeBar();
                    }
                    if (!isOnlyDownloadImg) {
                        try {
                            JSONObject info = new JSONObject(data.toString());
                            // The share text is the string under "info" in the response and is
                            // shown in the copy popup.
                            showShareCopyPop(Status.text(info, "info"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onResponseError(int errorCode, String errorMsg) {
                    if (!isOnlyDownloadImg) {
                        closeBar();
                    }
                }
            });
        }
    }
}
