package com.braneza.newxfxz.home.bean;

import com.braneza.newxfxz.base.cn.BaseActivity;
import com.google.gson.Gson;

public class OrangeADBean {
    private String img, tag, title, url, cid, goods_id, supplier_id;
    public String getImg() { return img; }
    // the same targets as the home page's ads: AdInfo opens them by tag
    public void onClick(BaseActivity activity) { new Gson().fromJson(new Gson().toJson(this), HomeAdInfo.AdInfo.class).onClick(activity); }
}
