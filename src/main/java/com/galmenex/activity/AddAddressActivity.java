/*
 * A form that either creates a new shipping address or edits an existing one, depending on whether
 * an AddressInfo arrives as the serializable extra. In edit mode the fields are prefilled and the
 * right title action deletes the address after a confirm alert. The region row opens an
 * AddAddressAreaPop, whose callback fills eight region name and id fields that submit then sends.
 * submit checks four fields in turn, then calls AddAddress or modifyAddress and finishes on
 * success. The default-address choice lives in two fields, a boolean and a "1"/"2" string, which
 * every writer updates together.
 */
package com.galmenex.activity;

import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.draberex.util.CNToast;
import com.galmenex.BaseActivity;
import com.galmenex.R;
import com.galmenex.bean.AddressInfo;
import com.galmenex.common.request.ResponseListener;
import com.galmenex.view.ClearEditText;
import com.galmenex.view.pop.AddAddressAreaPop;

import java.util.Map;

public class AddAddressActivity extends BaseActivity {
    private LinearLayout name_layout;
    private LinearLayout phone_layout;
    private LinearLayout area_layout;
    private LinearLayout area_detail_layout;
    private TextView name_text;
    private ClearEditText name_edit;
    private TextView phone_text;
    private ClearEditText phone_edit;
    private TextView area_text;
    private ClearEditText area_edit;
    private ImageView area_image;
    private TextView area_detail_text;
    private ClearEditText area_detail_edit;
    private AddAddressAreaPop mAddAddressAreaPop;
    /**
     * These start empty and are filled either by the picker callback or from mAddressInfo in edit
     * mode; submit sends them exactly as they are.
     */
    private String province = "";
    private String province_id = "";
    private String city = "";
    private String city_id = "";
    private String area = "";
    private String area_id = "";
    private String county = "";
    private String county_id = "";
    private TextView default_address;
    private Drawable uncheckedDrawable;
    private Drawable checkedDrawable;
    /**
     * This is the form value submit sends: "1" for default, "2" for not default. It starts as "2",
     * matching isDefaultAddress starting false.
     */
    private String isDefault = "2";
    /**
     * Null means add mode. It is set from the extra in onChildViewCreated, picks AddAddress or
     * modifyAddress in submit, and supplies the id for delete.
     */
    private AddressInfo mAddressInfo;

    /**
     * Keeps the flag, the "1"/"2" value and the icon in step. checkedDrawable is the checked icon and
     * uncheckedDrawable the unchecked one.
     */
    public void setDefaultAddress(View view) {
        if (isDefaultAddress) {
            isDefaultAddress = false;
            isDefault ="2";
            default_address.setCompoundDrawablesWithIntrinsicBounds(uncheckedDrawable, null, null, null);
        } else {
            isDefaultAddress = true;
            isDefault = "1";
            default_address.setCompoundDrawablesWithIntrinsicBounds(checkedDrawable, null, null, null);
        }
    }

    /**
     * This field is declared after the method that uses it, which Java allows. Example toggle:
     * false/"2" becomes true/"1" with the checked icon, and a second tap restores false/"2".
     */
    boolean isDefaultAddress = false;

    public void submit(View view) {
        // The checks run in this order, and the first one to fail shows a toast and returns before
        // showBar, so no request is sent and no spinner appears.
        if (TextUtils.isEmpty(name_edit.getText().toString())) {
            CNToast.warning("请输入收货人！");
            return;
        }
        // The phone must be exactly 11 characters. The LengthFilter(11) set at bind time blocks
        // longer input, so this check in practice rejects entries that are too short, such as 10
        // digits.
        if (TextUtils.isEmpty(phone_edit.getText().toString()) || phone_edit.getText().toString().length() != 11) {
            CNToast.warning("请11位输入电话号码！");
            return;
        }
        // area_edit is disabled, so it is only filled by the picker callback or the edit prefill;
        // empty here means no region has been chosen.
        if (TextUtils.isEmpty(area_edit.getText().toString())) {
            CNToast.warning("请选择所在地区！");
            return;
        }
        if (TextUtils.isEmpty(area_detail_edit.getText().toString())) {
            CNToast.warning("请输入详细地址！");
            return;
        }
        // Both callbacks of either request call closeBar, so the spinner is dismissed on success
        // and on error.
        showBar();
        if (mAddressInfo == null) {
            request(getRequest().AddAddress(name_edit.getText().toString(), phone_edit.getText().toString(),
                    province, province_id, city, city_id, area, area_id, county, county_id,
                    area_detail_edit.getText().toString(), isDefault), new ResponseListener() {

                @Override
                public void onResponseSuccess(String data) {
                    closeBar();
                    // On error the bar closes and the form stays open with its input intact; only
                    // success leaves the screen.
                    finish();
                }

                @Override
                public void onResponseError(int code, String errorMsg) {
                    closeBar();
                }
            });
        } else {
            // Same fields as the add call, plus the existing address id, so the server updates
            // that record.
            request(getRequest().modifyAddress(name_edit.getText().toString(), phone_edit.getText().toString(),
                    province, province_id, city, city_id, area, area_id, county, county_id,
                    area_detail_edit.getText().toString(), isDefault, mAddressInfo.getId()), new ResponseListener() {

                @Override
                public void onResponseSuccess(String data) {
                    closeBar();
                    finish();
                }

                @Override
                public void onResponseError(int code, String errorMsg) {
                    closeBar();
                }
            });
        }

    }

    @Override
    protected int onGetChildView() {
        return R.layout.activity_add_address_galmenex;
    }

    @Override
    protected void onBindChildViews() {
        // Both icons are loaded once here and reused by setDefaultAddress and by the edit-mode
        // prefill.
        uncheckedDrawable = getResources().getDrawable(R.drawable.cart_icon_no);
        checkedDrawable = getResources().getDrawable(R.drawable.cart_icon_yes);
        name_layout = (LinearLayout) findViewById(R.id.name_layout);
        phone_layout = (LinearLayout) findViewById(R.id.phone_layout);
        area_layout = (LinearLayout) findViewById(R.id.area_layout);
        area_detail_layout = (LinearLayout) findViewById(R.id.area_detail_layout);
        // All four rows share the ids name_text and edit, so each view is looked up inside its own
        // row layout; a lookup on the whole activity would not tell the rows apart.
        name_text = (TextView) name_layout.findViewById(R.id.name_text);
        name_edit = (ClearEditText) name_layout.findViewById(R.id.edit);
        name_text.setText("收货人");
        name_edit.setHint("请输入收货人姓名");
        phone_text = (TextView) phone_layout.findViewById(R.id.name_text);
        phone_edit = (ClearEditText) phone_layout.findViewById(R.id.edit);
        phone_text.setText("电话号码");
        phone_edit.setHint("请输入联系电话");
        // The numeric keyboard and 11-character cap set here match the exact-length check in
        // submit.
        phone_edit.setInputType(InputType.TYPE_CLASS_NUMBER);
        phone_edit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        area_text = (TextView) area_layout.findViewById(R.id.name_text);
        area_edit = (ClearEditText) area_layout.findViewById(R.id.edit);
        area_image = (ImageView) area_layout.findViewById(R.id.image);
        area_text.setText("所在地区");
        // Disabling the field keeps text entry to the picker; the arrow image is shown only on
        // this row.
        area_edit.setEnabled(false);
        area_edit.setHint("请选择");
        area_image.setVisibility(View.VISIBLE);
        area_detail_text = (TextView) area_detail_layout.findViewById(R.id.name_text);
        area_detail_edit = (ClearEditText) area_detail_layout.findViewById(R.id.edit);
        // The detail row has a blank label, so only the example hint guides the user.
        area_detail_text.setText("");
        area_detail_edit.setHint("例如：2单元6-1");
        default_address = (TextView) findViewById(R.id.default_address);

    }

    @Override
    protected void onBindChildListeners() {
        // Taps are handled by the surrounding area_layout, which opens the region picker.
        area_edit.setClickable(false);
        area_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAreaPop();
            }
        });
    }

    private void showAreaPop() {
        // The picker and its callback are created on first use only and reused on every later
        // open.
        if (mAddAddressAreaPop == null) {
            mAddAddressAreaPop = new AddAddressAreaPop(this, new AddAddressAreaPop.ChooseAddressCallback() {
                @Override
                public void onChoose(Map<String, String> map) {
                    AddAddressActivity.this.province = map.get(AddAddressAreaPop.PROVINCE);
                    AddAddressActivity.this.province_id = map.get(AddAddressAreaPop.PROVINCE_ID);
                    AddAddressActivity.this.city = map.get(AddAddressAreaPop.CITY);
                    AddAddressActivity.this.city_id = map.get(AddAddressAreaPop.CITY_ID);
                    AddAddressActivity.this.area = map.get(AddAddressAreaPop.AREA);
                    AddAddressActivity.this.area_id = map.get(AddAddressAreaPop.AREA_ID);
                    AddAddressActivity.this.county = map.get(AddAddressAreaPop.COUNTY);
                    AddAddressActivity.this.county_id = map.get(AddAddressAreaPop.COUNTY_ID);
                    // The four names are joined with no separator, province first, for display;
                    // the ids stay in fields and are not shown.
                    AddAddressActivity.this.area_edit.setText(AddAddressActivity.this.province +
                            AddAddressActivity.this.city + AddAddressActivity.this.area + AddAddressActivity.this.county);
                }
            });
        }
        // Each time the picker opens it is cleared, shown from the bottom of the base view, then
        // reloaded, in that order.
        mAddAddressAreaPop.clear();
        mAddAddressAreaPop.showOnAnchorFromBottom(getBaseView());
        mAddAddressAreaPop.onReloadData(false);
    }

    @Override
    public void onTextRightPressed() {
        // The right title reads "删除" only in edit mode. Confirming closes the alert, then deletes
        // by mAddressInfo's id and finishes on success.
        showAlert("是否删除该地址", null, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeAlertHint();
                request(getRequest().delAddress(mAddressInfo.getId()), new ResponseListener() {

                    @Override
                    public void onResponseSuccess(String data) {
                        closeBar();
                        finish();
                    }

                    @Override
                    public void onResponseError(int code, String errorMsg) {
                        closeBar();
                    }
                });
            }

        });
    }

    @Override
    protected void onChildViewCreated() {
        showBackImgLeft();
        // The extra is cast to AddressInfo; null selects add mode and an empty right title.
        mAddressInfo = (AddressInfo) getSerializableExtra();
        if (mAddressInfo == null) {
            setTitleTxt("添加地址");
            setTxtTitleRight("");
        } else {
            setTitleTxt("编辑收货地址");
            setTxtTitleRight("删除");
            name_edit.setText(mAddressInfo.getName());
            phone_edit.setText(mAddressInfo.getMobile());
            // The prefill joins the four names the same way the picker callback does, so both
            // paths show the same text.
            area_edit.setText(mAddressInfo.getProvince() + mAddressInfo.getCity() + mAddressInfo.getArea() + mAddressInfo.getCounty());
            province_id = mAddressInfo.getProvince_id();
            province = mAddressInfo.getProvince();
            city_id = mAddressInfo.getCity_id();
            city = mAddressInfo.getCity();
            area_id = mAddressInfo.getArea_id();
            area = mAddressInfo.getArea();
            county_id = mAddressInfo.getCounty_id();
            county = mAddressInfo.getCounty();
            area_detail_edit.setText(mAddressInfo.getAddr());
            // A value of 1 means default; any other value takes the else branch, which leaves
            // isDefaultAddress at its initial false.
            if (1 == mAddressInfo.getIsDefault()) {
                default_address.setCompoundDrawablesWithIntrinsicBounds(checkedDrawable, null, null, null);
                isDefault = "1";
                isDefaultAddress = true;
            } else {
                default_address.setCompoundDrawablesWithIntrinsicBounds(uncheckedDrawable, null, null, null);
                isDefault = "2";
            }
        }
    }

    @Override
    protected void onReloadData(boolean isInitData) {
    }
}
