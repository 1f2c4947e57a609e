/*
 * Base activity that wires one EditText for searching. Releasing Enter stores the raw text and
 * passes it to onSearch, while every edit passes the trimmed text to onSearchTextChanged.
 * initSearch must be called before key events arrive or getSearchContentInEditText is used, since
 * both read editTextSearch.
 */
package com.braneza.newxfxz.base.cn;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

public abstract class BaseSearchActivity extends BaseActivity implements View.OnKeyListener {

    private EditText editTextSearch;

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the release of Enter is consumed (true); every other key and action returns false
        // so the EditText handles it normally.
        boolean isSearch = false;
        if (event.getAction() == KeyEvent.ACTION_UP) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_ENTER:
                    // Unlike the text-change callback and getSearchContentInEditText, this text is
                    // not trimmed.
                    searchContent = editTextSearch.getText().toString();
                    onSearch(searchContent);
                    isSearch = true;
                    break;
            }
        }
        return isSearch;
    }

    /**
     * Last query submitted with Enter or set through setSearchContent; null until then.
     */
    private String searchContent;

    //搜索edittext
    protected void initSearch(EditText editTextSearch) {
        this.editTextSearch = editTextSearch;
        this.editTextSearch.setOnKeyListener(this);
        this.editTextSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                onSearchTextChanged(editTextSearch.getText().toString().trim());
            }
        });
    }

    //点击搜索键盘上的回车键
    public abstract void onSearch(String searchContent);

    //软键盘输入搜索内容回调
    public abstract void onSearchTextChanged(String searchContent);

    public String getSearchContent() {
        return searchContent;
    }

    public void setSearchContent(String searchContent) {
        this.searchContent = searchContent;
    }

    public String getSearchContentInEditText() {
        return editTextSearch.getText().toString().trim();
    }
}
