package com.braneza.newxfxz.utils.pay;

import com.google.gson.annotations.SerializedName;

/** The bank-card pay answer: {"info":{"url":...}} (or under "data"), the page that takes the card payment. */
public class PayBankInfo {

    @SerializedName(value = "info", alternate = "data")
    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
