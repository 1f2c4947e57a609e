package com.galmenex.common.social.pay;

/**
 * 支付类型
 */
public enum PayType {
          WECHAT,  //微信
          ALIPAY,   //支付宝
          UN,//银联快捷
          WU,//微联快捷

          UN_WECHAT,  //微信
          UN_ALIPAY,   //支付宝

}
