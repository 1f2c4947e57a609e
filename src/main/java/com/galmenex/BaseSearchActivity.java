/*
 * Base for search screens that turns three inputs into abstract callbacks: each edit of the search
 * box, a release of the Enter key, and a photo taken through the BasePhotoActivity flow. Edits are
 * trimmed and passed to onSearchTextChanged. Enter passes the raw text to onSearch and stores it
 * as the search content. A photo is uploaded with OSSManager on a background thread, and its URL
 * is then handed to onImgSearch on the UI thread. initSearch must be called with the search box
 * before onKey can run, because onKey reads the stored EditText.
 */
package com.galmenex;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.galmenex.common.OSSManager;
import com.galmenex.util.Util;

import org.devio.takephoto.model.TResult;

public abstract class BaseSearchActivity extends BasePhotoActivity implements View.OnKeyListener {
    private EditText editTextSearch;
    private String searchContent;

    protected void initSearch(final EditText editTextSearch) {
        this.editTextSearch = editTextSearch;
        //监听搜索事件
        this.editTextSearch.setOnKeyListener(this);

        //监听搜索文本变化
        this.editTextSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every change, including text set from code, and trims the text first.
                onSearchTextChanged(editTextSearch.getText().toString().trim());
            }
        });
    }

    @Override
    public void onTakePhotoSuccess(final TResult result) {
        // The progress bar shown here is closed by this method only when the upload fails.
        showBar();
        // The upload is started off the UI thread, so both callbacks below go through
        // runOnUiThread before touching views.
        new Thread() {
            @Override
            public void run() {
                super.run();
                new OSSManager(getActivity(), "", "", "")
                        .uploadImg(result.getImage().getCompressPath(), new OSSManager.OSSUploadProgressListener() {
                            @Override
                            public void onUpload(String uploadFilePath, PutObjectRequest request, long currentSize, long totalSize) {

                            }

                            @Override
                            public void onSuccess(String uploadFilePath, final String objName, PutObjectRequest request, PutObjectResult result) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The uploaded object's name is turned into an image URL
                                        // by Util.getOSSImgUrl before the image search starts.
                                        onImgSearch(Util.getOSSImgUrl(objName));
                                    }
                                });
                            }

                            @Override
                            public void onFailure(String uploadFilePath) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        closeBar();
                                    }
                                });
                            }
                        });
            }
        }.start();
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the key-up of Enter starts a search and consumes the event. Every other key, and
        // the key-down of Enter, return false so the EditText handles them as usual.
        switch (event.getAction()) {
            case KeyEvent.ACTION_UP:
                switch (keyCode) {
                    case KeyEvent.KEYCODE_ENTER:
                        // Unlike the text passed to onSearchTextChanged, this text is not trimmed,
                        // so leading and trailing spaces reach onSearch and searchContent.
                        String search = editTextSearch.getText().toString();
                        this.searchContent = search;
                        onSearch(search);
                        return true;
                }
        }
        return false;
    }

    public abstract void onSearchTextChanged(String text);

    public abstract void onSearch(String keyword);

    public abstract void onImgSearch(String imgUrl);

    public void setSearchContent(String searchContent) {
        this.searchContent = searchContent;
    }

    public String getSearchContent() {
        return searchContent;
    }
}
