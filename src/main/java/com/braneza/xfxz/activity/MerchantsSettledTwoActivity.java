/*
 * Runs the second step of merchant registration. It collects shop, contact, identity and bank
 * fields, a linked province, city and district choice, and three ID-card photos picked from the
 * gallery. Region lists come from POST requests that send a parent id, and each reply refills one
 * of three lists that back the spinner adapters. Choosing an entry fetches the next level down and
 * clears the ids below it. Pressing next checks every input in a fixed order and uploads the three
 * photos. Only when that reply parses are the returned image names sent with the form in a
 * registration POST, and a status of "1" there opens step three.
 */
package com.braneza.xfxz.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.braneza.BeeFramework.activity.BaseActivity;
import com.braneza.xfxz.R;
import com.braneza.xfxz.bean.CitysBean;
import com.braneza.xfxz.bean.FileBean;
import com.braneza.xfxz.view.CustomProgressDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;

import io.rong.imageloader.core.ImageLoader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商家入驻第二步
 */

public class MerchantsSettledTwoActivity extends BaseActivity implements View.OnClickListener {
    private ImageView mTopViewBack;
    private ImageView img_one, img_two, img_three;
    private Button btn_next;
    private EditText edit_shop_name, edit_email, edit_real_name, edit_id_number, edit_bank_name, edit_bank_account, edit_branch_number, edit_bank_branch_name, edit_phone_number, edit_contact_address;
    private Spinner spRegionProvince, spRegionDistrict, spRegionCity;
    /**
     * Each adapter is built on the matching list below and keeps that list, so the lists are
     * changed in place with clear and addAll and then announced with notifyDataSetChanged rather
     * than replaced.
     */
    private ArrayAdapter<CitysBean.DataBean> provinceAdapter;
    private ArrayAdapter<CitysBean.DataBean> regionDistrictAdapter;
    private ArrayAdapter<CitysBean.DataBean> regionCityAdapter;
    private List<CitysBean.DataBean> provinceList = new ArrayList<CitysBean.DataBean>();
    private List<CitysBean.DataBean> regionDistrictList = new ArrayList<CitysBean.DataBean>();
    private List<CitysBean.DataBean> regionCityList = new ArrayList<CitysBean.DataBean>();
    /**
     * Placeholder "请选择" entry put at index 0 of whichever list a reply refills. It is created anew
     * on every getCityBean call, and its region id is never set here. The callbacks read this
     * field when their reply arrives, not when the request was sent.
     */
    private CitysBean.DataBean firstBean;
    /**
     * Region ids of the current choice. A province choice resets city and district to null, and a
     * city choice resets district. Validation needs all three, and they are sent joined as
     * "province,city,district", e.g. "5,57,603".
     */
    private String provinceid, cityid, districtid;
    /**
     * Image names the upload reply gives back for the three photos, later joined with commas into
     * the "card" parameter.
     */
    private String idCradOne, idCradTwo, idCradThree;
    /**
     * Paths start as "" so the empty checks on next block submission until a gallery pick has
     * resolved a real path for that slot.
     */
    private String picturePathone="", picturePathtwo="", picturePaththree="";//身份证图片路径

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because initView looks up every view in it.
        setContentView(R.layout.activity_merchants_settled_two);
        initView();

    }

    /**
     * Adapters are bound to all three spinners before the province fetch at the end, so its reply
     * has adapters to notify.
     */
    private void initView() {
        mTopViewBack = (ImageView) findViewById(R.id.top_view_back);//返回
        mTopViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {//关闭输入法
                // The soft keyboard is hidden before finish so it does not stay open over the
                // screen shown next.
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                }
                finish();
            }
        });
        img_one = (ImageView) findViewById(R.id.img_one);//手持身份证照片
        img_two = (ImageView) findViewById(R.id.img_two);//身份证正面照片
        img_three = (ImageView) findViewById(R.id.img_three);//身份证反面
        img_one.setOnClickListener(this);
        img_two.setOnClickListener(this);
        img_three.setOnClickListener(this);

        btn_next = (Button) findViewById(R.id.btn_next);//点击下一步
        btn_next.setOnClickListener(this);

        edit_shop_name = (EditText) findViewById(R.id.edit_shop_name);//店铺名称
        edit_contact_address = (EditText) findViewById(R.id.edit_contact_address);//联系地址
        edit_phone_number = (EditText) findViewById(R.id.edit_phone_number);//手机号
        edit_email = (EditText) findViewById(R.id.edit_email);//电子邮箱
        edit_real_name = (EditText) findViewById(R.id.edit_real_name);//真实姓名
        edit_id_number = (EditText) findViewById(R.id.edit_id_number);//身份证号码
        edit_bank_name = (EditText) findViewById(R.id.edit_bank_name);//开户行名称
        edit_bank_account = (EditText) findViewById(R.id.edit_bank_account);//银行账户
        edit_branch_number = (EditText) findViewById(R.id.edit_branch_number);//支行联行号
        edit_bank_branch_name = (EditText) findViewById(R.id.edit_bank_branch_name);//银行支行名称

        //省市区联动
        spRegionProvince = (Spinner) findViewById(R.id.spinner_detail_memorial_province);
        // ArrayAdapter shows each entry through its toString, so the spinner labels depend on how
        // CitysBean.DataBean renders itself.
        provinceAdapter = new ArrayAdapter<CitysBean.DataBean>(getBaseContext(), R.layout.spinner_item, provinceList);//适配器
        bindSpinnerAdapter(spRegionProvince, provinceAdapter);//加载适配上数据
        spRegionProvince.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // Entries whose region id is null, such as the placeholder when its getter yields
                // null, are skipped, so picking "请选择" starts no fetch and leaves the ids
                // unchanged.
                if (provinceList.get(position).getRegion_id() != null) {//省
                    Log.d("MerchantsSettledTwoActi", "省" + provinceList.get(position).getRegion_id());
                    // The id must be a numeric string, because parseInt throws on anything else.
                    // The reply refills the city list and empties the district list.
                    getCityBean(Integer.parseInt(provinceList.get(position).getRegion_id()), REGION_CITY_REQUEST);
                    provinceid = provinceList.get(position).getRegion_id();
                    cityid = null;
                    districtid = null;
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        //市
        spRegionCity = (Spinner) findViewById(R.id.spinner_detail_memorial_city);
        regionCityAdapter = new ArrayAdapter<CitysBean.DataBean>(getBaseContext(), R.layout.spinner_item, regionCityList);//适配器
        bindSpinnerAdapter(spRegionCity, regionCityAdapter);//加载适配上数据
        spRegionCity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // Same rule as the province level: a null id does nothing. A real city id fetches
                // its districts and drops any district choice made under the previous city.
                if (regionCityList.get(position).getRegion_id() != null) {//市
                    Log.d("MerchantsSettledTwoActi", "市" + regionCityList.get(position).getRegion_id());
                    getCityBean(Integer.parseInt(regionCityList.get(position).getRegion_id()), REGION_DISTRICT_REQUEST);
                    cityid = regionCityList.get(position).getRegion_id();
                    districtid = null;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        //地区
        spRegionDistrict = (Spinner) findViewById(R.id.spinner_detail_memorial_district);
        regionDistrictAdapter = new ArrayAdapter<CitysBean.DataBean>(getBaseContext(), R.layout.spinner_item, regionDistrictList);//适配器
        bindSpinnerAdapter(spRegionDistrict, regionDistrictAdapter);//加载适配上数据
        spRegionDistrict.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {//区
                // No null check at this level: any selection, the placeholder included, copies
                // that entry's id, so choosing the placeholder leaves the district as unset as the
                // getter returns it.
                districtid = regionDistrictList.get(position).getRegion_id();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // Parent id 1 requests the top-level list. The reply is routed to the
        // PROVINCE_LIST_REQUEST branch, which also empties the city and district lists.
        getCityBean(1, PROVINCE_LIST_REQUEST);//pid=1 取省列表
    }

    //绑定适配器
    private void bindSpinnerAdapter(Spinner partOrderSpinner, ArrayAdapter<CitysBean.DataBean> adapter) {
        // Only the open drop-down uses the platform's standard item layout; the closed spinner
        // keeps spinner_item.
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        partOrderSpinner.setAdapter(adapter);
    }

    /**
     * These codes only tell getCityBean's callback which list to refill. They travel as a final
     * parameter captured by the callback, not as a field.
     */
    private final int PROVINCE_LIST_REQUEST = 100;
    private final int REGION_CITY_REQUEST = 101;
    private final int REGION_DISTRICT_REQUEST = 102;


    /**
     * Negative ids send no request. Otherwise it posts the id as "pid", and on success it rebuilds
     * one list as the placeholder followed by the returned data. A failed request only shows a
     * toast, so the lists keep what they held.
     */
    private void getCityBean(int id, final int requestCode) {
        if (id >= 0) {
            firstBean = new CitysBean.DataBean();
            firstBean.setRegion_name("请选择");
            Log.d("MerchantsSettledTwoActi", "id:" + id);
            HashMap<String, String> params = new HashMap<String, String>();//要传的参数pid
            params.put("pid", String.valueOf(id));
            PostRequest post = OkGo.post("http://203.0.113.4/app_register.php?act=address").tag(this);
            post.params(params).execute(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    Toast.makeText(MerchantsSettledTwoActivity.this, "成功", Toast.LENGTH_SHORT).show();
                    // Gson maps the raw reply onto CitysBean, and a null result leaves every list
                    // and adapter untouched.
                    CitysBean list = new Gson().fromJson(s, CitysBean.class);
                    Log.d("MerchantsSettledTwoActi", "list:" + list);
                    Log.d("MerchantsSettledTwoActi", "list.getData():" + (list != null ? list.getData() : null));
                    if (list != null) {
                        switch (requestCode) {
                            case PROVINCE_LIST_REQUEST:
                                // A new province list makes the lower levels invalid, so all three
                                // lists are emptied before the province list is rebuilt.
                                provinceList.clear();
                                regionCityList.clear();
                                regionDistrictList.clear();
                                provinceList.add(0, firstBean);
                                provinceList.addAll(list.getData());

                                provinceAdapter.notifyDataSetChanged();
                                regionDistrictAdapter.notifyDataSetChanged();
                                regionCityAdapter.notifyDataSetChanged();
                                Log.d("MerchantsSettledTwoActi", "provinceList.size():" + provinceList.size());
                                break;

                            case REGION_DISTRICT_REQUEST://区
                                // A district reply touches only the district list, because the
                                // province and city levels are still valid.
                                regionDistrictList.clear();
                                regionDistrictList.add(0, firstBean);
                                regionDistrictList.addAll(list.getData());
                                regionDistrictAdapter.notifyDataSetChanged();
                                break;

                            case REGION_CITY_REQUEST://市
                                regionCityList.clear();
                                // The district list is emptied along with the city list so the
                                // districts of a previously chosen city do not stay on screen
                                // until a new city is picked.
                                regionDistrictList.clear();
                                regionCityList.add(0, firstBean);
                                regionCityList.addAll(list.getData());
                                regionCityAdapter.notifyDataSetChanged();
                                regionDistrictAdapter.notifyDataSetChanged();
                                break;
                        }
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    Toast.makeText(MerchantsSettledTwoActivity.this, "失败", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    @Override
    public void onClick(View view) {
        // The three photo slots share one pattern. With storage permission granted, a gallery pick
        // starts with result code 100, 200 or 300. Without it, this tap only requests the
        // permission (code 600, 700 or 800) and does not open the gallery.
        switch (view.getId()) {
            case R.id.img_one:
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {//权限检查
                    Intent intent = new Intent(Intent.ACTION_PICK);
                    intent.setType("image/*");//调打开相册
                    startActivityForResult(intent, 100);
                }else {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 600);
                }
                break;
            case R.id.img_two:
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {//权限检查
                    Intent intent = new Intent(Intent.ACTION_PICK);
                    intent.setType("image/*");//调打开相册
                    startActivityForResult(intent, 200);
                }else {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 700);
                }

                break;
            case R.id.img_three:
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {//权限检查
                    Intent intent = new Intent(Intent.ACTION_PICK);
                    intent.setType("image/*");//调打开相册
                    startActivityForResult(intent, 300);
                }else {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 800);
                }
                break;
            case R.id.btn_next://下一步
                // Checks run top to bottom: text fields, then region ids, then photo paths. The
                // first empty one shows its own toast and returns, so only one message appears per
                // tap.
                Log.d(ImageLoader.TAG, "走不走?");
                if (TextUtils.isEmpty(edit_shop_name.getText().toString())) {
                    Toast.makeText(MerchantsSettledTwoActivity.this, "请输入店铺名称", Toast.LENGTH_SHORT).show();
                    return;
                } else if (TextUtils.isEmpty(edit_contact_address.getText().toString())) {
                    Toast.makeText(MerchantsSettledTwoActivity.this, "请输入详细的联系地址", Toast.LENGTH_SHORT).show();
                    return;
                } else if (TextUtils.isEmpty(edit_phone_number.getText().toString().trim())) {
                    Toast.makeText(MerchantsSettledTwoActivity.this, "请输入手机号", Toast.LENGTH_SHORT).show();
                    return;
                } else if (TextUtils.isEmpty(edit_email.getText().toString())) {
                    Toast.makeText(MerchantsSettledTwoActivity.this, "请输入电子邮箱", Toast.LENGTH_SHORT).show();
                    return;
                } else if (TextUtils.isEmpty(edit_real_name.getText().toString())) {
                    Toast.makeText(MerchantsSettledTwoActivity.this, "请输入真实姓名", Toast.LENGTH_SHORT).show();
                    return;
                } else if (TextUtils.isEmpty(edit_id_number.getText().toString())) {
                    Toast.makeText(MerchantsSettledTwoActivity.this, "请输入身份证号", Toast.LENGTH_SHORT).show();
                    return;
                } else if (TextUtils.isEmpty(edit_bank_name.getText().toString())) {
                    Toast.makeText(MerchantsSettledTwoActivity.this, "请输入开户行姓名", Toast.LENGTH_SHORT).show();
                    return;
                } else if (TextUtils.isEmpty(edit_bank_account.getText().toString())) {
                    Toast.makeText(MerchantsSettledTwoActivity.this, "请输入银行账户", Toast.LENGTH_SHORT).show();
                    return;
                } else if (TextUtils.isEmpty(edit_branch_number.getText().toString())) {
                    Toast.makeText(MerchantsSettledTwoActivity.this, "请输入支行联行号", Toast.LENGTH_SHORT).show();
                    return;
                } else if (TextUtils.isEmpty(edit_bank_branch_name.getText().toString())) {
                    Toast.makeText(MerchantsSettledTwoActivity.this, "请输入银行支行名称", Toast.LENGTH_SHORT).show();
                    return;
                } else if (TextUtils.isEmpty(provinceid)) {
                    Toast.makeText(MerchantsSettledTwoActivity.this, "请选择所在省份", Toast.LENGTH_SHORT).show();
                    return;
                } else if (TextUtils.isEmpty(cityid)) {
                    Toast.makeText(MerchantsSettledTwoActivity.this, "请选择所在城市", Toast.LENGTH_SHORT).show();
                    return;
                } else if (TextUtils.isEmpty(districtid)) {
                    Toast.makeText(MerchantsSettledTwoActivity.this, "请选择所在地区", Toast.LENGTH_SHORT).show();
                    return;
                } else if (TextUtils.isEmpty(picturePathone)) {
                    Toast.makeText(MerchantsSettledTwoActivity.this, "请上传手持身份证照片", Toast.LENGTH_SHORT).show();
                    return;
                } else if (TextUtils.isEmpty(picturePathtwo)) {
                    Toast.makeText(MerchantsSettledTwoActivity.this, "请上传身份证正面照片", Toast.LENGTH_SHORT).show();
                    return;
                } else if (TextUtils.isEmpty(picturePaththree)) {
                    Toast.makeText(MerchantsSettledTwoActivity.this, "请上传身份证反面照片", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Reached only when every check passed, so all three photo paths are non-empty
                // when the upload starts.
                okGoImage();

                break;
        }
    }

    @Override//打开相册回调
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == RESULT_OK && data != null) {
            Uri uri = data.getData();//得到uri，后面就是将uri转化成file的过程
            Log.d(ImageLoader.TAG, "uri:" + uri);
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            Cursor cursor = getContentResolver().query(uri, filePathColumn, null, null, null);
            if (cursor != null) {
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                if (cursor.moveToFirst() && columnIndex >= 0) {
                    picturePathone = cursor.getString(columnIndex);
                }
                // The cursor is closed whenever the query returned one, whether or not a path was
                // read.
                cursor.close();
            }
            Log.e("RRR1", "onActivityResult: picture1" + picturePathone);
            Glide.with(this).load(picturePathone).into(img_one);//显示上传的图片

        }
        // Same steps as the first slot, for result code 200 and the second path.
        if (requestCode == 200 && resultCode == RESULT_OK && data != null) {
            Uri uri = data.getData();//得到uri，后面就是将uri转化成file的过程
            Log.d(ImageLoader.TAG, "uri:" + uri);
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            Cursor cursor = getContentResolver().query(uri, filePathColumn, null, null, null);
            if (cursor != null) {
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                if (cursor.moveToFirst() && columnIndex >= 0) {
                    picturePathtwo = cursor.getString(columnIndex);
                }
                cursor.close();
            }
            Log.e("RRR2", "onActivityResult: picture2" + picturePathtwo);
            Glide.with(this).load(picturePathtwo).into(img_two);//显示上传的图片
        }
        // Same steps as the first slot, for result code 300 and the third path.
        if (requestCode == 300 && resultCode == RESULT_OK && data != null) {
            Uri uri = data.getData();//得到uri，后面就是将uri转化成file的过程
            Log.d(ImageLoader.TAG, "uri:" + uri);
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            Cursor cursor = getContentResolver().query(uri, filePathColumn, null, null, null);
            if (cursor != null) {
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                if (cursor.moveToFirst() && columnIndex >= 0) {
                    picturePaththree = cursor.getString(columnIndex);
                }
                cursor.close();
            }
            Log.e("RRR3", "onActivityResult: picture3" + picturePaththree);
            Glide.with(this).load(picturePaththree).into(img_three);//显示上传的图片
        }
    }

    /**
     * Shows the progress dialog, then sends the three photos as multipart file parameters. When
     * the upload reply parses, it sends the registration form. The dialog is stopped on the
     * failure branches shown and just before step three opens.
     */
    private void okGoImage() {
        CustomProgressDialog.showLoading(MerchantsSettledTwoActivity.this, "正在为您上传,请等待...");
        PostRequest photo = OkGo.post("http://203.0.113.4/app_register.php?act=idcarda");
        // Only the first path is checked here. The next-button checks have already required all
        // three paths to be non-empty.
        if (!TextUtils.isEmpty(picturePathone)) {
            photo.params("fileone", new File(picturePathone));
            photo.params("filetwo", new File(picturePathtwo));
            photo.params("filethree", new File(picturePaththree));
        }
        photo.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // A reply counts as an upload success only if it starts with {"status":1 or with
                // "["; anything else shows "照片上传失败" and stops the dialog without parsing.
                if (s.startsWith("{\"status\":1") || s.startsWith("[")) {//以{"status":1 或 [ 开头视为上传成功
                    FileBean fileBean = null;
                    // If the reply is not valid JSON for FileBean, the catch shows a toast and
                    // stops the dialog, fileBean stays null, and no registration request is sent.
                    try {
                        fileBean = new Gson().fromJson(s, FileBean.class);
                    } catch (JsonSyntaxException e) {
                        Toast.makeText(MerchantsSettledTwoActivity.this, "照片上传失败", Toast.LENGTH_SHORT).show();
                        CustomProgressDialog.stopLoading();
                    }
                    if (fileBean != null) {
                        // Each of the three file entries in the reply gives its image name, in the
                        // same order as the photos were sent.
                        idCradOne = fileBean.getFileone().getImg_name();
                        idCradTwo = fileBean.getFiletwo().getImg_name();
                        idCradThree = fileBean.getFilethree().getImg_name();

                        HashMap<String, String> params = new HashMap<String, String>();//要传递的参数
                        // Fixed value "1" sent as shownum on every registration request.
                        params.put("shownum", 1 + "");//步骤
                        params.put("company_name", edit_shop_name.getText().toString());//店铺名称
                        params.put("city", provinceid + "," + cityid + "," + districtid);//省/市/区
                        params.put("address", edit_contact_address.getText().toString());//详细地址
                        params.put("contacts_name", edit_real_name.getText().toString());//联系人名字
                        params.put("contacts_phone", edit_phone_number.getText().toString());//联系人手机号
                        params.put("email", edit_email.getText().toString());//邮箱
                        params.put("id_card_no", edit_id_number.getText().toString());//身份证号码
                        // The names are joined in slot order: handheld photo, front, back. For
                        // example "a.jpg,b.jpg,c.jpg".
                        params.put("card", idCradOne + "," + idCradTwo + "," + idCradThree);//三张图片地址 ,分割
                        params.put("bank_account_name", edit_bank_name.getText().toString());//开户行名称
                        params.put("bank_account_number", edit_bank_account.getText().toString());//银行账号
                        params.put("bank_name", edit_bank_branch_name.getText().toString());//银行支行名称
                        params.put("bank_code", edit_branch_number.getText().toString());//支行联行号

                        // Inside this callback, tag(this) tags the request with the upload
                        // callback object, not with the activity.
                        PostRequest post = OkGo.post("http://203.0.113.4/app_register.php?act=register").tag(this);
                        post.params(params).execute(new StringCallback() {
                            @Override
                            public void onSuccess(String s, Call call, Response response) {
                                Log.d("MainActivity", "成功?");
                                try {
                                    JSONObject jsonObject = new JSONObject(s);
                                    // optString gives "1" whether the server sends the number 1 or
                                    // the string "1", and gives "" when status is missing, which
                                    // counts as failure.
                                    String status = jsonObject.optString("status");
                                    if (TextUtils.equals("1", status)) {
                                        CustomProgressDialog.stopLoading();
                                        // The dialog is stopped before step three starts, and this
                                        // screen is finished so going back from step three does
                                        // not return here.
                                        Intent intent1 = new Intent(MerchantsSettledTwoActivity.this, MerchantsSettledThreeActivity.class);
                                        startActivity(intent1);
                                        finish();
                                    } else {
                                        Toast.makeText(MerchantsSettledTwoActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
                                        CustomProgressDialog.stopLoading();
                                    }
                                } catch (JSONException e) {
                                    // Text that is not JSON ends up here and is treated like a
                                    // non-"1" status.
                                    e.printStackTrace();
                                    Toast.makeText(MerchantsSettledTwoActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
                                    CustomProgressDialog.stopLoading();
                                }
                            }

                            @Override
                            public void onError(Call call, Response response, Exception e) {
                                // A network or HTTP failure of the registration request only shows
                                // a toast and stops the dialog. The form and photos stay as they
                                // were, so next can be pressed again, which uploads the photos
                                // again.
                                super.onError(call, response, e);
                                Toast.makeText(MerchantsSettledTwoActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
                                CustomProgressDialog.stopLoading();
                            }
                        });
                    }

                } else {
                    Toast.makeText(MerchantsSettledTwoActivity.this, "照片上传失败", Toast.LENGTH_SHORT).show();
                    CustomProgressDialog.stopLoading();
                }

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // A failed upload request stops here, and the registration request is never sent.
                super.onError(call, response, e);
                Toast.makeText(MerchantsSettledTwoActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
                CustomProgressDialog.stopLoading();
            }

        });
    }

    /**
     * 把本地文件读出转化成byte[]
     */
    public static byte[] readStream(String imagepath) throws Exception {
        // Reads the whole file into memory in 1024-byte chunks. For example, a 2500-byte file is
        // read as 1024, 1024 and 452 bytes before read returns -1. A missing path makes
        // FileInputStream throw, and the exception goes to the caller.
        FileInputStream fs = new FileInputStream(imagepath);
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = -1;
        while ((len = fs.read(buffer)) != -1) {
            outStream.write(buffer, 0, len);
        }
        outStream.close();
        fs.close();
        return outStream.toByteArray();
    }
}
