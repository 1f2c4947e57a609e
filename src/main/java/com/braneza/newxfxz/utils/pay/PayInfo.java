/*
 * Holds a payment order response: result code, message, serial number, status, amount and an
 * untyped app payment request.
 */
package com.braneza.newxfxz.utils.pay;

import com.google.gson.Gson;

public class PayInfo {
    private String errCode;//00是正常，FE 空数据

    private String msg;//返回消息，可能会包含错误提示

    private String seqId;//订单提交流水号

    private String status;//00
    private Object appPayRequest;

    private double totalAmount;/*金额*/

    public double getTotalAmount() {
        return totalAmount;
    }

    public boolean isSuccess() {
        // Only the exact string "00" counts as success; a null or any other code is a failure.
        return "00".equals(errCode);
    }

    /**
     * 返回码,存在返回码即为错误提示,前两位标记安全验证等分类,00表示正常,FE或null表示系统错误,其他的错误信息在msg字段中返回
     */
    public String getErrCode() {
        return errCode;
    }

    /**
     * 错误信息
     */
    public String getErrMsg() {
        return msg;
    }

    /**
     * 流水号
     */
    public String getSeqId() {
        return seqId;
    }

    /**
     * 状态(默认00为成功)
     */
    public String getStatus() {
        return status;
    }

    /**
     * 返回的App支付请求信息
     */
    public String getAppPayRequest() {
        // Serialises the stored object with a new Gson on each call; a null appPayRequest gives
        // the string "null".
        return new Gson().toJson(appPayRequest);
    }
}
