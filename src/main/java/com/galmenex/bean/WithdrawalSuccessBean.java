package com.galmenex.bean;

/**
 * status 2 asks for WeChat sign-in before the withdrawal.
 */
public class WithdrawalSuccessBean {
    private String prompt;
    private InfoBean info;

    public String getPrompt() { return prompt; }
    public InfoBean getInfo() { return info; }

    public static class InfoBean {
        private int status;

        public int getStatus() { return status; }
    }
}
