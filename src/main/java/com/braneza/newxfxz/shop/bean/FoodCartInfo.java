/*
 * Models one line of the food cart as parsed from a server reply: goods ids, prices kept as
 * strings, quantity, the chosen specification, attribute ids and attribute name pairs.
 * getAttribute_idString flattens the attribute id list into one comma-joined string. The nested
 * GoodsAttribute pairs an attribute value with its display name.
 */
package com.braneza.newxfxz.shop.bean;

import com.cn.draberex.util.CNValidatorUtil;

import java.io.Serializable;
import java.util.List;

public class FoodCartInfo implements Serializable {

    /**
     * Prices and flags are raw strings, so a caller has to parse them before doing any arithmetic.
     */
    private String id, cid, name, price, present_price,is_live_goods, sku_title, specifications_price, specifications_id;
    private int num;
    /**
     * Read-only here: this field has a getter but no setter.
     */
    private String total;
    private List<String> attribute_id;
    private List<GoodsAttribute> attribute_name_object;


    public String getIs_live_goods() {
        return is_live_goods;
    }

    public void setIs_live_goods(String is_live_goods) {
        this.is_live_goods = is_live_goods;
    }


    public String getCid() {
        return cid;
    }

    public List<GoodsAttribute> getAttribute_name_object() {
        return attribute_name_object;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getNum() {
        return num;
    }

    /**
     * Quantity as text for views that take a string; for example, num 3 gives "3".
     */
    public String getNumStr() {
        return String.valueOf(num);
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPresent_price() {
        return present_price;
    }

    public void setPresent_price(String present_price) {
        this.present_price = present_price;
    }

    public String getSku_title() {
        return sku_title;
    }

    public void setSku_title(String sku_title) {
        this.sku_title = sku_title;
    }

    public String getSpecifications_price() {
        return specifications_price;
    }

    public void setSpecifications_price(String specifications_price) {
        this.specifications_price = specifications_price;
    }

    public String getTotal() {
        return total;
    }

    public String getSpecifications_id() {
        return specifications_id;
    }

    public void setSpecifications_id(String specifications_id) {
        this.specifications_id = specifications_id;
    }

    public List<String> getAttribute_id() {
        return attribute_id;
    }

    /**
     * 属性ids
     */
    public String getAttribute_idString() {
        // Builds the result by appending each id followed by a comma and then trimming the last
        // comma. For example, ["12","7"] becomes "12,7," and then "12,7".
        StringBuffer stringBuffer = new StringBuffer();
        // When CNValidatorUtil.isValidList rejects the list, nothing is appended and the method
        // returns an empty string.
        if (CNValidatorUtil.isValidList(this.attribute_id)) {
            for (String attributeInfo : this.attribute_id) {
                stringBuffer.append(attributeInfo);
                stringBuffer.append(",");
            }
        }
        // This guard keeps deleteCharAt(-1) from throwing StringIndexOutOfBoundsException when
        // nothing was appended.
        if (stringBuffer.length() > 0) {
            stringBuffer.deleteCharAt(stringBuffer.length() - 1);
        }
        return stringBuffer.toString();
    }

    public void setAttribute_id(List<String> attribute_id) {
        this.attribute_id = attribute_id;
    }

    @Override
    public String toString() {
        // Leaves out is_live_goods, total and attribute_name_object, so log output does not show
        // those fields.
        return "FoodCartInfo{" +
                "id='" + id + '\'' +
                ", num=" + num +
                ", cid='" + cid + '\'' +
                ", name='" + name + '\'' +
                ", price='" + price + '\'' +
                ", present_price='" + present_price + '\'' +
                ", sku_title='" + sku_title + '\'' +
                ", specifications_price='" + specifications_price + '\'' +
                ", specifications_id='" + specifications_id + '\'' +
                ", attribute_id=" + attribute_id +
                '}';
    }

    /**
     * This is a non-static inner class. Each instance keeps a reference to an enclosing
     * FoodCartInfo, and creating one with new needs such an instance. Serializing it also writes
     * out that enclosing cart line.
     */
    public class GoodsAttribute implements Serializable {
        private String goods_attribute;
        private String attribute_name;

        public GoodsAttribute(String goods_attribute, String attribute_name) {
            this.goods_attribute = goods_attribute;
            this.attribute_name = attribute_name;
        }

        public String getGoods_attribute() {
            return goods_attribute;
        }

        public void setGoods_attribute(String goods_attribute) {
            this.goods_attribute = goods_attribute;
        }

        public String getAttribute_name() {
            return attribute_name;
        }

        public void setAttribute_name(String attribute_name) {
            this.attribute_name = attribute_name;
        }
    }
}
