/*
 * Lets the user search group-buy listings by keyword and opens a tapped result's details. Tapping
 * the search text shows a loading dialog and calls loadSpellData, which posts the trimmed keyword
 * along with stored coordinates. The success callback parses the JSON into spellSearchBean and
 * refills the list the adapter was built on, so one notifyDataSetChanged redraws the results. The
 * back control hides the soft keyboard before finishing, and item clicks index into the last
 * parsed response, which holds the same items as the displayed list.
 */
package com.braneza.newxfxz.spellgroup.search;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.braneza.newxfxz.base.NewBaseActivity;
import com.braneza.newxfxz.spellgroup.details.SpellDetailsActivity;
import com.braneza.newxfxz.spellgroup.search.adapter.SpellSearchAdapter;
import com.braneza.newxfxz.spellgroup.search.bean.SpellSearchBean;
import com.braneza.newxfxz.utils.SpUtils;
import com.braneza.xfxz.R;
import com.braneza.xfxz.view.CustomProgressDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 搜索页面
 */
public class SpellSearchActivity extends NewBaseActivity implements View.OnClickListener {

    private RelativeLayout layout_view_back;

    private TextView txt_search; //搜索

    private EditText et_search_shop;
    private RecyclerView recycler;

    private SpellSearchAdapter spellSearchAdapter;
    /**
     * Backing list shared with the adapter; it is changed in place and never replaced, so the
     * adapter always sees the current results.
     */
    private ArrayList<SpellSearchBean.InfoBean> infoBeanArrayList;
    /**
     * Last parsed response; null until the first search succeeds, and read by the item click
     * handler.
     */
    private SpellSearchBean spellSearchBean;

    private String keyword;

    @Override
    public int getLayoutId() {
        return R.layout.activity_spell_search;
    }

    @Override
    public void initView() {

        txt_search = (TextView) findViewById(R.id.txt_search);
        txt_search.setOnClickListener(this);

        layout_view_back = (RelativeLayout) findViewById(R.id.layout_view_back);
        layout_view_back.setOnClickListener(this);

        et_search_shop = (EditText) findViewById(R.id.et_search_shop);

        recycler = (RecyclerView) findViewById(R.id.recycler_search);

        infoBeanArrayList = new ArrayList<>();
        spellSearchAdapter = new SpellSearchAdapter(this, infoBeanArrayList);

        recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recycler.setAdapter(spellSearchAdapter);
        // Turns off nested scrolling for this list, so it does not take part in a scrolling
        // parent's nested scroll.
        recycler.setNestedScrollingEnabled(false);


        spellSearchAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                Intent intent = new Intent(SpellSearchActivity.this, SpellDetailsActivity.class);
                // Position indexes the last response's info list; after each successful search the
                // displayed list is a copy of that list in the same order, so both give the same
                // item.
                intent.putExtra("id", spellSearchBean.getInfo().get(position).getId());
                startActivity(intent);
            }
        });


    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_view_back:

                // Hides the keyboard first, while the window and the focused view still exist.
                hintKbTwo();
                finish();

                break;
            case R.id.txt_search:

                //搜索
                CustomProgressDialog.showLoading(this, "正在为您搜索...");
                // Both callbacks of loadSpellData close this dialog, on success or on error.
                loadSpellData();

                break;
            default:

                break;
        }
    }

    //加载拼团
    private void loadSpellData() {

        // The trimmed text is sent as is, so an empty box still posts a search with an empty
        // keyword.
        keyword = et_search_shop.getText().toString().trim();

        Map<String, String> params = new HashMap<String, String>();

        // Coordinates are read as strings from stored preferences; is_select is fixed at 1.
        params.put("longitude", SpUtils.getStr("longitude"));
        params.put("latitude", SpUtils.getStr("latitude"));
        params.put("is_select", "1");
        params.put("keywords", keyword);


        // Tagging the request with this activity lets OkGo cancel it by tag.
        OkGo.post("http://pt.shop.example/HomePage")
                .tag(this)
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {

                        CustomProgressDialog.stopLoading();

                        Gson gson = new Gson();

                        spellSearchBean = gson.fromJson(s, SpellSearchBean.class);
                        // Clearing before adding replaces the previous results instead of
                        // appending to them, which keeps positions in step with spellSearchBean.
                        infoBeanArrayList.clear();
                        infoBeanArrayList.addAll(spellSearchBean.getInfo());
                        spellSearchAdapter.notifyDataSetChanged();


                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);

                        CustomProgressDialog.stopLoading();

                        // On failure the previous results stay on screen and only a toast is
                        // shown.
                        Toast.makeText(SpellSearchActivity.this, "数据加载失败，请稍后再试", Toast.LENGTH_LONG).show();
                    }
                });
    }

    private void hintKbTwo() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Hides the keyboard only when the input method is active and a focused view with a window
        // token exists, because hideSoftInputFromWindow needs that token; HIDE_NOT_ALWAYS leaves a
        // keyboard the user opened explicitly.
        if (imm.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }
}
