/*
 * Static helpers for an Android shop app, built on the inherited CNUtil helpers such as log,
 * dip2px and findViewById. They check device state and running services, format colours and masked
 * phone numbers, and scale bitmaps. They build LabelsView pickers that write the user's choice
 * back into product beans, and keep a per-user shopping cart and a search history as JSON in
 * CNXmlUtil stores. Each cart mutator reloads the whole list through getShoppingCartGoodsInfoList,
 * edits it and saves it back whole, so no cart state is kept in memory between calls. The rest
 * drives pull-to-refresh paging, appends to a text file and inflates empty-state views.
 */
package com.braneza.newxfxz.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.aspsine.irecyclerview.IRecyclerView;
import com.cn.draberex.util.CNArithUtil;
import com.cn.draberex.util.CNUtil;
import com.cn.draberex.util.CNValidatorUtil;
import com.cn.draberex.util.CNXmlUtil;
import com.cn.recycler_refresh.view.footer.LoadMoreFooterView;
import com.galmenex.bean.GoodsDetailPageInfo;
import com.galmenex.bean.SecKillDetailPageInfo;
import com.donkingliang.labels.LabelsView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.braneza.newxfxz.shop.bean.FarmGoodsInfo;
import com.braneza.newxfxz.shop.bean.ShopDetailInfo;
import com.braneza.newxfxz.shop.bean.ShoppingCartGoodsViewInfo;
import com.braneza.xfxz.R;
import com.braneza.xfxz.XZApp;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * Holds no fields. Every method is static and reads or writes only its arguments, Android services
 * or the named CNXmlUtil stores.
 */
public class Util extends CNUtil {

    // 判断GPS是否开启，true：表示开启
    public static boolean isOpenLocationService (Context context) {
        // Only the GPS provider is tested, so a device that has network location on but GPS off
        // reports false.
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        String GPS_PROVIDER = LocationManager.GPS_PROVIDER;
        boolean gpsEnabled =
                locationManager.isProviderEnabled(GPS_PROVIDER);
        return gpsEnabled;
    }

    /***
     * @return 首页类型，默认 "2"
     */
    public static String getHomeType() {
        // Reads key "home" from the "home" store and falls back to "2" when nothing has been
        // saved; setHomeType writes the same store and key, so the two names must stay in step.
        CNXmlUtil cnXmlUtil = new CNXmlUtil("home");
        return cnXmlUtil.getString("home", "2");
    }

    /***
     * 首页保存的信息
     */
    public static void setHomeType(String type) {
        // Overwrites the value read by getHomeType; a later getHomeType returns this type instead
        // of the default "2".
        CNXmlUtil cnXmlUtil = new CNXmlUtil("home");
        cnXmlUtil.put("home", type);
    }

    /***
     * @param serviceName : 服务的包名与名称
     * @return : service是否正在运行
     */
    public static boolean isServiceRunning(Context context, String serviceName) {
        boolean isRunning = false;
        ActivityManager activityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        // Asks for at most 500 running services; a service beyond that count would not be found.
        List<ActivityManager.RunningServiceInfo> serviceList = activityManager.getRunningServices(500);

        if (!(serviceList.size() > 0)) {
            return false;
        }

        for (int i = 0; i < serviceList.size(); i++) {
            // Matches on the exact class name, so serviceName must be the full class name with its
            // package, not a short name.
            if (serviceList.get(i).service.getClassName().equals(serviceName) == true) {
                isRunning = true;
                break;
            }
        }
        return isRunning;
    }

    public static String getColor(int max, int current, String color) {
        // The ratio current/max maps linearly onto an alpha of 0 to 255. For example, with max 200
        // and current 100 the ratio is 0.5, the alpha is (int) 127.5 = 127, the hex is "7f", and a
        // color of "ff0000" yields "#7fff0000".
        double div = CNArithUtil.div(current, max);
        int alpha = (int) CNArithUtil.mul(div, 255.0);
        // Clamps when current runs past max, such as a scroll offset beyond the fade distance, so
        // the alpha never takes three hex digits.
        if (alpha > 255) {
            alpha = 255;
        }
        // 透明度固定为两位十六进制
        String alphaHex = Integer.toHexString(alpha);
        // Small alphas give one hex digit: current 2 of max 200 gives 2.55, cast to 2, hex "2",
        // padded to "02", so the result keeps the #AARRGGBB shape.
        if (alphaHex.length() < 2) {
            alphaHex = "0" + alphaHex;
        }
        return "#" + alphaHex + color;
    }

    public static String getLimitPhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return "";
        }
        // Masks the four digits after the first three when four more digits follow, for example
        // "13812345678" becomes "138****5678"; text without such an eleven-digit run is returned
        // unchanged.
        return phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
    }

    public static Bitmap getBitmapThumbnail(Bitmap bitMap, int widthNew, int heightNew) {
        if (bitMap == null) {
            return null;
        }

        int width = bitMap.getWidth();
        int height = bitMap.getHeight();
        int newWidth = widthNew;
        int newHeight = heightNew;

        // Width and height are scaled separately, so the aspect ratio is not kept: a 200x100
        // bitmap sized to 100x100 gets scales 0.5 and 1.0.
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);

        // Draws the whole source through the scale matrix with filtering on, giving a new bitmap
        // of about widthNew x heightNew.
        return Bitmap.createBitmap(bitMap, 0, 0, width, height, matrix, true);
    }

    /**
     * 获取设备的ID（固定值）
     */
    public static String getDeviceId(Context context) {
        return "android getDeviceId";
    }

    public static void setDrawableLeft(TextView attention, int imgRes) {
        if (imgRes != 0) {
            // The drawable comes from the application's resources rather than the TextView's
            // context.
            Drawable nav_up = XZApp.getInstance().getResources().getDrawable(imgRes);
            // setCompoundDrawables draws nothing unless the drawable has bounds, so the bounds are
            // set to its minimum size first.
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
            attention.setCompoundDrawables(nav_up, null, null, null);
        } else {
            // A resource id of 0 clears all four compound drawables, which removes any earlier
            // left icon.
            attention.setCompoundDrawables(null, null, null, null);
        }
    }

    /**
     * Builds one spec group titled "规格" from item.getSpecifications_name(). A selection sets the
     * matching SpecInfo on item, a deselection clears it, and either change is then passed on to
     * the optional caller listener.
     */
    public static View getSpecLabelView(Context context, final ShopDetailInfo.InfoBean.FoodInfo item, final LabelsView.OnLabelSelectChangeListener onLabelSelectChangeListener) {
        View labelView = LayoutInflater.from(context).inflate(R.layout.item_spec_tag, null);

        LabelsView labelsView = (LabelsView)labelView.findViewById(com.galmenex.R.id.labelsView);
        TextView txtSpecName = (TextView)labelView.findViewById(com.galmenex.R.id.txtSpecName);
        txtSpecName.setText("规格");

        labelsView.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
            @Override
            public void onLabelSelectChange(TextView label, Object data, boolean isSelect, int position) {
                if (isSelect) {
                    // position indexes the same list handed to setLabels below, so that list must
                    // not be replaced or reordered while the view is shown.
                    item.setSpecInfoSelect((ShopDetailInfo.SpecInfo)item.getSpecifications_name().get(position));
                } else {
                    item.setSpecInfoSelect(null);
                }

                if (onLabelSelectChangeListener != null) {
                    onLabelSelectChangeListener.onLabelSelectChange(label, data, isSelect, position);
                }
            }
        });

        // Each label shows the SpecInfo's specification text. No label is preselected here, unlike
        // the farm and goods variants.
        labelsView.setLabels(item.getSpecifications_name(), new LabelsView.LabelTextProvider<ShopDetailInfo.SpecInfo>() {
            @Override
            public CharSequence getLabelText(TextView label, int position, ShopDetailInfo.SpecInfo data) {
                return data.getSpecification();
            }
        });

        return labelView;
    }

    /**
     * Builds the picker for one farm spec group: the title comes from the group's spec name and
     * the choices from its children. When specIdCheck names a child's specification_id, that child
     * is shown as selected.
     */
    public static View getFarmSpecLabelView(Context context, final FarmGoodsInfo.SpecInfo item, String specIdCheck, final LabelsView.OnLabelSelectChangeListener onLabelSelectChangeListener) {
        View labelView = LayoutInflater.from(context).inflate(R.layout.item_farm_goods_spec_tag, null);

        LabelsView labelsView = (LabelsView)labelView.findViewById(com.galmenex.R.id.labelsView);
        TextView txtSpecName = (TextView)labelView.findViewById(com.galmenex.R.id.txtSpecName);
        txtSpecName.setText(item.getSpec_name());

        labelsView.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
            @Override
            public void onLabelSelectChange(TextView label, Object data, boolean isSelect, int position) {
                if (isSelect) {
                    // Stores the chosen child on item, so callers read the selection from the bean
                    // rather than from the view.
                    item.setSpecContentInfoSelect((FarmGoodsInfo.SpecContentInfo)item.getChildren().get(position));
                } else {
                    item.setSpecContentInfoSelect(null);
                }

                if (onLabelSelectChangeListener != null) {
                    onLabelSelectChangeListener.onLabelSelectChange(label, data, isSelect, position);
                }
            }
        });

        labelsView.setLabels(item.getChildren(), new LabelsView.LabelTextProvider<FarmGoodsInfo.SpecContentInfo>() {
            @Override
            public CharSequence getLabelText(TextView label, int position, FarmGoodsInfo.SpecContentInfo data) {
                return data.getSpecification();
            }
        });

        // A null specIdCheck skips preselection. An id that matches no child leaves positionSelect
        // at -1 and nothing selected. Only the first matching child is used.
        if (specIdCheck != null) {
            int positionSelect = -1;
            for (int i = 0; i < item.getChildren().size(); i++) {
                FarmGoodsInfo.SpecContentInfo specContentInfo = (FarmGoodsInfo.SpecContentInfo)item.getChildren().get(i);
                if (specContentInfo.getSpecification_id().equals(specIdCheck)) {
                    positionSelect = i;
                    break;
                }
            }
            log("规格:" + positionSelect);
            if (positionSelect >= 0) {
                labelsView.setSelects(positionSelect);
            }
        }

        log("labelView:" + labelView);
        log("getLabels:" + labelsView.getLabels());
        log("specIdCheck:" + specIdCheck);

        return labelView;
    }

    /**
     * Goods-detail variant that works like getFarmSpecLabelView but reads attr_name, value and id.
     * It also appends the built LabelsView to labelsViews so the caller keeps a handle to every
     * group it built.
     */
    public static View getGoodSpecLabelView(final List<LabelsView> labelsViews, Context context, final GoodsDetailPageInfo.SpecInfo item, String specIdCheck, final LabelsView.OnLabelSelectChangeListener onLabelSelectChangeListener) {
        View labelView = LayoutInflater.from(context).inflate(com.galmenex.R.layout.item_hifood_goods_spec_tag, null);

        LabelsView labelsView = (LabelsView)labelView.findViewById(com.galmenex.R.id.labelsView);
        TextView txtSpecName = (TextView)labelView.findViewById(com.galmenex.R.id.txtSpecName);
        txtSpecName.setText(item.getAttr_name());

        labelsView.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
            @Override
            public void onLabelSelectChange(TextView label, Object data, boolean isSelect, int position) {
                if (isSelect) {
                    // Casts the entry at the selected position of getValue(), the same list whose
                    // labels were set below.
                    item.setSpecContentInfoSelect((GoodsDetailPageInfo.SpecContentInfo)item.getValue().get(position));
                } else {
                    item.setSpecContentInfoSelect(null);
                }

                if (onLabelSelectChangeListener != null) {
                    onLabelSelectChangeListener.onLabelSelectChange(label, data, isSelect, position);
                }
            }
        });

        labelsView.setLabels(item.getValue(), new LabelsView.LabelTextProvider<GoodsDetailPageInfo.SpecContentInfo>() {
            @Override
            public CharSequence getLabelText(TextView label, int position, GoodsDetailPageInfo.SpecContentInfo data) {
                return data.getAttr_value();
            }
        });

        if (specIdCheck != null) {
            int positionSelect = -1;
            for (int i = 0; i < item.getValue().size(); i++) {
                GoodsDetailPageInfo.SpecContentInfo specContentInfo = (GoodsDetailPageInfo.SpecContentInfo)item.getValue().get(i);
                // Compares each value's id with specIdCheck. A value with a null id would throw
                // here before a match is found.
                if (specContentInfo.getId().equals(specIdCheck)) {
                    positionSelect = i;
                    break;
                }
            }
            log("规格:" + positionSelect);
            if (positionSelect >= 0) {
                labelsView.setSelects(positionSelect);
            }
        }

        log("labelView:" + labelView);
        log("getLabels:" + labelsView.getLabels());
        log("specIdCheck:" + specIdCheck);

        // Adds the view after the preselection, so the view the caller receives already carries
        // any initial selection.
        labelsViews.add(labelsView);

        return labelView;
    }

    /**
     * Seckill-detail counterpart of getGoodSpecLabelView, with the same layout, the same id-based
     * preselection and the same append to labelsViews, but working on SecKillDetailPageInfo beans.
     */
    public static View getSecKillSpecLabelView(final List<LabelsView> labelsViews, Context context, final SecKillDetailPageInfo.SpecInfo item, String specIdCheck, final LabelsView.OnLabelSelectChangeListener onLabelSelectChangeListener) {
        View labelView = LayoutInflater.from(context).inflate(com.galmenex.R.layout.item_hifood_goods_spec_tag, null);

        LabelsView labelsView = (LabelsView)labelView.findViewById(com.galmenex.R.id.labelsView);
        TextView txtSpecName = (TextView)labelView.findViewById(com.galmenex.R.id.txtSpecName);
        txtSpecName.setText(item.getAttr_name());

        labelsView.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
            @Override
            public void onLabelSelectChange(TextView label, Object data, boolean isSelect, int position) {
                if (isSelect) {
                    // Records the choice on the SecKill spec bean so later reads of the selection
                    // see the chosen value.
                    item.setSpecContentInfoSelect((SecKillDetailPageInfo.SpecContentInfo)item.getValue().get(position));
                } else {
                    item.setSpecContentInfoSelect(null);
                }

                if (onLabelSelectChangeListener != null) {
                    onLabelSelectChangeListener.onLabelSelectChange(label, data, isSelect, position);
                }
            }
        });

        labelsView.setLabels(item.getValue(), new LabelsView.LabelTextProvider<SecKillDetailPageInfo.SpecContentInfo>() {
            @Override
            public CharSequence getLabelText(TextView label, int position, SecKillDetailPageInfo.SpecContentInfo data) {
                return data.getAttr_value();
            }
        });

        if (specIdCheck != null) {
            int positionSelect = -1;
            for (int i = 0; i < item.getValue().size(); i++) {
                SecKillDetailPageInfo.SpecContentInfo specContentInfo = (SecKillDetailPageInfo.SpecContentInfo)item.getValue().get(i);
                if (specContentInfo.getId().equals(specIdCheck)) {
                    positionSelect = i;
                    break;
                }
            }
            log("规格:" + positionSelect);
            if (positionSelect >= 0) {
                labelsView.setSelects(positionSelect);
            }
        }

        log("labelView:" + labelView);
        log("getLabels:" + labelsView.getLabels());
        log("specIdCheck:" + specIdCheck);

        // Appends to the caller's list so that all groups built for one page can be read or reset
        // together.
        labelsViews.add(labelsView);

        return labelView;
    }

    /**
     * Builds the picker for one shop attribute: the title is goods_attribute and the choices are
     * the attribute's specifications, labelled by attribute_name. There is no preselection.
     */
    public static View getAttributeLabelView(Context context, final ShopDetailInfo.AttributeInfo attributeInfo, final LabelsView.OnLabelSelectChangeListener onLabelSelectChangeListener) {
        View labelView = LayoutInflater.from(context).inflate(R.layout.item_spec_tag, null);

        LabelsView labelsView = (LabelsView)labelView.findViewById(com.galmenex.R.id.labelsView);
        TextView txtSpecName = (TextView)labelView.findViewById(com.galmenex.R.id.txtSpecName);
        txtSpecName.setText(attributeInfo.getGoods_attribute());

        labelsView.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
            @Override
            public void onLabelSelectChange(TextView label, Object data, boolean isSelect, int position) {
                if (isSelect) {
                    // Writes the chosen AttributeContentInfo into attributeInfo;
                    // getSelectSpecAttributeDesc later reads it back from there.
                    attributeInfo.setAttributeContentInfoSelect((ShopDetailInfo.AttributeInfo.AttributeContentInfo)attributeInfo.getSpecifications().get(position));
                } else {
                    attributeInfo.setAttributeContentInfoSelect(null);
                }

                if (onLabelSelectChangeListener != null) {
                    onLabelSelectChangeListener.onLabelSelectChange(label, data, isSelect, position);
                }
            }
        });

        labelsView.setLabels(attributeInfo.getSpecifications(), new LabelsView.LabelTextProvider<ShopDetailInfo.AttributeInfo.AttributeContentInfo>() {
            @Override
            public CharSequence getLabelText(TextView label, int position, ShopDetailInfo.AttributeInfo.AttributeContentInfo data) {
                return data.getAttribute_name();
            }
        });

        return labelView;
    }

    /**
     * Farm attribute picker. When attributeIdCheck matches an entry's attribute_id, that entry is
     * preselected; unlike the spec variants, it logs nothing.
     */
    public static View getFarmGoodsAttributeLabelView(Context context, final FarmGoodsInfo.AttributeInfo attributeInfo, String attributeIdCheck, final LabelsView.OnLabelSelectChangeListener onLabelSelectChangeListener) {
        View labelView = LayoutInflater.from(context).inflate(R.layout.item_farm_goods_spec_tag, null);

        LabelsView labelsView = (LabelsView)labelView.findViewById(com.galmenex.R.id.labelsView);
        TextView txtSpecName = (TextView)labelView.findViewById(com.galmenex.R.id.txtSpecName);
        txtSpecName.setText(attributeInfo.getGoods_attribute());

        labelsView.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
            @Override
            public void onLabelSelectChange(TextView label, Object data, boolean isSelect, int position) {
                if (isSelect) {
                    attributeInfo.setAttributeContentInfoSelect((FarmGoodsInfo.AttributeContentInfo)attributeInfo.getSpecifications().get(position));
                } else {
                    attributeInfo.setAttributeContentInfoSelect(null);
                }

                if (onLabelSelectChangeListener != null) {
                    onLabelSelectChangeListener.onLabelSelectChange(label, data, isSelect, position);
                }
            }
        });

        labelsView.setLabels(attributeInfo.getSpecifications(), new LabelsView.LabelTextProvider<FarmGoodsInfo.AttributeContentInfo>() {
            @Override
            public CharSequence getLabelText(TextView label, int position, FarmGoodsInfo.AttributeContentInfo data) {
                return data.getAttribute_name();
            }
        });

        // A null id skips the search. An id with no match leaves the picker with nothing selected.
        if (attributeIdCheck != null) {
            int positionSelect = -1;
            for (int i = 0; i < attributeInfo.getSpecifications().size(); i++) {
                FarmGoodsInfo.AttributeContentInfo attributeContentInfo = (FarmGoodsInfo.AttributeContentInfo)attributeInfo.getSpecifications().get(i);
                if (attributeContentInfo.getAttribute_id().equals(attributeIdCheck)) {
                    positionSelect = i;
                    break;
                }
            }
            if (positionSelect >= 0) {
                labelsView.setSelects(positionSelect);
            }
        }

        return labelView;
    }

    /**
     * Builds the picker whose choices are farmGoodsInfo's subsidized goods, labelled by their
     * subsidized_goods text. A choice sets or clears the selected SubsidizedInfo on farmGoodsInfo
     * itself.
     */
    public static View getFarmGoodsSubsidizedLabelView(Context context, final FarmGoodsInfo farmGoodsInfo, String subsidizedIdCheck, final LabelsView.OnLabelSelectChangeListener onLabelSelectChangeListener) {
        View labelView = LayoutInflater.from(context).inflate(R.layout.item_farm_subsidized_goods_tag, null);

        LabelsView labelsView = (LabelsView)labelView.findViewById(com.galmenex.R.id.labelsView);

        labelsView.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
            @Override
            public void onLabelSelectChange(TextView label, Object data, boolean isSelect, int position) {
                if (isSelect) {
                    farmGoodsInfo.setSubsidizedInfoSelect((FarmGoodsInfo.SubsidizedInfo)farmGoodsInfo.getSubsidized_goods().get(position));
                } else {
                    farmGoodsInfo.setSubsidizedInfoSelect(null);
                }

                if (onLabelSelectChangeListener != null) {
                    onLabelSelectChangeListener.onLabelSelectChange(label, data, isSelect, position);
                }
            }
        });

        labelsView.setLabels(farmGoodsInfo.getSubsidized_goods(), new LabelsView.LabelTextProvider<FarmGoodsInfo.SubsidizedInfo>() {
            @Override
            public CharSequence getLabelText(TextView label, int position, FarmGoodsInfo.SubsidizedInfo data) {
                return data.getSubsidized_goods();
            }
        });

        // Preselects the first entry whose id equals subsidizedIdCheck. A null id, or an id with
        // no match, leaves no entry selected.
        if (subsidizedIdCheck != null) {
            int positionSelect = -1;
            for (int i = 0; i < farmGoodsInfo.getSubsidized_goods().size(); i++) {
                FarmGoodsInfo.SubsidizedInfo subsidizedInfo = (FarmGoodsInfo.SubsidizedInfo)farmGoodsInfo.getSubsidized_goods().get(i);
                if (subsidizedInfo.getId().equals(subsidizedIdCheck)) {
                    positionSelect = i;
                    break;
                }
            }
            log("补差价:" + positionSelect);
            if (positionSelect >= 0) {
                labelsView.setSelects(positionSelect);
            }
        }

        return labelView;
    }

    /**
     * Joins the selected spec and every selected attribute with spaces. A spec "Large" plus
     * attributes "Mild" and "No ice" gives "Large Mild No ice", and a null foodInfo gives "".
     */
    public static String getSelectSpecAttributeDesc(ShopDetailInfo.InfoBean.FoodInfo foodInfo) {
        StringBuffer stringBuffer = new StringBuffer();
        if (foodInfo != null) {
            // The spec is added only when the food shows specifications and one is selected;
            // attributes with no selection are skipped.
            if (foodInfo.getIs_show_specifications() && foodInfo.getSpecInfoSelect() != null) {
                stringBuffer.append(foodInfo.getSpecInfoSelect().getSpecification()).append(" ");
            }

            if (foodInfo.getIs_show_attribute()) {
                for (ShopDetailInfo.AttributeInfo attributeInfo : foodInfo.getAttribute()) {
                    if (attributeInfo.getAttributeContentInfoSelect() != null) {
                        stringBuffer.append(attributeInfo.getAttributeContentInfoSelect().getAttribute_name()).append(" ");
                    }
                }
            }
        }

        // Every appended part ends with a space, so one trailing character is removed. The length
        // check keeps an empty buffer from being trimmed.
        if (stringBuffer.length() > 0) {
            stringBuffer.deleteCharAt(stringBuffer.length() - 1);
        }
        return stringBuffer.toString();
    }

    //////////////////////////////////////////////////购物车//////////////////////////////////////////////////

    public static List<ShoppingCartGoodsViewInfo> getShoppingCartGoodsInfoList() {
        // Without a logged-in user id there is no cart key, so null is returned. The methods below
        // treat null as an empty cart.
        if (TextUtils.isEmpty(XZApp.getInstance().getCurrentUserId())) {
            return null;
        }

        List<ShoppingCartGoodsViewInfo> shoppingCartGoodsViewInfoList = null;
        CNXmlUtil cnXmlUtil = new CNXmlUtil("cart");
        // The cart lives in the "cart" store under "farm_" plus the current user id, so each user
        // keeps a separate cart on the device.
        String goodsJson = cnXmlUtil.getString("farm_" + XZApp.getInstance().getCurrentUserId());
        // A missing or blank entry leaves the list null rather than empty.
        if (CNValidatorUtil.isValidString(goodsJson)) {
            try {
                Gson gson = new Gson();
                shoppingCartGoodsViewInfoList = gson.fromJson(goodsJson, new TypeToken<List<ShoppingCartGoodsViewInfo>>(){}.getType());
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // Sorts by shop_id read as an integer, in ascending order, which puts each
                    // shop's goods next to each other. Shop ids "5", "2", "5" come out as 2, 5, 5.
                    shoppingCartGoodsViewInfoList.sort(new Comparator<ShoppingCartGoodsViewInfo>() {
                        @Override
                        public int compare(ShoppingCartGoodsViewInfo o1, ShoppingCartGoodsViewInfo o2) {
                            o1.setChecked(false);
                            o2.setChecked(false);
                            // A shop_id that is not numeric throws NumberFormatException. The
                            // catch below then returns null for the whole cart.
                            return Integer.parseInt(o1.getShop_id()) - Integer.parseInt(o2.getShop_id());
                        }
                    });
                } else {
                    // On older API levels shops are grouped by first appearance instead of sorted:
                    // "5", "2", "5" gives 5, 5, 2.
                    List<String> shopIdList = new ArrayList();
                    for (ShoppingCartGoodsViewInfo shoppingCartGoodsViewInfo : shoppingCartGoodsViewInfoList) {
                        if (!shopIdList.contains(shoppingCartGoodsViewInfo.getShop_id())) {
                            shopIdList.add(shoppingCartGoodsViewInfo.getShop_id());
                        }
                    }

                    List<ShoppingCartGoodsViewInfo> shoppingCartGoodsViewInfoSortList = new ArrayList();
                    for (String id : shopIdList) {
                        // Scans the whole list once per distinct shop, and each scan also clears
                        // the checked flag on every item.
                        shoppingCartGoodsViewInfoSortList.addAll(getShoppingCartGoodsOneShop(shoppingCartGoodsViewInfoList, id));
                    }
                    shoppingCartGoodsViewInfoList = shoppingCartGoodsViewInfoSortList;
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any parse or sort failure is reported as null, the same value that callers get
                // for an empty cart.
                shoppingCartGoodsViewInfoList = null;
            }
        }


        return shoppingCartGoodsViewInfoList;
    }

    /**
     * Returns the items whose shop_id equals shopId, in their original order. It also sets checked
     * to false on every item in the input list, including items that do not match.
     */
    public static List<ShoppingCartGoodsViewInfo> getShoppingCartGoodsOneShop(List<ShoppingCartGoodsViewInfo> shoppingCartGoodsViewInfoList, String shopId) {
        List<ShoppingCartGoodsViewInfo> shoppingCartGoodsViewInfoListOneShop = new ArrayList();
        for (ShoppingCartGoodsViewInfo shoppingCartGoodsViewInfo : shoppingCartGoodsViewInfoList) {
            shoppingCartGoodsViewInfo.setChecked(false);
            if (shoppingCartGoodsViewInfo.getShop_id().equals(shopId)) {
                shoppingCartGoodsViewInfoListOneShop.add(shoppingCartGoodsViewInfo);
            }
        }
        return shoppingCartGoodsViewInfoListOneShop;
    }

    public static void saveShoppingCartGoodsInfoList(List<ShoppingCartGoodsViewInfo> shoppingCartGoodsViewInfoList) {
        try {
            // A list that passes CNValidatorUtil.isValidList is stored as JSON. Otherwise the
            // user's cart key is removed, so an emptied cart leaves no stale entry.
            if (CNValidatorUtil.isValidList(shoppingCartGoodsViewInfoList)) {
                CNXmlUtil cnXmlUtil = new CNXmlUtil("cart");
                Gson gson = new Gson();
                cnXmlUtil.put("farm_" + XZApp.getInstance().getCurrentUserId(), gson.toJson(shoppingCartGoodsViewInfoList));
            } else {
                CNXmlUtil cnXmlUtil = new CNXmlUtil("cart");
                cnXmlUtil.remove("farm_" + XZApp.getInstance().getCurrentUserId());
            }
        } catch (Exception e) {
            // Exceptions are printed and swallowed, so a failed save leaves the stored cart as it
            // was and the caller is not told.
            e.printStackTrace();
        }
    }

    /**
     * Merges by goods_id. If the goods are already in the cart, their count grows by numInCart;
     * otherwise a new entry built by generateShoppingGoods is appended.
     */
    public static void saveShoppingCartGoodsInfo(FarmGoodsInfo farmGoodsInfo) {
        List<ShoppingCartGoodsViewInfo> farmGoodsInfoList = getShoppingCartGoodsInfoList();
        if (farmGoodsInfoList != null) {
            for  (ShoppingCartGoodsViewInfo farmGoodsInfoInCart : farmGoodsInfoList) {
                if (farmGoodsInfoInCart.getGoods_id().equals(farmGoodsInfo.getGoods_id())) {
                    farmGoodsInfoInCart.addNum(farmGoodsInfo.getNumInCart());
                    // The whole reloaded list is written back, so every other item is saved again
                    // unchanged.
                    saveShoppingCartGoodsInfoList(farmGoodsInfoList);
                    return;
                }
            }

            farmGoodsInfoList.add(generateShoppingGoods(farmGoodsInfo));
            saveShoppingCartGoodsInfoList(farmGoodsInfoList);
        } else {
            // With no readable cart, a new one-item list is created, replacing any unparseable
            // entry.
            List<ShoppingCartGoodsViewInfo> farmGoodsInfoNewList = new ArrayList();
            farmGoodsInfoNewList.add(generateShoppingGoods(farmGoodsInfo));
            saveShoppingCartGoodsInfoList(farmGoodsInfoNewList);
        }
    }

    /**
     * Sets the stored number for the first entry whose goods_id matches. With no match or no cart,
     * nothing is written.
     */
    public static void updateShoppingCartGoodsInfoNum(ShoppingCartGoodsViewInfo goodsInfo) {
        List<ShoppingCartGoodsViewInfo> farmGoodsInfoList = getShoppingCartGoodsInfoList();
        if (farmGoodsInfoList != null) {
            for  (ShoppingCartGoodsViewInfo farmGoodsInfoInCart : farmGoodsInfoList) {
                if (farmGoodsInfoInCart.getGoods_id().equals(goodsInfo.getGoods_id())) {
                    farmGoodsInfoInCart.setNumber(goodsInfo.getNumber());
                    saveShoppingCartGoodsInfoList(farmGoodsInfoList);
                    return;
                }
            }
        }
    }

    /**
     * Copies the fields the cart needs from the goods bean. The shop id and name come from the
     * supplier info, so that info must not be null.
     */
    public static ShoppingCartGoodsViewInfo generateShoppingGoods(FarmGoodsInfo farmGoodsInfo) {
        ShoppingCartGoodsViewInfo shoppingCartGoodsViewInfo = new ShoppingCartGoodsViewInfo();
        shoppingCartGoodsViewInfo.setCover_path(farmGoodsInfo.getOriginal_img());
        shoppingCartGoodsViewInfo.setName(farmGoodsInfo.getGoods_name());
        shoppingCartGoodsViewInfo.setGoods_id(farmGoodsInfo.getGoods_id());
        shoppingCartGoodsViewInfo.setNum(farmGoodsInfo.getNumInCart());
        shoppingCartGoodsViewInfo.setPrice(farmGoodsInfo.getShop_price());
        // These supplier fields feed the shop_id grouping and sorting in
        // getShoppingCartGoodsInfoList.
        shoppingCartGoodsViewInfo.setShop_id(farmGoodsInfo.getSupplier_info().getSupplier_id());
        shoppingCartGoodsViewInfo.setShop_name(farmGoodsInfo.getSupplier_info().getSupplier_name());
        shoppingCartGoodsViewInfo.setStock(farmGoodsInfo.getGoods_number());
        return shoppingCartGoodsViewInfo;
    }

    /**
     * Removes the first entry whose goods_id matches and saves the result. If that was the last
     * item, the emptied list goes through the isValidList check in saveShoppingCartGoodsInfoList.
     */
    public static void removeCart(FarmGoodsInfo farmGoodsInfo) {
        List<ShoppingCartGoodsViewInfo> farmGoodsInfoList = getShoppingCartGoodsInfoList();
        if (farmGoodsInfoList != null) {
            for (ShoppingCartGoodsViewInfo farmGoodsInfoInCart : farmGoodsInfoList) {
                if (farmGoodsInfoInCart.getGoods_id().equals(farmGoodsInfo.getGoods_id())) {
                    // The method returns right after this removal, so the for-each iterator never
                    // advances over the changed list, which would otherwise throw
                    // ConcurrentModificationException.
                    farmGoodsInfoList.remove(farmGoodsInfoInCart);
                    saveShoppingCartGoodsInfoList(farmGoodsInfoList);
                    return;
                }
            }
        }
    }

    /**
     * Removes each given item by goods_id. Every element costs its own full load and save of the
     * cart, and a null list does nothing.
     */
    public static void removeCart(List<FarmGoodsInfo> farmGoodsInfoList) {
        if (farmGoodsInfoList != null) {
            for (FarmGoodsInfo farmGoodsInfo : farmGoodsInfoList) {
                removeCart(farmGoodsInfo);
            }
        }
    }

    /**
     * Scales to a fixed 99x99 with independent axis factors: a 198x396 bitmap gets scales 0.5 and
     * 0.25.
     */
    public static Bitmap createBitmapThumbnail(Bitmap bitMap) {
        if (bitMap == null) {
            return null;
        }

        int width = bitMap.getWidth();
        int height = bitMap.getHeight();
        int newWidth = 99;
        int newHeight = 99;

        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);

        return Bitmap.createBitmap(bitMap, 0, 0, width, height, matrix, true);
    }

    // 拨打电话
    public static void callPhone(Context mContext, String phoneNum) {
        // ACTION_DIAL only opens the dialer with the number filled in, and the user still has to
        // place the call.
        Intent intentPhone = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phoneNum);
        intentPhone.setData(data);
        // No new-task flag is added, so mContext is expected to be an Activity.
        mContext.startActivity(intentPhone);
    }

    /**
     * Resets the page counter first, so the following check counts from the reset page value
     * before that value is advanced.
     */
    public static void judgePullRefreshStatusResetPage(IRecyclerView iRecyclerView, int totalSize) {
        if (iRecyclerView != null) {
            iRecyclerView.resetCurrentPage();
        }
        // iRecyclerView is dereferenced here even when it is null, whatever the check above did.
        judgePullRefreshStatus(iRecyclerView, iRecyclerView.getCurrentPage() * 10, totalSize);
    }

    public static void judgePullRefreshStatus(IRecyclerView iRecyclerView, int totalSize) {
        // Assumes pages of 10 items: the number loaded so far is taken as the current page times
        // 10.
        judgePullRefreshStatus(iRecyclerView, iRecyclerView.getCurrentPage() * 10, totalSize);
    }

    /**
     * Ends the refresh spinner and then decides whether more pages exist. With 25 items in total,
     * page 2 gives 20 < 25 and load-more stays on with a 48dp footer, while page 3 gives 30 >= 25
     * and load-more turns off.
     */
    public static void judgePullRefreshStatus(IRecyclerView iRecyclerView, int currentTotalSize, int totalSize) {
        if (iRecyclerView != null) {
            iRecyclerView.setRefreshing(false);
            if (currentTotalSize >= totalSize) {
                iRecyclerView.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
                if (iRecyclerView.getLoadMoreFooterView() != null && iRecyclerView.getLoadMoreFooterView().getLayoutParams() != null) {
                    // The footer's height is set to 0 as well as its status to GONE, so it takes
                    // no space at the end of the list.
                    iRecyclerView.getLoadMoreFooterView().getLayoutParams().height = 0;
                }
                iRecyclerView.setLoadMoreEnabled(false);
            } else {
                if (iRecyclerView.getLoadMoreFooterView() != null && iRecyclerView.getLoadMoreFooterView().getLayoutParams() != null) {
                    // Gives the footer its 48dp height back, undoing the collapse done when an
                    // earlier list had reached its end.
                    iRecyclerView.getLoadMoreFooterView().getLayoutParams().height = dip2px(48f);
                }
                iRecyclerView.setLoadMoreEnabled(true);
            }
            // The page counter advances after every call on a non-null view, whichever branch ran,
            // so each call stands for one page loaded.
            iRecyclerView.increasePage();
        }
    }

    // 追加内容到 xfxz.txt
    public static void write(String content) {
        String oldContent = "";
        boolean hasSDCard = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        String filePath;
        if (hasSDCard) {
            // Uses the external storage root when it is mounted, otherwise the download cache
            // directory.
            filePath = Environment.getExternalStorageDirectory().toString() + File.separator + "xfxz.txt";
        } else {
            filePath = Environment.getDownloadCacheDirectory().toString() + File.separator + "xfxz.txt";
        }

        try {
            File file = new File(filePath);
            if (!file.exists()) {
                // A missing file is created together with its parent directories, and the old
                // content stays empty.
                File dir = new File(file.getParent());
                dir.mkdirs();
                file.createNewFile();
            } else {
                InputStream instream = new FileInputStream(file);
                if (instream != null) {
                    InputStreamReader inputreader = new InputStreamReader(instream, "UTF-8");
                    BufferedReader buffreader = new BufferedReader(inputreader);
                    StringBuffer stringBuffer = new StringBuffer();
                    String line;
                    // Reads the file line by line and ends each line with "\n". A file holding
                    // "a\n" and content "b" is rewritten as "a\nb\n".
                    while ((line = buffreader.readLine()) != null) {
                        stringBuffer.append(line + "\n");
                    }
                    instream.close();
                    if (CNValidatorUtil.isValidString(stringBuffer.toString())) {
                        oldContent = stringBuffer.toString();
                    }
                }
            }

            // The file is opened in overwrite mode and rewritten whole with the old text plus the
            // new text, so each append costs the full file size.
            FileOutputStream outStream = new FileOutputStream(file);
            outStream.write(((oldContent != null ? oldContent + content : content) + "\n").getBytes());
            outStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 保存搜索内容
    public static void saveSearchContent(String searchContent, boolean isSearchGoods) {
        // The new term always comes first, giving a newest-first history.
        List<String> listNew = new ArrayList();
        listNew.add(searchContent);

        CNXmlUtil xmlUtil = new CNXmlUtil("search");
        String key = isSearchGoods ? "goods_search" : "shop_search";
        String content = xmlUtil.getString(key);
        if (CNValidatorUtil.isValidString(content)) {
            Gson gson = new Gson();
            List<String> listOld =  gson.fromJson(content, new TypeToken<List<String>>(){}.getType());

            // Before merging, the oldest entry is dropped from a full list of 10, so the result
            // holds at most 10 entries.
            if (listOld.size() >= 10) {
                listOld.remove(listOld.size() - 1);
            }

            for (String oldSearch : listOld) {
                // An older copy of the same term is skipped, which moves a repeated search to the
                // front. For [a, b, c, …, j] and a search for "c", j is dropped and the result is
                // [c, a, b, d, …, i], 9 entries.
                if (!oldSearch.equals(searchContent)) {
                    listNew.add(oldSearch);
                }
            }
        }

        // Goods and shop searches use the separate keys goods_search and shop_search in the
        // "search" store.
        xmlUtil.put(key, new Gson().toJson(listNew));
    }

    public static List<String> getSearchContent(boolean isSearchGoods) {
        CNXmlUtil xmlUtil = new CNXmlUtil("search");
        // Reads the same key that saveSearchContent writes for the given search kind.
        String content = xmlUtil.getString(isSearchGoods ? "goods_search" : "shop_search");
        Gson gson = new Gson();
        return gson.fromJson(content, new TypeToken<List<String>>(){}.getType());
    }

    public static void clearSearchContent(boolean isSearchGoods) {
        CNXmlUtil xmlUtil = new CNXmlUtil("search");
        // Removing the key clears the history for one kind only and leaves the other kind's list
        // alone.
        xmlUtil.remove(isSearchGoods ? "goods_search" : "shop_search");
    }

    public static View getEmptyViewOnlyTxt(Context context, int txtResId) {
        View emptyView = LayoutInflater.from(context).inflate(com.galmenex.R.layout.item_empty, null);

        ImageView imgEmpty = (ImageView)Util.findViewById(emptyView, com.galmenex.R.id.imgEmpty);
        // The image is always hidden in this variant, leaving only the text.
        imgEmpty.setVisibility(View.GONE);

        // A resource id of 0 keeps the text already set in the item_empty layout.
        if (txtResId != 0) {
            TextView txtEmpty = (TextView)Util.findViewById(emptyView, com.galmenex.R.id.txtEmpty);
            txtEmpty.setText(context.getString(txtResId));
        }

        return emptyView;
    }

    public static View getEmptyView(Context context, int imgResId, String txtEmptyContent) {
        View emptyView = LayoutInflater.from(context).inflate(com.galmenex.R.layout.item_empty, null);

        ImageView imgEmpty = (ImageView)Util.findViewById(emptyView, com.galmenex.R.id.imgEmpty);
        // An image resource id of 0 hides the image instead of showing the layout's default
        // picture.
        if (imgResId != 0) {
            imgEmpty.setImageResource(imgResId);
        } else {
            imgEmpty.setVisibility(View.GONE);
        }

        // A null text keeps the layout's default text. An empty string, by contrast, blanks the
        // text.
        if (txtEmptyContent != null) {
            TextView txtEmpty = (TextView)Util.findViewById(emptyView, com.galmenex.R.id.txtEmpty);
            txtEmpty.setText(txtEmptyContent);
        }

        return emptyView;
    }
}
