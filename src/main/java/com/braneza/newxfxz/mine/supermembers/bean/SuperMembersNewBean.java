/*
 * Holds a reply made of a result code, a message and an info block, nested three levels deep: the
 * info block carries article and tier text plus a list of AllRedpacketBean entries, and each entry
 * carries its own list of SmallRedlistBean rows. Every class is a plain mutable holder with a
 * no-argument constructor and get/set pairs, so it can be filled field by field, either
 * reflectively or through the setters. No method validates or converts anything, and no state is
 * shared between instances.
 */
package com.braneza.newxfxz.mine.supermembers.bean;

import java.util.List;

public class SuperMembersNewBean {

    /**
     * Kept as a String rather than a number or boolean, so callers compare it as text; it is null
     * until set.
     */
    private String result;
    private String msg;
    /**
     * Null until set; callers that reach into getInfo() must check it first, because no default
     * InfoBean is ever created.
     */
    private InfoBean info;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    /**
     * Static nested, so it can be built without an outer instance; the tier fields silver, gold,
     * diamonds and an_crown are all Strings, so any numeric use needs parsing by the caller.
     */
    public static class InfoBean {

        private String super_members_article;
        private String promoters_article;
        private String silver;
        private String gold;
        private String diamonds;
        private String an_crown;
        /**
         * No empty list is created, so this stays null unless set, and the getter returns the
         * stored list itself.
         */
        private List<AllRedpacketBean> all_redpacket;

        public String getSuper_members_article() {
            return super_members_article;
        }

        public void setSuper_members_article(String super_members_article) {
            this.super_members_article = super_members_article;
        }

        public String getPromoters_article() {
            return promoters_article;
        }

        public void setPromoters_article(String promoters_article) {
            this.promoters_article = promoters_article;
        }

        public String getSilver() {
            return silver;
        }

        public void setSilver(String silver) {
            this.silver = silver;
        }

        public String getGold() {
            return gold;
        }

        public void setGold(String gold) {
            this.gold = gold;
        }

        public String getDiamonds() {
            return diamonds;
        }

        public void setDiamonds(String diamonds) {
            this.diamonds = diamonds;
        }

        public String getAn_crown() {
            return an_crown;
        }

        public void setAn_crown(String an_crown) {
            this.an_crown = an_crown;
        }

        public List<AllRedpacketBean> getAll_redpacket() {
            return all_redpacket;
        }

        public void setAll_redpacket(List<AllRedpacketBean> all_redpacket) {
            this.all_redpacket = all_redpacket;
        }

        /**
         * One entry of all_redpacket; money, cost, preferential and all_mums are all Strings, so
         * sorting or arithmetic on them needs explicit parsing first.
         */
        public static class AllRedpacketBean {

            private String during_time;
            private String back_img;
            private String preferential;
            private String hid;
            private String money;
            private String remark;
            private String cost;
            private String type;
            private String all_mums;
            /**
             * The only primitive field in the whole bean, so it is false rather than null when
             * never set; its getter is named isIs_click because the boolean getter convention is
             * applied to the field name as it stands.
             */
            private boolean is_click;
            /**
             * Stays null until set, like the other lists here.
             */
            private List<SmallRedlistBean> small_redlist;

            public String getCost() {
                return cost;
            }

            public void setCost(String cost) {
                this.cost = cost;
            }

            public boolean isIs_click() {
                return is_click;
            }

            public void setIs_click(boolean is_click) {
                this.is_click = is_click;
            }

            public String getHid() {
                return hid;
            }

            public void setHid(String hid) {
                this.hid = hid;
            }

            public String getMoney() {
                return money;
            }

            public void setMoney(String money) {
                this.money = money;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public String getDuring_time() {
                return during_time;
            }

            public void setDuring_time(String during_time) {
                this.during_time = during_time;
            }

            public String getBack_img() {
                return back_img;
            }

            public void setBack_img(String back_img) {
                this.back_img = back_img;
            }

            public String getPreferential() {
                return preferential;
            }

            public void setPreferential(String preferential) {
                this.preferential = preferential;
            }

            public String getAll_mums() {
                return all_mums;
            }

            public void setAll_mums(String all_mums) {
                this.all_mums = all_mums;
            }

            public List<SmallRedlistBean> getSmall_redlist() {
                return small_redlist;
            }

            public void setSmall_redlist(List<SmallRedlistBean> small_redlist) {
                this.small_redlist = small_redlist;
            }

            /**
             * Innermost row type with just num and small_money, both Strings, and no link back to
             * the entry that holds it.
             */
            public static class SmallRedlistBean {

                private String num;
                private String small_money;

                public String getSmall_money() {
                    return small_money;
                }

                public void setSmall_money(String small_money) {
                    this.small_money = small_money;
                }

                public String getNum() {
                    return num;
                }

                public void setNum(String num) {
                    this.num = num;
                }
            }
        }
    }
}
