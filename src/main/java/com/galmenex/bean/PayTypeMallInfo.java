/*
 * Describes one payment option. Its recommend and selected flags are stored as "1" or other
 * strings and exposed as booleans, and setChecked writes the selected flag back.
 */
package com.galmenex.bean;

public class PayTypeMallInfo {
    private String id,pay_type,pay_way,description,is_recommend,is_unionpay,is_selected;

    public String getId() {
        return id;
    }
    /**
     * A null is_recommend reads as false, as does any value other than "1".
     */
    public boolean isRecommend(){
        return "1".equals(is_recommend);
    }
    public boolean isChecked(){
        return "1".equals(is_selected);
    }
    /**
     * Writes "1" or "0", which isChecked reads back. For example, setChecked(true) followed by
     * isChecked() gives true.
     */
    public void setChecked(boolean status){
        if(status){
            is_selected="1";
        }else{
            is_selected="0";
        }
    }

    public String getPay_type() {
        return pay_type;
    }

    public String getPay_way() {
        return pay_way;
    }

    public String getDescription() {
        return description;
    }

    public String getIs_recommend() {
        return is_recommend;
    }

    public String getIs_unionpay() {
        return is_unionpay;
    }
}
