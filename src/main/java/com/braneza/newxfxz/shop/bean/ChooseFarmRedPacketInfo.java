/*
 * Read-only Serializable result holding the order total, discount and out_order_sn as strings plus
 * one MakeFarmOrderInfo.MakeFarmOrderOrderInfo. It has no setters, so its values come only from
 * field-level deserialization.
 */
package com.braneza.newxfxz.shop.bean;

import java.io.Serializable;

public class ChooseFarmRedPacketInfo implements Serializable{
	private String order_total;
	private String order_discount;
	private String out_order_sn;

	public String getOrder_total() {
		return order_total;
	}

	public String getOrder_discount() {
		return order_discount;
	}

	public String getOut_order_sn() {
		return out_order_sn;
	}

	/**
	 * Despite its name this is a single object, not a collection.
	 */
	private MakeFarmOrderInfo.MakeFarmOrderOrderInfo order_list;

	public MakeFarmOrderInfo.MakeFarmOrderOrderInfo getOrder_list() {
		return order_list;
	}

	@Override
	public String toString() {
		// The order_list part prints through MakeFarmOrderOrderInfo's own toString, and prints
		// "null" when it is unset.
		return "ChooseFarmRedPacketInfo{" +
				"order_total='" + order_total + '\'' +
				", order_discount='" + order_discount + '\'' +
				", out_order_sn='" + out_order_sn + '\'' +
				", order_list=" + order_list +
				'}';
	}
}
