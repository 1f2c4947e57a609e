/*
 * Wraps a food cart reply: a TotalInfo summary, the list of FoodCartInfo lines, and counts keyed
 * by cid. TotalInfo keeps all of its amounts as strings and converts reduction_total to a number
 * only on request.
 */
package com.braneza.newxfxz.shop.bean;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class FoodCartListInfo implements Serializable {

    private TotalInfo total;
    private List<FoodCartInfo> goods_list;
    /**
     * Counts keyed by cid strings; the class has a getter but no setter for this map.
     */
    private HashMap<String, Integer> cid_num;

    public HashMap<String, Integer> getCid_num() {
        return cid_num;
    }

    public TotalInfo getTotal() {
        return total;
    }

    public List<FoodCartInfo> getGoods_list() {
        return goods_list;
    }

    @Override
    public String toString() {
        // Leaves out cid_num.
        return "FoodCartListInfo{" +
                "total=" + total +
                ", goods_list=" + goods_list +
                '}';
    }

    public class TotalInfo implements Serializable {
        private String message, num, box_fee, total, reduction_total;

        public String getMessage() {
            return message;
        }

        public String getNum() {
            return num;
        }

        public String getBox_fee() {
            return box_fee;
        }

        public String getTotal() {
            return total;
        }

        public String getReduction_total() {
            return reduction_total;
        }

        /**
         * Returns 0 instead of throwing when reduction_total is null or not a number, and prints
         * the stack trace in that case. For example, "12.5" gives 12.5, while "abc" or null gives
         * 0.
         */
        public double getReduction_totalDouble() {
            try {
                return Double.parseDouble(this.reduction_total);
            } catch (Exception e) {
                e.printStackTrace();
                return 0;
            }
        }
    }

}
