/*
 * Serializable result that carries an address, shipping fee, order total, an out_order_sn and a
 * per-supplier order_info list. Only infoBean can be set from outside, so the other fields are
 * either filled by field-level deserialization or remain null.
 */
package com.braneza.newxfxz.shop.bean;

import com.braneza.newxfxz.home.address.bean.UseAddreesBean;

import java.io.Serializable;
import java.util.List;

public class ChooseFarmAddressNewInfo implements Serializable{
	private UseAddreesBean.InfoBean infoBean;
	private String order_shipping_fee;
	private String order_total;
	private String out_order_sn;
	public void setInfoBean(UseAddreesBean.InfoBean infoBean) {
		this.infoBean = infoBean;
	}

	public UseAddreesBean.InfoBean getInfoBean() {
		return infoBean;
	}

	public String getOrder_total() {
		return order_total;
	}

	public String getOrder_shipping_fee() {
		return order_shipping_fee;
	}

	public String getOut_order_sn() {
		return out_order_sn;
	}

	/**
	 * Declared after the getters but is an ordinary field; it is null when absent and has no
	 * setter.
	 */
	private List<OrderInfo> order_info;

	public List<OrderInfo> getOrder_info() {
		return order_info;
	}

	/**
	 * A non-static inner class, so each instance keeps a hidden reference to its enclosing
	 * ChooseFarmAddressNewInfo, which Java serialization writes out along with it.
	 */
	public class OrderInfo implements Serializable{
		private String supplier_id;
		private String order_id;
		private String order_amount;
		private String shipping_fee;

		public String getSupplier_id() {
			return supplier_id;
		}

		public String getOrder_id() {
			return order_id;
		}

		public String getOrder_amount() {
			return order_amount;
		}

		public String getShipping_fee() {
			return shipping_fee;
		}
	}
}
