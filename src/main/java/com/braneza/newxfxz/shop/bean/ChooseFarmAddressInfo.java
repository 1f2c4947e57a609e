/*
 * Serializable holder pairing an order total string with one address entry, both written through
 * setters and read back through getters. Java serialization of it also needs the InfoBean to be
 * serializable whenever infoBean is non-null.
 */
package com.braneza.newxfxz.shop.bean;

import com.braneza.newxfxz.home.address.bean.UseAddreesBean;

import java.io.Serializable;

public class ChooseFarmAddressInfo implements Serializable{
	private String order_total;
	private UseAddreesBean.InfoBean infoBean;
	
	public String getOrder_total() {
		return order_total;
	}
	public UseAddreesBean.InfoBean getInfoBean() {
		return infoBean;
	}

	public void setOrder_total(String order_total) {
		this.order_total = order_total;
	}

	public void setInfoBean(UseAddreesBean.InfoBean infoBean) {
		this.infoBean = infoBean;
	}
}
