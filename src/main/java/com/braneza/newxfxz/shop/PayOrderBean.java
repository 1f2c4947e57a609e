package com.braneza.newxfxz.shop;

import java.util.List;

/**
 * Models a pay-page response. info holds the consignee, mobile, address, postscript and
 * tableware_num strings, three red-packet fields and a goods list. Every value is a string and
 * only getters are exposed.
 */
public class PayOrderBean {
    private InfoBean info;
    public InfoBean getInfo() { return info; }
    public static class InfoBean {
        private String consignee, mobile, address, postscript, tableware_num, is_used_redpacket, redpacket_name, redpacket_money;
        private List<GoodsBean> goods;
        public String getConsignee() { return consignee; }
        public String getMobile() { return mobile; }
        public String getAddress() { return address; }
        public String getPostscript() { return postscript; }
        public String getTableware_num() { return tableware_num; }
        /**
         * is_used_redpacket is a string flag with redpacket_name and redpacket_money beside it;
         * nothing here ties the three together.
         */
        public String getIs_used_redpacket() { return is_used_redpacket; }
        public String getRedpacket_name() { return redpacket_name; }
        public String getRedpacket_money() { return redpacket_money; }
        public List<GoodsBean> getGoods() { return goods; }
        /**
         * Goods here carry only a name and a count, with no price.
         */
        public static class GoodsBean {
            private String goods_name, goods_number;
            public String getGoods_name() { return goods_name; }
            public String getGoods_number() { return goods_number; }
        }
    }
}
