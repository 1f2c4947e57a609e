// Stand-in for the ChinaUMS unified-pay SDK's UnifyPayRequest: the channel and the order data.
package com.chinaums.pppay.unify;

public class UnifyPayRequest {
    public String payChannel;
    public String payData;
}
