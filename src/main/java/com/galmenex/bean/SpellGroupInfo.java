/*
 * Holds one group-buy item: string prices, stock, sales and status, a countdown stored as a long,
 * and a list of price tiers as StairInfo. getProgress derives the percent sold from sales and
 * total stock through Util.div and Util.mul. Only the countdown has a setter, so it is the one
 * value this class lets callers change.
 */
package com.galmenex.bean;

import com.galmenex.util.Util;

import java.util.List;

public class SpellGroupInfo {
    /*商品ID*/
    private String id;
    /*拼团商品ID*/
    private String goods_id;
    /*供给价格*/
    private String price;
    /*商品名称*/
    private String name;
    /* 简图*/
    private String cover_path;
    /*拼团类型*/
    private String purch_type;
    /*库存数量*/
    private String stock_num;
    /*拼团总库存*/
    private String purch_stock_sum;
    /*拼团价格*/
    private String purch_price;
    /*是否结束 0：未开始 1：进行中 2：已结束*/
    private String is_over;
    /*目前销量*/
    private String purch_sales_sum;
    /*购买数量*/
    private String one_purch_nums;
    /**拼团倒计时*/
    private long activity_count_down;
    /*拼团阶梯*/
    private List<StairInfo> stair;

    /**
     * The only setter in the class, so the countdown is the one value callers can change directly.
     */
    public void setActivity_count_down(long activity_count_down) {this.activity_count_down = activity_count_down;}

    public long getActivity_count_down() {
        return activity_count_down;
    }

    public List<StairInfo> getStair() {return stair;}

    public String getStock_num() {return stock_num;}

    public String getPurch_type() {return purch_type;}

    public String getGoods_id() {
        return goods_id;
    }

    public String getPrice() {
        return price;
    }

    public String getIs_over() {
        return is_over;
    }

    public String getPurch_sales_sum() {
        return purch_sales_sum;
    }

    public String getPurch_stock_sum() {
        return purch_stock_sum;
    }

    public String getPurch_price() {
        return purch_price;
    }

    public String getOne_purch_nums() {
        return one_purch_nums;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * When purch_stock_sum parses above zero, this divides purch_sales_sum by it with Util.div
     * (passing 2), turns the result into a string, multiplies it by "100" with Util.mul, and casts
     * the product to int. For example, if Util.div gives 0.25 for 30 and 120, the result is 25. A
     * total of "0" returns 0 before any division. A null or non-numeric total makes
     * Integer.parseInt throw, and nothing here catches it.
     */
    public int getProgress() {
        return Integer.parseInt(purch_stock_sum)>0?(int)Util.mul(String.valueOf(Util.div(purch_sales_sum,purch_stock_sum,2)),"100"):0;
    }

    public String getCover_path() {
        return cover_path;
    }

    /**
     * One price tier, pairing an amount with a goods count. Both fields are read-only here.
     */
    public class StairInfo{
        private String money;
        private String goods_num;

        public String getMoney() {return money;}

        public String getGoods_num() {return goods_num;}
    }
}
