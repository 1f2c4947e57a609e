/*
 * Constants: home page type codes sent as strings, the page size that decides when load-more is
 * switched off, and payment-method codes in a production group and a test group that currently
 * hold the same values.
 */
package com.braneza.newxfxz.base.cn;

public class Const {
    /**
     * 综合首页类型(1-综合类型首页;2-餐饮类型首页;3-农产品类型首页;4-自营类型首页)
     */
    public static final String COMPREHENSIV_HOME_TYPE = "1";

    public static final String FOOD_HOME_TYPE = "2";

    public static final String FARM_HOME_TYPE = "3";

    public static final String GALMENEX_HOME_TYPE = "4";

    /**
     * BaseFragment.judgeLoadMoreStatus turns load-more off when a response holds fewer items than
     * this.
     */
    public static final int PAGE_SIZE = 10;

    /**
     * 选择支付方式
     */
    //生产
        public static final String CLOUDQUICK_PAY = "94"; // 快钱支付
        public static final String WECHAT_PAY = "97"; // 微信支付
        public static final String ALI_PAY = "trade.appPreOrder"; // 支付宝
        public static final String BANK_PAY = "bank"; // 网银支付
        //测试
        public static final String CLOUDQUICK_PAY_INT = "94"; // 快钱支付
        public static final String WECHAT_PAY_INT = "97"; // 微信支付
        public static final String ALI_PAY_INT = "trade.appPreOrder"; // 支付宝
}
