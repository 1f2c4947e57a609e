/*
 * Runs a customer service chat for one conversation taken from the launch extra. onReloadData
 * loads the whole history into mList behind a new adapter, and a Timer polls every five seconds
 * for newer messages and appends them. sendMsg sends typed text and cropped camera or gallery
 * images, and appends the message parsed from each reply. mList is shared by loading, polling and
 * sending. The conversation must be set in onChildViewCreated before loading and polling start,
 * and onDestroy cancels the timer.
 */
package com.galmenex.activity;

import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.irecyclerview.OnAllListener;
import com.cn.draberex.util.CNIRecyclerViewUtil;
import com.cn.draberex.util.CNToast;
import com.galmenex.BaseActivity;
import com.galmenex.R;
import com.galmenex.adp.CustomerServiceAdp;
import com.galmenex.bean.CustomerServiceBean;
import com.galmenex.bean.CustomerServiceListBean;
import com.galmenex.common.request.ResponseListener;
import com.galmenex.common.request.Status;
import com.galmenex.util.HttpParama;
import com.galmenex.view.ClearEditText;
import com.google.gson.Gson;
import com.braneza.xfxz.utils.MyCheckUtil;
import com.braneza.newxfxz.utils.SystemFunctionUtil;
import com.linchaolong.android.imagepicker.ImagePicker;
import com.linchaolong.android.imagepicker.cropper.CropImage;
import com.linchaolong.android.imagepicker.cropper.CropImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomerServiceActivity extends BaseActivity implements OnAllListener {

    private RecyclerView recyclerView;

    private RelativeLayout relativeLayout;

    private ClearEditText inputText;

    private ImageView gallery, takephoto;

    /**
     * Messages the adapter shows; onReloadData clears and refills it, while getNotice and sendMsg
     * append to it.
     */
    ArrayList<CustomerServiceBean.ListBean> mList = new ArrayList<>();

    CustomerServiceAdp customerServiceAdp;

    /**
     * Current conversation from the launch extra; its id goes into every request, and its isset
     * value drives the automatic greeting.
     */
    CustomerServiceListBean.ListBean listBean;

    private Button sendMess;

    private Timer timer;


    // 每 5 秒轮询一次新消息
    private void time() {
        try {
            // Cancelling any earlier timer keeps a single polling schedule, so repeated calls do
            // not stack polls.
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
        } catch (Exception e) {

        }
        timer = new Timer();
        // Starts at once and repeats every 5000 ms on the Timer's background thread, which hands each
        // poll to the main thread, where mList is also changed.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getNotice();
                    }
                });
            }
        }, 0, 5000);
    }

    private void getNotice() {
        // Polling waits until the history has loaded; with an empty list no request is made.
        if (mList != null && mList.size() > 0) {
            // last_id starts as the newest message's id and is replaced by the id of the last
            // message of type 2, if there is one. Example: types [2 (id 5), 1 (id 7)] give 7
            // first, then 5.
            String last_id = mList.get(mList.size() - 1).getId();
            for (CustomerServiceBean.ListBean bean : mList) {
                if (2 == bean.getType()) {
                    last_id = bean.getId();
                }
            }
            request(getRequest().customerrenewMsg(getUserInfo().getId(), listBean.getId(), last_id), new ResponseListener() {
                @Override
                public void onResponseSuccess(String data) {
                    // Parse or list errors are swallowed, so a bad poll simply adds nothing.
                    try {
                        CustomerServiceBean customerServiceBean = new Gson().fromJson(data, CustomerServiceBean.class);

                        // Type 1 messages in the reply are dropped, and i steps back after each
                        // removal so the item that slid into that index is checked too. Example:
                        // types [1,1,2] keep only the 2.
                        for (int i = 0; i < customerServiceBean.getList().size(); i++) {
                            if (1 == customerServiceBean.getList().get(i).getType()) {
                                customerServiceBean.getList().remove(i);
                                i--;
                            }
                        }
                        mList.addAll(customerServiceBean.getList());
                        customerServiceAdp.notifyItemInserted(mList.size() - 1);
                        recyclerView.scrollToPosition(mList.size() - 1);
                        customerServiceAdp.notifyDataSetChanged();
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onResponseError(int errorCode, String errorMsg) {

                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Stops the background polling so no requests are made after the screen is gone.
            if (timer != null) {
                timer.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected int onGetChildView() {
        return R.layout.activity_customer_service;
    }

    @Override
    protected void onBindChildViews() {

        recyclerView = (RecyclerView) findViewById(com.braneza.xfxz.R.id.recyclerView);
        recyclerView = (RecyclerView) findViewById(com.braneza.xfxz.R.id.recyclerView);
        relativeLayout = (RelativeLayout) findViewById(R.id.relativeLayout);
        inputText = (ClearEditText) findViewById(R.id.input_Text);
        inputText.setBackground(null);

        gallery = (ImageView) findViewById(R.id.gallery);
        takephoto = (ImageView) findViewById(R.id.takephoto);
    }

    private void sendMsg(String type, String content, File file) {

        // The box is cleared before validation, so an empty text send only shows a warning, and an
        // image send also wipes any typed text.
        inputText.setText("");

        HttpParama httpParama = new HttpParama();
        httpParama.addFormDataPart("id", listBean.getId());
        httpParama.addFormDataPart("uid", getUserInfo().getId());
        httpParama.addFormDataPart("content_type", type);

        // Type "1" sends text in the msg part; any other type sends the file as a multipart msg
        // part and needs a non-null file.
        if ("1".equals(type)) {
            if (TextUtils.isEmpty(content)) {
                CNToast.warning("输入框不能为空");
                return;
            }
            httpParama.addFormDataPart("msg", content);
        } else {
            if (file == null) {
                CNToast.warning("照片不能为空");
                return;
            }
            httpParama.addFormDataPart("msg", file.getName(), file, "multipart/form-data");
        }
        request(getRequest().customersendInfo(httpParama.getParts()), new ResponseListener() {

            @Override
            public void onResponseSuccess(String data) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    // The reply's "list" field is parsed as one message and appended, so it shows
                    // without waiting for a poll.
                    CustomerServiceBean.ListBean listBean = new Gson().fromJson(Status.text(jsonObject, "list"), CustomerServiceBean.ListBean.class);
                    mList.add(listBean);
                    customerServiceAdp.notifyItemInserted(mList.size() - 1);
                    recyclerView.scrollToPosition(mList.size() - 1);
                    inputText.setText("");
                    customerServiceAdp.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onResponseError(int errorCode, String errorMsg) {

            }
        });
    }

    @Override
    protected void onBindChildListeners() {
        inputText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Fires on the keyboard's send action or an Enter key; the event is consumed even
                // when isFastClick() returns false and nothing is sent.
                if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    if (MyCheckUtil.isFastClick()) {
                        sendMsg("1", inputText.getText().toString(), null);
                    }
                    return true;
                }
                return false;
            }
        });
        gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both buttons share callback, and with cropping on, the chosen image reaches
                // sendMsg through onCropImage.
                imagePicker.startGallery(getActivity(), callback);
            }
        });
        takephoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imagePicker.startCamera(getActivity(), callback);
            }
        });
    }

    @Override
    public void onTextRightPressed() {
        super.onTextRightPressed();
        startActivity(AddAddressActivity.class);
    }

    ImagePicker imagePicker;

    @Override
    protected void onChildViewCreated() {
        showBackImgLeft();
        imagePicker = new ImagePicker();
        imagePicker.setTitle("选择图片");
        imagePicker.setCropImage(true);
        CNIRecyclerViewUtil.setVerticalLinearLayoutManager(this, recyclerView, android.R.color.transparent, 0);
        // listBean must be set before onReloadData and time(), because both read its id.
        listBean = (CustomerServiceListBean.ListBean) getSerializableExtra();
        setTitleTxt(listBean.getTitle());
        onReloadData(false);
        time();
    }

    ImagePicker.Callback callback = new ImagePicker.Callback() {
        //自定义裁剪配置
        @Override
        public void cropConfig(CropImage.ActivityBuilder builder) {
            // Asks for a square crop (aspect 5:5) with a requested size of 400 by 400, with
            // multi-touch and guidelines off.
            builder
                    .setMultiTouchEnabled(false)
                    .setGuidelines(CropImageView.Guidelines.OFF)
                    .setCropShape(CropImageView.CropShape.RECTANGLE)
                    .setRequestedSize(400, 400)
                    .setAspectRatio(5, 5);
        }

        //用户拒绝授权回调
        @Override
        public void onPermissionDenied(int requestCode, String[] permissions,
                                       int[] grantResults) {
        }

        //选中图片回调
        @Override
        public void onPickImage(Uri imageUri) {
        }

        //裁剪图片回调
        @Override
        public void onCropImage(Uri imageUri) {
            // The cropped image URI is turned into a File and sent as an image message of type
            // "2".
            sendMsg("2", "", SystemFunctionUtil.uriToFile(imageUri, getActivity()));
        }

    };

    @Override
    protected void onReloadData(boolean isRefresh) {
        // Each reload clears and refills the list when the history arrives, and builds a new adapter.
        // Because onResume also reloads, history is refetched on every return to the screen.
        request(getRequest().customerGetAllInfo(getUserInfo().getId(), listBean.getId()), new ResponseListener() {
            @Override
            public void onResponseSuccess(String data) {
                CustomerServiceBean customerServiceBean = new Gson().fromJson(data, CustomerServiceBean.class);
                if (mList != null) {
                    mList.clear();
                }
                mList.addAll(customerServiceBean.getList());
                // Each load builds a new adapter around the same mList object.
                customerServiceAdp = new CustomerServiceAdp(CustomerServiceActivity.this, mList);
                recyclerView.setAdapter(customerServiceAdp);
                recyclerView.scrollToPosition(mList.size() - 1);
                customerServiceAdp.notifyDataSetChanged();
                // When getIsset() is 2, a greeting is sent automatically after the history loads,
                // once per opened conversation: later reloads see isset 1.
                if (2 == listBean.getIsset()) {
                    listBean.setIsset(1);
                    sendMsg("1", "你好", null);
                }
            }

            @Override
            public void onResponseError(int errorCode, String errorMsg) {

            }
        });
    }

    private void requestCommentList(final int page, ResponseListener listener) {
        request(getRequest().getAddressList(), listener);
    }

    @Override
    public void onRefresh() {

        onReloadData(true);

    }

    @Override
    public void onLoadMore() {

    }


    @Override
    protected void onResume() {
        super.onResume();
        try {
            // isPrepared() gates the refresh; onChildViewCreated has already done the first load.
            if (isPrepared()) {
                onRefresh();
            }
        } catch (Exception e) {
        }

    }

    //拍照
    @Override
    protected void onActivityResult(int requestCode,int resultCode,Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Forwards camera and gallery results to the picker, which then calls callback; errors
            // are only printed.
            imagePicker.onActivityResult(this, requestCode, resultCode, data);
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    //    相册权限
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the permission answer on to the picker so it can go on with the camera or gallery
        // request it started.
        imagePicker.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }
}
