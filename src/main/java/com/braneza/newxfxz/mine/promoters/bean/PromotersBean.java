/*
 * Models a response made of an int status, a message and an InfoBean payload. The payload carries
 * summary figures, image references, a promo code and a list of SubsidiesListBean entries. Every
 * figure, including money amounts and counts, is a String, so callers parse or format values
 * themselves. Both nested classes are static, so they can be created without an outer
 * PromotersBean instance.
 */
package com.braneza.newxfxz.mine.promoters.bean;

import java.util.List;

public class PromotersBean {

    /**
     * This is the only numeric field in the file; every other value is a String or a list.
     */
    private int status;
    private String message;
    /**
     * min_withdrawal_money : 最小提现余额
     * back_img : 背景图
     * flag_img : 标志图
     * leavel : 分销等级
     * not_sum_promo_money : 可提现余额
     * all_sum_promo_money : 总收益
     * sum_promo_num : 销售品数量
     * sum_promo_children : 下级人数
     * promo_code : 推广代码
     * subsidies_list : 收益列表
     */

    private InfoBean info;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    /**
     * Every field here has a getter and a setter. apply_withdrawals_str and description are not
     * among the fields described in the comment above.
     */
    public static class InfoBean {
        //申请提现显示图标
        private String apply_withdrawals;
        private String apply_withdrawals_str;
        private String description;
        /**
         * The minimum is text, so comparing it with not_sum_promo_money means parsing both first.
         */
        private String min_withdrawal_money;
        private String back_img;
        private String flag_img;
        private String leavel;
        private String not_sum_promo_money;
        private String all_sum_promo_money;
        /**
         * Counts are strings as well, so an empty or null value has to be handled before any
         * numeric use.
         */
        private String sum_promo_num;
        private String sum_promo_children;
        private String promo_code;

        /**
         * This is null until it is set, so callers should check before iterating.
         */
        private List<SubsidiesListBean> subsidies_list;

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getApply_withdrawals() {
            return apply_withdrawals;
        }

        public void setApply_withdrawals(String apply_withdrawals) {
            this.apply_withdrawals = apply_withdrawals;
        }

        public String getApply_withdrawals_str() {
            return apply_withdrawals_str;
        }

        public void setApply_withdrawals_str(String apply_withdrawals_str) {
            this.apply_withdrawals_str = apply_withdrawals_str;
        }

        public String getMin_withdrawal_money() {
            return min_withdrawal_money;
        }

        public void setMin_withdrawal_money(String min_withdrawal_money) {
            this.min_withdrawal_money = min_withdrawal_money;
        }

        public String getBack_img() {
            return back_img;
        }

        public void setBack_img(String back_img) {
            this.back_img = back_img;
        }

        public String getFlag_img() {
            return flag_img;
        }

        public void setFlag_img(String flag_img) {
            this.flag_img = flag_img;
        }

        public String getLeavel() {
            return leavel;
        }

        public void setLeavel(String leavel) {
            this.leavel = leavel;
        }

        public String getNot_sum_promo_money() {
            return not_sum_promo_money;
        }

        public void setNot_sum_promo_money(String not_sum_promo_money) {
            this.not_sum_promo_money = not_sum_promo_money;
        }

        public String getAll_sum_promo_money() {
            return all_sum_promo_money;
        }

        public void setAll_sum_promo_money(String all_sum_promo_money) {
            this.all_sum_promo_money = all_sum_promo_money;
        }

        public String getSum_promo_num() {
            return sum_promo_num;
        }

        public void setSum_promo_num(String sum_promo_num) {
            this.sum_promo_num = sum_promo_num;
        }

        public String getSum_promo_children() {
            return sum_promo_children;
        }

        public void setSum_promo_children(String sum_promo_children) {
            this.sum_promo_children = sum_promo_children;
        }

        public String getPromo_code() {
            return promo_code;
        }

        public void setPromo_code(String promo_code) {
            this.promo_code = promo_code;
        }

        public List<SubsidiesListBean> getSubsidies_list() {
            return subsidies_list;
        }

        public void setSubsidies_list(List<SubsidiesListBean> subsidies_list) {
            this.subsidies_list = subsidies_list;
        }

        /**
         * This class has the same log_id, order_amout, promo_money and add_time fields as
         * CashWithdrawalRecordContent, but no type or type_str. Neither class refers to the other.
         */
        public static class SubsidiesListBean {
            private String log_id;
            private String order_amout;
            /**
             * Both amounts for an entry are strings, each with its own getter and setter.
             */
            private String promo_money;
            private String add_time;

            public String getLog_id() {
                return log_id;
            }

            public void setLog_id(String log_id) {
                this.log_id = log_id;
            }

            public String getOrder_amout() {
                return order_amout;
            }

            public void setOrder_amout(String order_amout) {
                this.order_amout = order_amout;
            }

            public String getPromo_money() {
                return promo_money;
            }

            public void setPromo_money(String promo_money) {
                this.promo_money = promo_money;
            }

            public String getAdd_time() {
                return add_time;
            }

            public void setAdd_time(String add_time) {
                this.add_time = add_time;
            }
        }
    }
}
