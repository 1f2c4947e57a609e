/*
 * Describes one payment option, holding its code, name, description and three "1"/"0" string
 * flags. isRecommend and isChecked count only the exact string "1" as true, so a null or any other
 * value reads as false. setChecked writes "1" or "0" back, so a flag it has set always reads back
 * as the same boolean.
 */
package com.braneza.newxfxz.utils.pay;

public class PayTypeInfo {

    private String pay_type;/*支付类型编码*/
    private String pay_way;/*名称*/
    private String description;/*描述*/
    private String is_recommend;/*是否是推荐的*/
    private String is_unionpay;/*是否是云闪付*/
    private String is_selected;/*是否是选中的*/

    public void setPay_type(String pay_type) {
        this.pay_type = pay_type;
    }

    public void setPay_way(String pay_way) {
        this.pay_way = pay_way;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setIs_recommend(String is_recommend) {
        this.is_recommend = is_recommend;
    }

    public void setIs_unionpay(String is_unionpay) {
        this.is_unionpay = is_unionpay;
    }

    public void setIs_selected(String is_selected) {
        this.is_selected = is_selected;
    }

    public boolean isRecommend() {
        return "1".equals(is_recommend);
    }

    public boolean isChecked() {
        return "1".equals(is_selected);
    }

    /**
     * Keeps the selection as the same "1"/"0" string form the other flags use, rather than storing
     * a boolean.
     */
    public void setChecked(boolean flag) {
        if (flag) {
            this.is_selected = "1";
        } else {
            this.is_selected = "0";
        }
    }

    /**
     * 支付类型 编码
     */
    public String getPay_type() {
        return pay_type;
    }

    /**
     * 支付方式名称
     */
    public String getPay_way() {
        return pay_way;
    }

    /**
     * 支付方式描述
     */
    public String getDescription() {
        return description;
    }

    /**
     * 是否推荐
     * 1 推荐
     * 0 不推荐
     */
    public String getIs_recommend() {
        return is_recommend;
    }

    /**
     * 是否云闪付
     */
    public String getIs_unionpay() {
        // No boolean helper exists for this flag; callers get the raw string and must compare it
        // themselves.
        return is_unionpay;
    }
}
