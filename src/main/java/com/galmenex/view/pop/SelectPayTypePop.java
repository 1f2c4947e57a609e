/*
 * Shows a popup where the user picks a payment option, then reports the choice through
 * OnSelectPayTypeListener. Both constructors wire three fixed rows whose clicks set payType
 * directly. The second constructor also fills lltPayType with one inflated row per PayTypeMallInfo
 * in the supplied list. For those rows, the item whose checked flag is set drives getPayType,
 * which rewrites payType and mPayId and turns mPayId into a method string. Submitting needs a
 * non-null payType; it then dismisses the popup and passes payType with that string to the
 * listener.
 */
package com.galmenex.view.pop;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cn.draberex.util.CNToast;
import com.cn.draberex.view.pop.BasePop;
import com.galmenex.BaseActivity;
import com.galmenex.R;
import com.galmenex.bean.ListDataInfo;
import com.galmenex.bean.PayTypeMallInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择支付方式
 */
public class SelectPayTypePop extends BasePop {

    /**
     * Receives payType and the method string on submit. When it is null, submit only dismisses the
     * popup.
     */
    private OnSelectPayTypeListener onSelectPayTypeListener;

    private ImageButton btnClose;

    private RelativeLayout rltWeChatPay;
    private RelativeLayout rltAliPay;
    private RelativeLayout rltUnionPay;
    private LinearLayout lltPayType;

    private ImageView imgWeChatPayCheck;
    private ImageView imgAliPayCheck;
    private ImageView imgUnionPayCheck;

    private Button btnSubmit;

    /**
     * Shared selection key. It stays null until a fixed row is clicked or getPayType finds a
     * checked list item, and the submit handler refuses to continue while it is null.
     */
    private String payType;

    private int mPayId; //决定getPayType()返回的支付方式标识

    /**
     * Stays null when the two-argument constructor is used, so getPayType then skips its scan and
     * only reads mPayId.
     */
    private ListDataInfo<PayTypeMallInfo> payTypeInfoList;
    private PayTypeMallInfo payTypeInfoCurrent;
    /**
     * Check icons of every list row, in creation order, so a click on one row can reset all the
     * others.
     */
    private List<ImageView> imgPayTypeCheckList;


    /**
     * 老的支付方式，微信，支付宝，银联
     *
     * @param baseActivity
     */
    public SelectPayTypePop(final BaseActivity baseActivity, OnSelectPayTypeListener onSelectPayTypeListener) {
        super(baseActivity, R.layout.pop_select_pay_type_galmenex, true);
        this.onSelectPayTypeListener = onSelectPayTypeListener;
        btnClose = (ImageButton) getContentView().findViewById(R.id.btnClose);

        rltWeChatPay = (RelativeLayout) getContentView().findViewById(R.id.rltWeChatPay);
        rltAliPay = (RelativeLayout) getContentView().findViewById(R.id.rltAliPay);
        rltUnionPay = (RelativeLayout) getContentView().findViewById(R.id.rltUnionPay);
        lltPayType = (LinearLayout) getContentView().findViewById(R.id.lltPayType);
        imgWeChatPayCheck = (ImageView) getContentView().findViewById(R.id.imgWeChatPayCheck);
        imgAliPayCheck = (ImageView) getContentView().findViewById(R.id.imgAliPayCheck);
        imgUnionPayCheck = (ImageView) getContentView().findViewById(R.id.imgUnionPayCheck);

        btnSubmit = (Button) getContentView().findViewById(R.id.btnSubmit);

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissPop();
            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In this constructor the list is null and mPayId is never set, so getPayType
                // returns null and the listener always gets a null payMethod.
                if(payType == null) {
                    CNToast.warning("请选择支付方式！");
                    return;
                }
                dismissPop();
                if(onSelectPayTypeListener != null) {
                    onSelectPayTypeListener.onSelectPayType(payType,getPayType());
                }
            }
        });

        rltWeChatPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Greying all three ticks first keeps exactly one fixed row green at a time.
                unSelectAllImg();
                imgWeChatPayCheck.setImageResource(R.drawable.payment_icon_tick_green);
                payType = "weChat";
            }
        });

        rltAliPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                unSelectAllImg();
                imgAliPayCheck.setImageResource(R.drawable.payment_icon_tick_green);
                payType = "ali";
            }
        });

        rltUnionPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                unSelectAllImg();
                imgUnionPayCheck.setImageResource(R.drawable.payment_icon_tick_green);
                payType = "union";
            }
        });
    }

    /**
     * Wires the same fixed rows as the two-argument constructor, then builds the list-driven rows
     * at the end, once lltPayType has been found.
     */
    public SelectPayTypePop(final BaseActivity baseActivity, OnSelectPayTypeListener onSelectPayTypeListener, ListDataInfo<PayTypeMallInfo> payTypeInfoList) {
        super(baseActivity, R.layout.pop_select_pay_type_galmenex, true);
        this.onSelectPayTypeListener = onSelectPayTypeListener;
        this.payTypeInfoList = payTypeInfoList;
        btnClose = (ImageButton) getContentView().findViewById(R.id.btnClose);

        rltWeChatPay = (RelativeLayout) getContentView().findViewById(R.id.rltWeChatPay);
        rltAliPay = (RelativeLayout) getContentView().findViewById(R.id.rltAliPay);
        rltUnionPay = (RelativeLayout) getContentView().findViewById(R.id.rltUnionPay);
        lltPayType = (LinearLayout) getContentView().findViewById(R.id.lltPayType);
        imgWeChatPayCheck = (ImageView) getContentView().findViewById(R.id.imgWeChatPayCheck);
        imgAliPayCheck = (ImageView) getContentView().findViewById(R.id.imgAliPayCheck);
        imgUnionPayCheck = (ImageView) getContentView().findViewById(R.id.imgUnionPayCheck);

        btnSubmit = (Button) getContentView().findViewById(R.id.btnSubmit);

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissPop();
            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This check runs before getPayType. With no row clicked, it relies on the
                // getPayType calls made while rows were built, which set payType when an item
                // arrives already checked.
                if(payType == null) {
                    CNToast.warning("请选择支付方式！");
                    return;
                }
                dismissPop();
                if(onSelectPayTypeListener != null) {
                    // getPayType runs before payType is read as an argument, so a checked list
                    // item overrides a fixed-row choice. For example, a checked item with pay_type
                    // "4" sends "dhjtUnionPay" and "trade.appPreOrder".
                    String payMethod = getPayType();
                    onSelectPayTypeListener.onSelectPayType(payType,payMethod);
                }
            }
        });

        rltWeChatPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                unSelectAllImg();
                imgWeChatPayCheck.setImageResource(R.drawable.payment_icon_tick_green);
                payType = "weChat";
            }
        });

        rltAliPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                unSelectAllImg();
                imgAliPayCheck.setImageResource(R.drawable.payment_icon_tick_green);
                payType = "ali";
            }
        });

        rltUnionPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                unSelectAllImg();
                imgUnionPayCheck.setImageResource(R.drawable.payment_icon_tick_green);
                payType = "union";
            }
        });

        // Runs last because it needs lltPayType. It also creates imgPayTypeCheckList, which
        // getPayTypeView appends to.
        setPayTypeList();
    }

    /**
     * Starts a fresh check-icon list and adds one row per item. Any exception, such as a null
     * list, ends the loop and is ignored, so rows added before it stay and later items get no row.
     */
    private void setPayTypeList() {
        imgPayTypeCheckList = new ArrayList<>();
        try {
            for(PayTypeMallInfo payTypeInfo:payTypeInfoList.getList()) {
                lltPayType.addView(getPayTypeView(payTypeInfo));
            }
        } catch(Exception e) {

        }
    }

    /**
     * Inflates one row and fills in its checked state, recommend badge, name, optional description
     * and an icon chosen by pay_type. It also registers the row's check icon in
     * imgPayTypeCheckList.
     */
    private View getPayTypeView(final PayTypeMallInfo payTypeInfo) {
        View view = LayoutInflater.from(baseActivity).inflate(com.braneza.xfxz.R.layout.item_pay_type,null);
        ImageView imgPayType = (ImageView) view.findViewById(com.braneza.xfxz.R.id.imgPayType);
        TextView txtPayType = (TextView) view.findViewById(R.id.txtPayType);
        TextView txtPayTypeDesc = (TextView) view.findViewById(com.braneza.xfxz.R.id.txtPayTypeDesc);
        ImageView imgRecommend = (ImageView) view.findViewById(com.braneza.xfxz.R.id.imgRecommend);
        final ImageView  imgChecked = (ImageView) view.findViewById(R.id.imgChecked);

        imgPayTypeCheckList.add(imgChecked);

        // An item that arrives checked shows the chosen icon. If several arrive checked, each of
        // them shows it.
        if (payTypeInfo.isChecked()) {
            imgChecked.setImageResource(R.drawable.pay_icon_choose);
            payTypeInfoCurrent = payTypeInfo;
        }else {
            imgChecked.setImageResource(R.drawable.pay_icon_not);
        }

        imgRecommend.setVisibility(payTypeInfo.isRecommend()?View.VISIBLE:View.GONE);
        txtPayType.setText(payTypeInfo.getPay_way());
        if(TextUtils.isEmpty(payTypeInfo.getDescription())) {
            txtPayTypeDesc.setVisibility(View.GONE);
        } else {
            txtPayTypeDesc.setText(payTypeInfo.getDescription());
        }

        // Codes "1" to "6" pick an icon. Any other code leaves the icon from the row layout.
        switch (payTypeInfo.getPay_type()) {
            case "1":
                imgPayType.setImageResource(com.braneza.xfxz.R.drawable.pay_icon_wechat);
                break;
            case "2":
                imgPayType.setImageResource(com.braneza.xfxz.R.drawable.order_icon_alipay);
                break;
            case "3":
                imgPayType.setImageResource(com.braneza.xfxz.R.drawable.pay_icon_wechat);
                break;
            case "4":
                imgPayType.setImageResource(com.braneza.xfxz.R.drawable.order_icon_alipay);
                break;
            case "5":
                imgPayType.setImageResource(com.braneza.xfxz.R.drawable.order_icon_cloudquick);
                break;
            case "6":
                imgPayType.setImageResource(com.braneza.xfxz.R.drawable.order_icon_cloudquick);
                break;
            default:
                break;
        }

        // Runs once per built row, so a pre-checked item sets payType and mPayId before any click.
        getPayType();

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resets every row icon and every item flag before marking this one, which leaves
                // exactly one item checked for getPayType to map.
                for(ImageView imgChecked:imgPayTypeCheckList) {
                    imgChecked.setImageResource(R.drawable.pay_icon_not);
                }
                imgChecked.setImageResource(R.drawable.pay_icon_choose);
                for (PayTypeMallInfo bean : payTypeInfoList.getList()) {
                    bean.setChecked(false);
                }
                payTypeInfo.setChecked(true);
                payTypeInfoCurrent = payTypeInfo;
                getPayType();
            }
        });
        return view;
    }

    /**
     * Scans all items and, for each checked one, sets payType and mPayId from its pay_type, so the
     * last checked item wins. An unknown code, or no checked item, leaves both fields as they
     * were. For example, pay_type "3" sets mPayId to 2 and payType to "dhjtUnionPay", and the
     * method returns "97".
     */
    private String  getPayType() {
        // 老的支付方式没有支付方式列表
        if (payTypeInfoList != null) {
            for (PayTypeMallInfo payTypeInfo:payTypeInfoList.getList()) {
                if (payTypeInfo.isChecked()) {
                    switch (payTypeInfo.getPay_type()){
                        case "1":
                            mPayId = 4;
                            payType = "weChat";
                            break;
                        case "2":
                            mPayId = 4;
                            payType = "ali";
                            break;
                        case "3":
                            mPayId = 2;
                            payType = "dhjtUnionPay";
                            break;
                        case "4":
                            mPayId = 1;
                            payType = "dhjtUnionPay";
                            break;
                        case "5":
                            mPayId = 3;
                            payType = "dhjtUnionPay";
                            break;
                        case "6":
                            mPayId = 4;
                            payType = "wholeUnionPay";
                            break;
                        default:
                            break;
                    }
                }
            }
        }
        // mPayId values 1 to 4 each map to a string. Any other value, including the initial 0,
        // returns null.
        String payMethod = null;
        switch (mPayId) {
            case 1:
                payMethod = "trade.appPreOrder";
                break;
            case 2:
                payMethod = "97";
                break;
            case 3:
                payMethod = "94";
                break;
            case 4:
                payMethod = "no";
                break;
        }
        return payMethod;
    }

    public OnSelectPayTypeListener getOnSelectPayTypeListener() {
        return onSelectPayTypeListener;
    }

    public void setOnSelectPayTypeListener(OnSelectPayTypeListener onSelectPayTypeListener) {
        this.onSelectPayTypeListener = onSelectPayTypeListener;
    }

    /**
     * Callback receiving the payType key and the string from getPayType, which may be null.
     */
    public interface OnSelectPayTypeListener{
        void onSelectPayType(String payType,String payMethod);
    }

    /**
     * Greys only the three fixed-row ticks and leaves the list-row icons unchanged.
     */
    private void unSelectAllImg() {
        imgWeChatPayCheck.setImageResource(R.drawable.payment_icon_tick_grey);
        imgAliPayCheck.setImageResource(R.drawable.payment_icon_tick_grey);
        imgUnionPayCheck.setImageResource(R.drawable.payment_icon_tick_grey);
    }
}
