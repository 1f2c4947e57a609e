/*
 * Runs a card-flip lucky draw in a popup. ShowLuckDraw fetches the draw setup from the server,
 * builds the popup and fills it: six face-down cards, a preview of up to six prizes, and the count
 * of chances left. The first tap on the button flips all cards and, one second later, slides the
 * six slots from their offset starting spots. Each later tap on a card asks the server for one
 * draw, flips that card and writes the prize into that slot. luckDrawBean's frequency is the
 * shared count of chances left, and closing the popup reports chances used and the starting total
 * through Callback.
 */
package com.galmenex.view.pop;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.cn.draberex.view.pop.BasePop;
import com.galmenex.BaseActivity;
import com.galmenex.R;
import com.galmenex.R.id;
import com.galmenex.bean.GetLuckDrawDetailsBean;
import com.galmenex.bean.LuckDrawBean;
import com.galmenex.common.request.ResponseListener;
import com.galmenex.util.AnimHelper;
import com.galmenex.view.util.ImageLoader;
import com.google.gson.Gson;
import com.braneza.newxfxz.mine.supermembers.helper.ToastUtils;
import com.braneza.xfxz.utils.MyCheckUtil;

/**
 * 直营--幸运大抽奖
 */
public class DirectsLuckDrawPop extends BasePop {

    /**
     * Set by ShowLuckDraw after the constructor returns. The card tap handlers send it with every
     * draw request, so it must be set before any card is tapped.
     */
    public String create_id;
    /**
     * Set by ShowLuckDraw to the same type value that was sent in the luckDraw request.
     */
    public String type;
    /**
     * dismissPop calls this with no null check, so it must be set before the popup can be
     * dismissed.
     */
    Callback callback;
    private RelativeLayout layout;
    private RelativeLayout layout0;
    /**
     * Bound to id.card_view0. Its loaded reverse-side Drawable is copied to the backgrounds of the
     * six openImage views.
     */
    ImageView open_image0;
    private TextView luckyText;
    private TextView luckyDetailsText;

    /**
     * layout1 to layout6 are the six card slots. initView pushes each one away from its laid-out
     * spot, and the handler slides them back.
     */
    private RelativeLayout layout1;

    /**
     * openImage1 to openImage6 are the revealed faces. A card tap flips from the matching cardView
     * to this view.
     */
    private RelativeLayout openImage1;

    private RelativeLayout layout2;

    private RelativeLayout openImage2;

    private RelativeLayout layout3;

    private RelativeLayout openImage3;

    private RelativeLayout layout4;
    private RelativeLayout openImage4;

    private RelativeLayout layout5;

    private RelativeLayout openImage5;

    private RelativeLayout layout6;
    private RelativeLayout openImage6;

    /**
     * The six tappable card fronts, all loaded with the same positive image. Each has a draw
     * listener bound to it.
     */
    private ImageView cardView1;
    private ImageView cardView2;
    private ImageView cardView3;
    private ImageView cardView4;
    private ImageView cardView5;
    private ImageView cardView6;

    /**
     * Shows how many draws are left. It is updated after every successful draw.
     */
    private TextView opportunity;
    private Button luckDrawBtn;
    /**
     * The image, title and count views for each slot (1 to 6). They first preview list entry N-1,
     * and a draw on card N overwrites them with the prize actually drawn.
     */
    private ImageView image1;
    private TextView title1;
    private TextView num1;

    private ImageView image2;
    private TextView title2;
    private TextView num2;

    private ImageView image3;
    private TextView title3;
    private TextView num3;

    private ImageView image4;

    private TextView title4;

    private TextView num4;

    private ImageView image5;
    private TextView title5;
    private TextView num5;
    private ImageView image6;
    private TextView title6;
    private TextView num6;

    BaseActivity baseActivity;
    ImageLoader imageLoader;

    /**
     * Server data for this draw. Its frequency field is decremented in place on each successful
     * draw, so it always holds the chances still left.
     */
    LuckDrawBean luckDrawBean;
    /**
     * Frequency when the popup opened. dismissPop uses it to work out used = total - remaining.
     * For example, with total 3 and two draws, frequency is 1 and the report is used "2", total
     * "3".
     */
    int total;

    /**
     * Shows the progress bar and requests the draw setup using the user's token, type and
     * create_id. On success it parses the JSON into a LuckDrawBean, builds the popup, fills in its
     * fields and shows it anchored to the activity's base view at offset 0,0. On a server error,
     * or an exception thrown while sending the request, it only closes the bar, so no popup
     * appears and callback is never called.
     */
    public static void ShowLuckDraw(BaseActivity baseActivity, String type, String create_id, Callback callback) {
        try {
            baseActivity.showBar();
            baseActivity.request(baseActivity.getRequest().luckDraw(baseActivity.getUserInfo().getToken(), type, create_id), new ResponseListener() {
                @Override
                public void onResponseSuccess(String data) {
                    baseActivity.closeBar();
                    LuckDrawBean luckDrawBean = new Gson().fromJson(data, LuckDrawBean.class);
                    DirectsLuckDrawPop directsLuckDrawPop = new DirectsLuckDrawPop(baseActivity, luckDrawBean);
                    // These fields are assigned after construction. That works because initView
                    // does not read them; only the later click handlers and dismissPop do.
                    directsLuckDrawPop.create_id = create_id;
                    directsLuckDrawPop.type = type;
                    directsLuckDrawPop.callback = callback;
                    directsLuckDrawPop.showOnAnchor(baseActivity.getBaseView(), 0, 0);
                }

                @Override
                public void onResponseError(int errorCode, String errorMsg) {
                    baseActivity.closeBar();
                }
            });
        } catch (Exception e) {
            baseActivity.closeBar();
        }
    }

    /**
     * imageLoader and luckDrawBean must be assigned before initView, because initView loads images
     * with the first and reads every title and count from the second.
     */
    public DirectsLuckDrawPop(BaseActivity baseActivity, LuckDrawBean luckDrawBean) {
        super(baseActivity, R.layout.pop_directs_luck_draw, true);
        this.baseActivity = baseActivity;
        this.imageLoader = new ImageLoader(baseActivity);
        this.luckDrawBean = luckDrawBean;
        initView();
    }

    /**
     * Binds every view, fills the texts and images from luckDrawBean, offsets the six slots and
     * wires the button. Because it runs inside the constructor, the popup is fully populated
     * before ShowLuckDraw shows it.
     */
    @SuppressLint("SetTextI18n")
    public void initView() {
        layout = getContentView().findViewById(id.layout);
        layout0 = getContentView().findViewById(id.layout0);
        open_image0 = getContentView().findViewById(id.card_view0);
        luckyText = getContentView().findViewById(id.luckyText);
        luckyDetailsText = getContentView().findViewById(id.luckyDetailsText);

        layout1 = getContentView().findViewById(id.layout1);
        cardView1 = getContentView().findViewById(id.card_view1);
        openImage1 = getContentView().findViewById(id.open_image1);

        layout2 = getContentView().findViewById(id.layout2);
        cardView2 = getContentView().findViewById(id.card_view2);
        openImage2 = getContentView().findViewById(id.open_image2);

        layout3 = getContentView().findViewById(id.layout3);
        cardView3 = getContentView().findViewById(id.card_view3);
        openImage3 = getContentView().findViewById(id.open_image3);

        layout4 = getContentView().findViewById(id.layout4);
        cardView4 = getContentView().findViewById(id.card_view4);
        openImage4 = getContentView().findViewById(id.open_image4);

        layout5 = getContentView().findViewById(id.layout5);
        cardView5 = getContentView().findViewById(id.card_view5);
        openImage5 = getContentView().findViewById(id.open_image5);

        layout6 = getContentView().findViewById(id.layout6);
        cardView6 = getContentView().findViewById(id.card_view6);
        openImage6 = getContentView().findViewById(id.open_image6);

        opportunity = getContentView().findViewById(id.opportunity);
        luckDrawBtn = getContentView().findViewById(id.luckDrawBtn);

        image1 = getContentView().findViewById(id.image1);
        title1 = getContentView().findViewById(id.title1);
        num1 = getContentView().findViewById(id.num1);

        image2 = getContentView().findViewById(id.image2);
        title2 = getContentView().findViewById(id.title2);
        num2 = getContentView().findViewById(id.num2);

        image3 = getContentView().findViewById(id.image3);
        title3 = getContentView().findViewById(id.title3);
        num3 = getContentView().findViewById(id.num3);

        image4 = getContentView().findViewById(id.image4);
        title4 = getContentView().findViewById(id.title4);
        num4 = getContentView().findViewById(id.num4);

        image5 = getContentView().findViewById(id.image5);
        title5 = getContentView().findViewById(id.title5);
        num5 = getContentView().findViewById(id.num5);

        image6 = getContentView().findViewById(id.image6);
        title6 = getContentView().findViewById(id.title6);
        num6 = getContentView().findViewById(id.num6);

        // The main and secondary titles fill the header. The frequency is both displayed and saved
        // as total, so total stays fixed while the bean's count goes down.
        luckyText.setText(luckDrawBean.getMain_title());
        luckyDetailsText.setText(luckDrawBean.getVice_title());
        opportunity.setText(luckDrawBean.getFrequency() + "");
        total = luckDrawBean.getFrequency();

        // The same positive image is loaded into all six fronts, so before a draw the cards look
        // alike.
        imageLoader.load(cardView1, luckDrawBean.getPositive());
        imageLoader.load(cardView2, luckDrawBean.getPositive());
        imageLoader.load(cardView3, luckDrawBean.getPositive());
        imageLoader.load(cardView4, luckDrawBean.getPositive());
        imageLoader.load(cardView5, luckDrawBean.getPositive());
        imageLoader.load(cardView6, luckDrawBean.getPositive());

        imageLoader.load(open_image0, luckDrawBean.getReverse_side());
        // The second load of the same image carries a listener. When the image is ready,
        // onResourceReady gives the Drawable to all six revealed faces. Returning false lets Glide
        // also place it into open_image0 as usual.
        imageLoader.load(open_image0,luckDrawBean.getReverse_side(), new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                // Returning false on failure keeps Glide's default handling, and the six faces
                // keep whatever background the layout gave them.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                openImage1.setBackground(resource);
                openImage2.setBackground(resource);
                openImage3.setBackground(resource);
                openImage4.setBackground(resource);
                openImage5.setBackground(resource);
                openImage6.setBackground(resource);
                return false;
            }
        });


        // Fills the six preview slots from list indexes 0 to 5. Any exception, such as a list with
        // fewer than six entries, is swallowed. For example, with four entries, get(4) throws, so
        // slots 1 to 4 are filled and slots 5 and 6 keep their layout defaults.
        try {
            imageLoader.load(image1, luckDrawBean.getList().get(0).getImage());
            title1.setText(luckDrawBean.getList().get(0).getGift_name());
            num1.setText("X" + luckDrawBean.getList().get(0).getNumber());

            imageLoader.load(image2, luckDrawBean.getList().get(1).getImage());
            title2.setText(luckDrawBean.getList().get(1).getGift_name());
            num2.setText("X" + luckDrawBean.getList().get(1).getNumber());

            imageLoader.load(image3, luckDrawBean.getList().get(2).getImage());
            title3.setText(luckDrawBean.getList().get(2).getGift_name());
            num3.setText("X" + luckDrawBean.getList().get(2).getNumber());

            imageLoader.load(image4, luckDrawBean.getList().get(3).getImage());
            title4.setText(luckDrawBean.getList().get(3).getGift_name());
            num4.setText("X" + luckDrawBean.getList().get(3).getNumber());

            imageLoader.load(image5, luckDrawBean.getList().get(4).getImage());
            title5.setText(luckDrawBean.getList().get(4).getGift_name());
            num5.setText("X" + luckDrawBean.getList().get(4).getNumber());

            imageLoader.load(image6, luckDrawBean.getList().get(5).getImage());
            title6.setText(luckDrawBean.getList().get(5).getGift_name());
            num6.setText("X" + luckDrawBean.getList().get(5).getNumber());
        } catch (Exception e) {

        }

        //初始化位置
        layout4.setX(layout4.getX() - 280);
        // Android's setX and setY store the change as translation, so these pixel offsets stay
        // relative to each slot's laid-out spot. The offsets are 280 horizontally and 224
        // vertically: slots 1 and 3 start up-left and up-right, 4 and 6 start down-left and
        // down-right, 2 starts up and 5 starts down.
        layout4.setY(layout4.getY() + 224);
        layout6.setX(layout6.getX() + 280);
        layout6.setY(layout6.getY() + 224);

        layout1.setX(layout1.getX() - 280);
        layout1.setY(layout1.getY() - 224);
        layout3.setX(layout3.getX() + 280);
        layout3.setY(layout3.getY() - 224);

        layout5.setY(layout5.getY() + 224);
        layout2.setY(layout2.getY() - 224);


        // The button's label is its only state. A tap with the confirm label closes the popup, and
        // any other tap starts the shuffle. Changing the label text at the assignment below means
        // changing the comparison here too.
        luckDrawBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On the second tap, dismissPop sends the used and total counts to the caller
                // before closing.
                if ("确定并领取".equals(luckDrawBtn.getText().toString())) {
                    dismissPop();
                } else if (MyCheckUtil.isFastClick()) {
                    // The label is switched first, so a later tap takes the dismiss branch instead
                    // of replaying the shuffle.
                    luckDrawBtn.setText("确定并领取");
                    // Each card flips from its revealed face back to its front.
                    cardDanceAnim(openImage1, cardView1);
                    cardDanceAnim(openImage2, cardView2);
                    cardDanceAnim(openImage3, cardView3);
                    cardDanceAnim(openImage4, cardView4);
                    cardDanceAnim(openImage5, cardView5);
                    cardDanceAnim(openImage6, cardView6);
                    // The message only triggers the handler, which waits one second before sliding
                    // the slots. That gives the flips started in this tap a head start.
                    handler.sendEmptyMessage(0);
                    // Card listeners were already installed at the end of initView. This call
                    // binds a fresh set of listeners with the same logic.
                    setCardViewOnClickListener(true);
                }

            }
        });

        // Each card listener draws only while its cardView is VISIBLE and the bean's frequency is
        // above zero.
        setCardViewOnClickListener(false);
    }

    /**
     * Sends the chances used and the starting total as decimal strings, then closes the popup
     * through BasePop.
     */
    @Override
    public void dismissPop() {
        callback.onCallback((total - luckDrawBean.getFrequency()) + "", total + "");
        super.dismissPop();
    }

    //模拟发牌的延迟器
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    AnimHelper.translateupAnim(layout5, listenerNull);
                    AnimHelper.translatedownAnim(layout2, listenerNull);
                    AnimHelper.translateleftdownAnim(layout3, listenerNull);
                    AnimHelper.translaterightdownAnim(layout1, listenerNull);
                    AnimHelper.translateleftupAnim(layout6, listenerNull);
                    AnimHelper.translaterightupAnim(layout4, listenerNull);
                }
            }, 1000);
        }
    };

    /**
     * Installs one draw listener on each of the six fronts. Each listener sends a
     * getluckDrawDetails request with the token and create_id. Only on success does it decrement
     * the frequency, update the counter, flip the front to the revealed face, make the card
     * unclickable and write the drawn prize into that slot's views. On error the count and the
     * card stay unchanged, so the card can be tapped again.
     */
    private void setCardViewOnClickListener(boolean flag) {
        cardView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both conditions are read at tap time. A card with no chances left, or one that
                // is not VISIBLE, sends no request.
                if (cardView1.getVisibility() == View.VISIBLE && luckDrawBean.getFrequency() > 0) {
                    baseActivity.showBar();
                    baseActivity.request(baseActivity.getRequest().getluckDrawDetails(baseActivity.getUserInfo().getToken(), create_id), new ResponseListener() {
                        @Override
                        public void onResponseSuccess(String data) {
                            baseActivity.closeBar();
                            GetLuckDrawDetailsBean getLuckDrawDetailsBean = new Gson().fromJson(data, GetLuckDrawDetailsBean.class);
                            // A draw is counted, and the card flipped and locked, as soon as the
                            // server has drawn, whether or not the prize image loads, so no
                            // further tap can draw beyond the chances left.
                            luckDrawBean.setFrequency(luckDrawBean.getFrequency() - 1);
                            opportunity.setText(luckDrawBean.getFrequency()+"");
                            cardDanceAnim(cardView1, openImage1);
                            cardView1.setClickable(false);
                            // Both listener methods return false, so Glide shows the prize image,
                            // or fails, in its default way. The title and count below are set
                            // without waiting for the image.
                            imageLoader.load(image1, getLuckDrawDetailsBean.getInfo().getImage(), new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    return false;
                                }
                            });
                            // The drawn prize replaces the preview shown at list index 0 in this
                            // slot.
                            title1.setText(getLuckDrawDetailsBean.getInfo().getGift_name());
                            num1.setText("X" + getLuckDrawDetailsBean.getInfo().getNumber());
                        }

                        @Override
                        public void onResponseError(int errorCode, String errorMsg) {
                            baseActivity.closeBar();
                            // The server's error message is shown as a toast. No chance is used,
                            // so the card can be tried again.
                            ToastUtils.show(baseActivity, errorMsg);
                        }
                    });
                }
            }
        });


        // Card 2 runs the same draw flow as card 1, but writes into the image2, title2 and num2
        // views.
        cardView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cardView2.getVisibility() == View.VISIBLE && luckDrawBean.getFrequency() > 0) {
                    baseActivity.showBar();
                    baseActivity.request(baseActivity.getRequest().getluckDrawDetails(baseActivity.getUserInfo().getToken(), create_id), new ResponseListener() {
                        @Override
                        public void onResponseSuccess(String data) {
                            baseActivity.closeBar();
                            GetLuckDrawDetailsBean getLuckDrawDetailsBean = new Gson().fromJson(data, GetLuckDrawDetailsBean.class);
                            // Here the flip and lock happen before the decrement. The result is
                            // the same as for card 1, since all of it happens together here.
                            cardDanceAnim(cardView2, openImage2);
                            cardView2.setClickable(false);
                            luckDrawBean.setFrequency(luckDrawBean.getFrequency() - 1);
                            opportunity.setText(luckDrawBean.getFrequency()+"");
                            imageLoader.load(image2, getLuckDrawDetailsBean.getInfo().getImage(), new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    return false;
                                }
                            });
                            title2.setText(getLuckDrawDetailsBean.getInfo().getGift_name());
                            num2.setText("X" + getLuckDrawDetailsBean.getInfo().getNumber());
                        }

                        @Override
                        public void onResponseError(int errorCode, String errorMsg) {
                            baseActivity.closeBar();
                            ToastUtils.show(baseActivity, errorMsg);
                        }
                    });
                }
            }
        });


        // Card 3 follows the same flow, with the flip and lock done before the count is
        // decremented, as for card 2.
        cardView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cardView3.getVisibility() == View.VISIBLE && luckDrawBean.getFrequency() > 0) {
                    baseActivity.showBar();
                    baseActivity.request(baseActivity.getRequest().getluckDrawDetails(baseActivity.getUserInfo().getToken(), create_id), new ResponseListener() {
                        @Override
                        public void onResponseSuccess(String data) {
                            baseActivity.closeBar();
                            GetLuckDrawDetailsBean getLuckDrawDetailsBean = new Gson().fromJson(data, GetLuckDrawDetailsBean.class);
                            cardDanceAnim(cardView3, openImage3);
                            cardView3.setClickable(false);
                            // The count on the bean goes down once per successful draw. dismissPop
                            // later reads it to work out how many were used.
                            luckDrawBean.setFrequency(luckDrawBean.getFrequency() - 1);
                            opportunity.setText(luckDrawBean.getFrequency()+"");
                            imageLoader.load(image3, getLuckDrawDetailsBean.getInfo().getImage(), new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    return false;
                                }
                            });
                            title3.setText(getLuckDrawDetailsBean.getInfo().getGift_name());
                            num3.setText("X" + getLuckDrawDetailsBean.getInfo().getNumber());
                        }

                        @Override
                        public void onResponseError(int errorCode, String errorMsg) {
                            baseActivity.closeBar();
                            ToastUtils.show(baseActivity, errorMsg);
                        }
                    });
                }
            }
        });

        // Card 4 runs the same flow in slot 4.
        cardView4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cardView4.getVisibility() == View.VISIBLE && luckDrawBean.getFrequency() > 0) {
                    baseActivity.showBar();
                    baseActivity.request(baseActivity.getRequest().getluckDrawDetails(baseActivity.getUserInfo().getToken(), create_id), new ResponseListener() {
                        @Override
                        public void onResponseSuccess(String data) {
                            baseActivity.closeBar();
                            GetLuckDrawDetailsBean getLuckDrawDetailsBean = new Gson().fromJson(data, GetLuckDrawDetailsBean.class);
                            cardDanceAnim(cardView4, openImage4);
                            cardView4.setClickable(false);
                            luckDrawBean.setFrequency(luckDrawBean.getFrequency() - 1);
                            opportunity.setText(luckDrawBean.getFrequency()+"");
                            imageLoader.load(image4, getLuckDrawDetailsBean.getInfo().getImage(), new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    return false;
                                }
                            });
                            title4.setText(getLuckDrawDetailsBean.getInfo().getGift_name());
                            num4.setText("X" + getLuckDrawDetailsBean.getInfo().getNumber());
                        }

                        @Override
                        public void onResponseError(int errorCode, String errorMsg) {
                            baseActivity.closeBar();
                            ToastUtils.show(baseActivity, errorMsg);
                        }
                    });
                }
            }
        });

        // Card 5 runs the same flow in slot 5.
        cardView5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cardView5.getVisibility() == View.VISIBLE && luckDrawBean.getFrequency() > 0) {
                    baseActivity.showBar();
                    baseActivity.request(baseActivity.getRequest().getluckDrawDetails(baseActivity.getUserInfo().getToken(), create_id), new ResponseListener() {
                        @Override
                        public void onResponseSuccess(String data) {
                            baseActivity.closeBar();
                            GetLuckDrawDetailsBean getLuckDrawDetailsBean = new Gson().fromJson(data, GetLuckDrawDetailsBean.class);
                            cardDanceAnim(cardView5, openImage5);
                            cardView5.setClickable(false);
                            luckDrawBean.setFrequency(luckDrawBean.getFrequency() - 1);
                            opportunity.setText(luckDrawBean.getFrequency()+"");
                            imageLoader.load(image5, getLuckDrawDetailsBean.getInfo().getImage(), new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    return false;
                                }
                            });
                            title5.setText(getLuckDrawDetailsBean.getInfo().getGift_name());
                            num5.setText("X" + getLuckDrawDetailsBean.getInfo().getNumber());
                        }

                        @Override
                        public void onResponseError(int errorCode, String errorMsg) {
                            baseActivity.closeBar();
                            ToastUtils.show(baseActivity, errorMsg);
                        }
                    });
                }
            }
        });

        // Card 6 runs the same flow in slot 6. Its prize replaces the preview from list index 5.
        cardView6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cardView6.getVisibility() == View.VISIBLE && luckDrawBean.getFrequency() > 0) {
                    baseActivity.showBar();
                    baseActivity.request(baseActivity.getRequest().getluckDrawDetails(baseActivity.getUserInfo().getToken(), create_id), new ResponseListener() {
                        @Override
                        public void onResponseSuccess(String data) {
                            baseActivity.closeBar();
                            GetLuckDrawDetailsBean getLuckDrawDetailsBean = new Gson().fromJson(data, GetLuckDrawDetailsBean.class);
                            cardDanceAnim(cardView6, openImage6);
                            cardView6.setClickable(false);
                            luckDrawBean.setFrequency(luckDrawBean.getFrequency() - 1);
                            opportunity.setText(luckDrawBean.getFrequency()+"");
                            imageLoader.load(image6, getLuckDrawDetailsBean.getInfo().getImage(), new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    return false;
                                }
                            });
                            title6.setText(getLuckDrawDetailsBean.getInfo().getGift_name());
                            num6.setText("X" + getLuckDrawDetailsBean.getInfo().getNumber());
                        }

                        @Override
                        public void onResponseError(int errorCode, String errorMsg) {
                            baseActivity.closeBar();
                            ToastUtils.show(baseActivity, errorMsg);
                        }
                    });
                }
            }
        });
    }


    /**
     * A listener whose four methods do nothing. It fills the listener argument for the AnimHelper
     * translations and the display flip, where no callback work is needed.
     */
    Animator.AnimatorListener listenerNull = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }

        @Override
        public void onAnimationEnd(Animator animation) {
        }

        @Override
        public void onAnimationCancel(Animator animation) {
        }
    };

    /**
     * Flips originView out and targetView in at the same time. The target is made VISIBLE first so
     * the display animation is seen. The animators are inflated fresh on every call, so each card
     * runs its own instances and flips do not interfere. The animation resources come from
     * com.braneza.xfxz.R, not this module's R.
     */
    private void cardDanceAnim(View originView, View targetView) {
        targetView.setVisibility(View.VISIBLE);
        AnimatorSet mDismissSet = (AnimatorSet) AnimatorInflater.loadAnimator(baseActivity, com.braneza.xfxz.R.anim.tarot_rotate_dismiss);
        AnimatorSet mDisplaySet = (AnimatorSet) AnimatorInflater.loadAnimator(baseActivity, com.braneza.xfxz.R.anim.tarot_rotate_display);
        // setTarget binds each freshly inflated set to its view. Without it, the sets would
        // animate no view.
        mDismissSet.setTarget(originView);
        mDisplaySet.setTarget(targetView);
        mDisplaySet.addListener(listenerNull);
        // The two sets are started back to back, so the dismiss and display rotations run
        // together. Their timing comes entirely from the two animation resources.
        mDismissSet.start();
        mDisplaySet.start();
    }

    /**
     * Gets the count of draws used and the starting total as decimal strings, once each time
     * dismissPop runs.
     */
    public interface Callback {
        void onCallback(String used, String total);
    }
}
