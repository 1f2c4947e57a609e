package com.galmenex.common.request;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface CommonRequest {

    /**
     * 获取首页内容信息
     *
     * @return
     */
    @GET("/index.php?limit=16")
    Observable<String> index();

    /**
     * 获取用户收货地址列表
     *
     * @return
     */
    @POST("/User/addressList")
    Observable<String> getAddressList();

    /**
     * 获取用户收货地址列表
     *
     * @return
     */
    @POST("/User/addressList?limit=16")
    Observable<String> getAddressList(@Query("page") int page);

    /**
     * 删除用户收货地址
     *
     * @param id
     * @return
     */
    @FormUrlEncoded
    @POST("User/delAddress")
    Observable<String> delAddress(@Field("id") String id);

    /**
     * 添加用户收货地址
     *
     * @param name
     * @param mobile
     * @param province
     * @param city
     * @param area
     * @param addr
     * @param isDefault
     * @return
     */
    @FormUrlEncoded
    @POST("/User/addAddress")
    Observable<String> AddAddress(@Field("name") String name, @Field("mobile") String mobile, @Field("province") String province, @Field("province_id") String province_id, @Field("city") String city
            , @Field("city_id") String city_id, @Field("area") String area, @Field("area_id") String area_id, @Field("county") String county, @Field("county_id") String county_id
            , @Field("addr") String addr, @Field("isDefault") String isDefault);

    /**
     * 修改用户收货地址
     *
     * @param name
     * @param mobile
     * @param province
     * @param city
     * @param area
     * @param addr
     * @param isDefault
     * @param id
     * @return
     */
    @FormUrlEncoded
    @POST("User/saveAddress")
    Observable<String> modifyAddress(@Field("name") String name, @Field("mobile") String mobile, @Field("province") String province, @Field("province_id") String province_id, @Field("city") String city
            , @Field("city_id") String city_id, @Field("area") String area, @Field("area_id") String area_id, @Field("county") String county, @Field("county_id") String county_id
            , @Field("addr") String addr, @Field("isDefault") String isDefault, @Field("id") String id);

    /**
     * 返回政策使用流程页面信息
     *
     * @return
     */
    @POST("/Systems/number")
    Observable<String> number();

    /**
     * 返回退换货页面信息
     *
     * @return
     */
    @POST("/Systems/Service_number")
    Observable<String> getReturnChangePageInfo();

    /**
     * 提交意见反馈
     *
     * @param content
     * @return
     */
    @FormUrlEncoded
    @POST("/Systems/feedback")
    Observable<String> feedback(@Field("content") String content);

    /**
     * 城区列表选择
     *
     * @param level
     * @param pid
     * @return
     */
    @FormUrlEncoded
    @POST("/User/cityArea")
    Observable<String> getCityArea(@Field("level") String level, @Field("pid") String pid);

    /**
     * 验证是否是默认地址
     *
     * @return
     */
    @POST("/User/Default_address")
    Observable<String> getDefaultAddress();

    /**
     * 返回品店主页信息
     *
     * @return
     */
    @GET("/index.php/index/index_new")
    Observable<String> getGalmenexMain();

    /**
     * 返回品店主页遮罩信息
     *
     * @return
     */
    @GET("/index/getPopUpPicture")
    Observable<String> getGalmenexMainAlert();

    /**
     * 返回品店特供主页信息
     *
     * @param city_name
     * @param qy_name
     * @param lat
     * @param log
     * @return
     */
    @GET("/index/index_three")
    Observable<String> getGalmenexHome(@Query("city_name") String city_name, @Query("qy_name") String qy_name, @Query("lat") String lat, @Query("log") String log);

    /**
     * 返回品店特供商品分页信息
     *
     * @return
     */
    @GET("/index/indexThreeGetGoodsList?limit=16")
    Observable<String> getGalmenexHomeGetMoreGoods(@Query("page") int page);

    /**
     * 品店特供商品点击次数加一
     *
     * @param id
     */
    @FormUrlEncoded
    @POST("/index.php/Advertisement/advertisementClickInc")
    Observable<String> advertisementClickInc(@Field("id") String id);

    /**
     * 获取今日与往期精选内容信息
     *
     * @param type
     * @return
     */
    @GET("/Index/indexGetGoodsList?limit=16")
    Observable<String> indexGetGoodsList(@Query("type") String type, @Query("page") int page);

    /**
     * 绑定时获取微信的基础信息
     *
     * @param code
     * @return
     */
    @FormUrlEncoded
    @POST("/User/BindLogin")
    Observable<String> bindLogin(@Field("act") String act, @Field("code") String code, @Field("openid") String openid);

    /**
     * 获取绑定信息
     *
     * @return
     */
    @POST("/User/GetBindStatus")
    Observable<String> getBindStatus();

    /**
     * 解绑第三方账号
     *
     * @param act
     * @return
     */
    @FormUrlEncoded
    @POST("/User/UnbindTripartite")
    Observable<String> unbindTripartite(@Field("act") String act);

    /**
     * 绑定新手机号
     *
     * @param mobile
     * @param Smscode
     * @return
     */
    @FormUrlEncoded
    @POST("/User/BNewMobile")
    Observable<String> setBNewMobile(@Field("mobile") String mobile, @Field("Smscode") String Smscode);

    /**
     * 退出登陆
     *
     * @return
     */
    @POST("/User/clearLogin")
    Observable<String> loginOut();

    /**
     * 手机号密码登录
     *
     * @param mobile
     * @param password
     * @param device_token
     * @return
     */
    @FormUrlEncoded
    @POST("/User/login?app_type=1")
    Observable<String> login(@Field("mobile") String mobile, @Field("password") String password, @Field("device_token") String device_token);

    /**
     * 发送短信验证码
     *
     * @param mobile
     * @return
     */
    @FormUrlEncoded
    @POST("/User/sendSms")
    Observable<String> sendSms(@Field("mobile") String mobile);

    /**
     * 验证手机号与短信验证码
     *
     * @param mobile
     * @param Smscode
     * @return
     */
    @FormUrlEncoded
    @POST("/User/passwordProve")
    Observable<String> passwordProve(@Field("mobile") String mobile, @Field("Smscode") String Smscode);

    /**
     * 设置密码
     *
     * @param mobile
     * @param password
     * @param repwd
     * @return
     */
    @FormUrlEncoded
    @POST("/User/setPassword")
    Observable<String> setPassword(@Field("mobile") String mobile, @Field("password") String password, @Field("repwd") String repwd);

    /**
     * 设置新密码
     *
     * @param password
     * @param repwd
     * @return
     */
    @FormUrlEncoded
    @POST("/User/setNewPassword")
    Observable<String> setNewPassword(@Field("password") String password, @Field("repwd") String repwd);

    /**
     * 修改昵称
     *
     * @param nickname
     * @return
     */
    @FormUrlEncoded
    @POST("/User/saveNickname")
    Observable<String> saveNickname(@Field("nickname") String nickname);

    /**
     * 修改头像
     *
     * @param pic_path
     * @return
     */
    @FormUrlEncoded
    @POST("/User/saveHeaderimg")
    Observable<String> saveHeaderimg(@Field("pic_path") String pic_path);

    /**
     * 获取商品评论列表信息
     *
     * @param id
     * @return
     */
    @FormUrlEncoded
    @POST("/Goods/getGoodsEvaluateList?limit=16")
    Observable<String> getGoodsCommentList(@Field("id") String id, @Field("page") int page);

    /**
     * 获取商品详情内容信息
     *
     * @param id
     * @return
     */
    @GET("/index.php/Goods/getGoodsInfo")
    Observable<String> getGoodsDetailInfo(@Query("id") String id, @Query("longitude") String longitude, @Query("latitude") String latitude);

    /**
     * 商城惊喜关于我们
     *
     * @return
     */
    @POST("/Pen/WeAbout")
    Observable<String> aboutUs();

    /**
     * 关于我们
     *
     * @return
     */
    @POST("/Pen/WeAbout")
    Observable<String> WeAbout();

    /**
     * 提交评论
     *
     * @param order_id
     * @param goods_id
     * @param fraction
     * @param content
     * @param image_num
     * @param image_list
     * @param logistics_fraction
     * @param service_fraction
     * @param is_anonymous
     * @return
     */
    @FormUrlEncoded
    @POST("/orders/saveEvaluate")
    Observable<String> comment(@Field("order_id") String order_id, @Field("goods_id") String goods_id, @Field("fraction") int fraction, @Field("content") String content, @Field("image_num") int image_num
            , @Field("image_list") String image_list, @Field("logistics_fraction") int logistics_fraction, @Field("service_fraction") int service_fraction, @Field("is_anonymous") String is_anonymous);

    /**
     * 导购开始界面反馈
     *
     * @return
     */
    @POST("/Pen/loginPact")
    Observable<String> loginPact();

    /*************品店特供**********************************************************************************************************/

    /**
     * 特供猜你喜欢分页获取
     *
     * @param typeId
     * @param page
     * @return
     */
    @GET("/CityIndex/indexThreeGetGoodsListNew?limit=16")
    Observable<String> indexThreeGetGoodsListNew(@Query("typeId") String typeId, @Query("page") int page, @Query("cityId") String cityId);

    /**********************与地区相关的接口**********************************************************************************************/

    /**
     * 城市指南（获得对应id 或者当前城市id所在城市信息）
     *
     * @param cityId
     * @return
     */
    @FormUrlEncoded
    @POST("/CityIndex/index")
    Observable<String> CityIndex(@Field("cityId") String cityId);

    /**
     * 城市指南（获得对应id 或者当前城市id所在城市信息）
     *
     * @param cityId
     * @return
     */
    @FormUrlEncoded
    @POST("/CityIndex/indexNew")
    Observable<String> CityIndexNew(@Field("cityId") String cityId);

    /**
     * 获取商品分类列表
     *
     * @return
     */
    @POST("/goods/getGoodsTopTypeList")
    Observable<String> getGoodsTopTypeList();

    /**
     * 获取商品推荐列表信息
     *
     * @param goods_id
     * @param page
     * @return
     */
    @GET("/Goods/getGoodsRecommendList?limit=16")
    Observable<String> getGoodsRecommendList(@Query("id") String goods_id, @Query("page") int page);

    /**
     * 秒杀活动列表
     *
     * @return
     */
    @POST("/index.php/SpikeActivity/getSpikeActivityList")
    Observable<String> getSpikeActivityList();

    /**
     * 商家列表接口
     *
     * @return
     */
    @GET("/index.php/Shop/getShopList?limit=16")
    Observable<String> getShopList(@Query("page") int page);

    /**
     * 商家列表接口
     *
     * @return
     */
    @GET("/index.php/CityIndex/supplierList?limit=16")
    Observable<String> getSupplierList(@Query("cityId") String cityId, @Query("page") int page);

    /**
     * 商品搜索列表接口
     *
     * @return
     */
    @FormUrlEncoded
    @POST("/Search/indexSearch?type=goods&limit=16")
    Observable<String> searchGoodsList(@Field("key") String key, @Field("page") int page);

    /**
     * 商家搜索列表接口
     *
     * @return
     */
    @FormUrlEncoded
    @POST("/Search/indexSearch?type=shop&limit=16")
    Observable<String> searchShopList(@Field("key") String key, @Field("page") int page);

    /**
     * 以图搜商品
     *
     * @param url
     * @param page
     * @return
     */
    @GET("/index.php/Search/indexImageSearch?limit=16")
    Observable<String> searchGoodsByImg(@Query("url") String url, @Query("page") int page);

    /**
     * 微信登录接口
     *
     * @param code
     * @return
     */
    @FormUrlEncoded
    @POST("/User/WxLogin")
    Observable<String> wxLogin(@Field("code") String code);

    /**
     * 获取商家详细信息
     *
     * @param shop_id
     * @return
     */
    @GET("/index.php/shop/getShopInfo")
    Observable<String> getShopDetailInfo(@Query("id") String shop_id);

    /**
     * 获取商家详细信息
     *
     * @param shop_id
     * @param uid
     * @return
     */
    @GET("/index.php/shop/getShopInfo")
    Observable<String> getShopDetailInfo(@Query("id") String shop_id, @Query("user_id") String uid);

    /**
     * 商家优惠券供点击
     *
     * @param coupon_id
     * @param uid
     * @return
     */
    @GET("/index.php/shop/getCoupon")
    Observable<String> getShopCoupon(@Query("coupon_id") String coupon_id, @Query("user_id") String uid);

    /**
     * 获取商家商品分页列表信息
     *
     * @param shop_id
     * @param page
     * @return
     */
    @GET("/index.php/goods/getShopGoodsList?limit=16")
    Observable<String> getShopGoodsList(@Query("id") String shop_id, @Query("page") int page);

    /**
     * 获取商家商品打折列表页信息
     *
     * @param shopid
     * @param page
     * @return
     */
    @GET("/index.php/goods/getShopPromotionGoodsList?limit=999")
    Observable<String> getShopPromotionGoodsListAll(@Query("id") String shopid, @Query("page") int page);

    /**
     * 获取商家分享链接
     *
     * @param shop_id
     * @return
     */
    @FormUrlEncoded
    @POST("/index.php/Shop/shopShareLink")
    Observable<String> shopShareLink(@Field("shop_id") String shop_id);

    /**
     * 填写订单时获取正常订单的阶梯价和免运费信息
     *
     * @param goods
     * @param uid
     * @return
     */
    @FormUrlEncoded
    @POST("/index.php/orders/estimatedCharges")
    Observable<String> estimatedChargesNormal(@Field("goods") String goods, @Field("uid") String uid);

    /**
     * 填写订单时获取正常订单的阶梯价和免运费信息
     *
     * @param goods
     * @param uid
     * @param address_id
     * @return
     */
    @FormUrlEncoded
    @POST("/index.php/orders/estimatedCharges")
    Observable<String> estimatedChargesNormal(@Field("goods") String goods, @Field("uid") String uid, @Field("address_id") String address_id);

    /**
     * 填写订单时获取正常订单的阶梯价和免运费信息
     *
     * @param goods
     * @param uid
     * @return
     */
    @FormUrlEncoded
    @POST("/index.php/orders/estimatedCharges")
    Observable<String> estimatedChargesNormal(@Field("goods") String goods, @Field("uid") String uid, @Field("enterprise_coupon") String enterprise_coupon, @Field("shop_info") String shop_info);

    /**
     * 填写订单时获取正常订单的阶梯价和免运费信息
     *
     * @param goods
     * @param uid
     * @return
     */
    @FormUrlEncoded
    @POST("/index.php/orders/estimatedCharges")
    Observable<String> estimatedChargesNormal(@Field("goods") String goods, @Field("uid") String uid, @Field("enterprise_coupon") String enterprise_coupon, @Field("shop_info") String shop_info, @Field("address_id") String address_id);

    /**
     * 正常订单提交接口
     *
     * @param uid
     * @param goods
     * @param shop_info
     * @param contacts
     * @param phone
     * @param address
     * @param order_type
     * @return
     */
    @FormUrlEncoded
    @POST("/index.php/orders/add")
    Observable<String> addOrderNormal(@Field("uid") String uid, @Field("goods") String goods, @Field("shop_info") String shop_info, @Field("contacts") String contacts, @Field("phone") String phone
            , @Field("address") String address, @Field("order_type") String order_type, @Field("address_id") String address_id);

    /**
     * 正常订单提交接口
     *
     * @param uid
     * @param goods
     * @param shop_info
     * @param contacts
     * @param phone
     * @param address
     * @param order_type
     * @return
     */
    @FormUrlEncoded
    @POST("/index.php/orders/add")
    Observable<String> addOrderNormal(@Field("uid") String uid, @Field("goods") String goods, @Field("shop_info") String shop_info, @Field("contacts") String contacts, @Field("phone") String phone
            , @Field("address") String address, @Field("order_type") String order_type, @Field("enterprise_coupon") String enterprise_coupon, @Field("address_id") String address_id);

    /**
     * 填写订单时获取正常订单的阶梯价和免运费信息（线下礼品）
     *
     * @param goods
     * @param lpsc
     * @param union_new_user
     * @return
     */
    @FormUrlEncoded
    @POST("/index.php/orders/estimatedCharges")
    Observable<String> estimatedChargesOffline(@Field("goods") String goods, @Field("lpsc") String lpsc, @Field("union_new_user") String union_new_user);

    /**
     * 填写订单时获取正常订单的阶梯价和免运费信息（线下礼品）
     *
     * @param goods
     * @param lpsc
     * @param union_new_user
     * @return
     */
    @FormUrlEncoded
    @POST("/index.php/orders/estimatedCharges")
    Observable<String> estimatedChargesOffline(@Field("goods") String goods, @Field("lpsc") String lpsc, @Field("union_new_user") String union_new_user, @Field("address_id") String address_id);

    /**
     * 正常订单提交接口（线下礼品）
     *
     * @param uid
     * @param goods
     * @param shop_info
     * @param contacts
     * @param phone
     * @param address
     * @param order_type
     * @param lpsc
     * @param union_new_user
     * @return
     */
    @FormUrlEncoded
    @POST("/index.php/orders/add")
    Observable<String> addOrderNormal(@Field("uid") String uid, @Field("goods") String goods, @Field("shop_info") String shop_info, @Field("contacts") String contacts, @Field("phone") String phone
            , @Field("address") String address, @Field("order_type") String order_type, @Field("lpsc") String lpsc, @Field("union_new_user") String union_new_user, @Field("address_id") String address_id);

    /**
     * 商品打折订单提交接口（线下礼品）
     *
     * @param uid
     * @param goods
     * @param shop_info
     * @param contacts
     * @param phone
     * @param address
     * @param order_type
     * @param lpsc
     * @param union_new_user
     * @param enterprise_coupon
     * @param address_id
     * @return
     */
    @FormUrlEncoded
    @POST("/index.php/orders/add")
    Observable<String> addOrderNormal(@Field("uid") String uid, @Field("goods") String goods, @Field("shop_info") String shop_info, @Field("contacts") String contacts, @Field("phone") String phone
            , @Field("address") String address, @Field("order_type") String order_type, @Field("lpsc") String lpsc, @Field("union_new_user") String union_new_user, @Field("enterprise_coupon") String enterprise_coupon, @Field("address_id") String address_id);

    /**
     * 联合平台授权
     *
     * @param code
     * @param token
     * @param action
     * @return
     */
    @FormUrlEncoded
    @POST("/index.php/UnionPlatform/authorize")
    Observable<String> authorize(@Field("code") String code, @Field("token") String token, @Field("action") String action);

    /**
     * 联合平台授权（线下礼品）
     *
     * @param code
     * @param token
     * @return
     */
    @FormUrlEncoded
    @POST("/index.php/UnionPlatform/lpscAuthorize")
    Observable<String> authorizeOffline(@Field("code") String code, @Field("token") String token);

    /**
     * Posts four form fields, status, order_sn, out_order_sn and pay_response, to
     * /pay/synchroNotify and returns the raw response text. order_sn and out_order_sn are the same
     * field names that both pay() overloads send, so the two calls refer to an order by the same
     * pair of identifiers. Swapping the two arguments is not caught here, because both are plain
     * Strings. pay_response is a single text field, so any structured payment result must be
     * turned into a String before the call. Form encoding then escapes characters such as "&", "="
     * and spaces, and the server sees the original text after decoding. A null argument drops that
     * field from the body rather than sending it empty, so null and "" for status reach the server
     * as two different requests. The returned Observable performs a new POST on every
     * subscription. Subscribing twice, or wrapping it in a retry, sends the notification more than
     * once.
     */
    @FormUrlEncoded
    @POST("/pay/synchroNotify")
    Observable<String> synchroNotifyPay(@Field("status") String status, @Field("order_sn") String order_sn, @Field("out_order_sn") String out_order_sn, @Field("pay_response") String pay_response);

    /**
     * 获取用户优惠券列表
     *
     * @param totalPrice
     * @param shop_id
     * @param goods_id
     * @param coupon_id_str
     * @param order_type
     * @return
     */
    @FormUrlEncoded
    @POST("/Coupon/getUserCouponList")
    Observable<String> getUserCouponList(@Field("totalPrice") String totalPrice, @Field("shop_id") String shop_id, @Field("goods_id") String goods_id, @Field("coupon_id_str") String coupon_id_str, @Field("order_type") String order_type);

    /**
     * 获取用户优惠券价格
     *
     * @param totalPrice
     * @param type
     * @return
     */
    @FormUrlEncoded
    @POST("/Coupon/usableCurrency")
    Observable<String> getUserCouponList(@Field("totalPrice") String totalPrice, @Field("order_type") String type);

    /**
     * 领取优惠券
     *
     * @param coupon_code
     * @return
     */
    @FormUrlEncoded
    @POST("/index.php/Coupon/receiveCoupon")
    Observable<String> receiveCoupon(@Field("coupon_code") String coupon_code);

    /**
     * 仅退款申请提交
     *
     * @param order_sn
     * @param reason
     * @return
     */
    @FormUrlEncoded
    @POST("/index.php/orders/refund")
    Observable<String> returnOrder(@Field("order_sn") String order_sn, @Field("reason") String reason);

    /**
     * 拼购订单提交接口
     *
     * @param uid
     * @param goods
     * @param shop_info
     * @param contacts
     * @param phone
     * @param address
     * @param order_type
     * @param purch_id
     * @param is_purch_greate
     * @return
     */
    @FormUrlEncoded
    @POST("/index.php/orders/add")
    Observable<String> addOrderPurch(@Field("uid") String uid, @Field("goods") String goods, @Field("shop_info") String shop_info, @Field("contacts") String contacts, @Field("phone") String phone
            , @Field("address") String address, @Field("order_type") String order_type, @Field("purch_id") String purch_id, @Field("is_purch_greate") String is_purch_greate, @Field("address_id") String address_id);

    /**
     * 拼购订单提交接口
     *
     * @param uid
     * @param goods
     * @param shop_info
     * @param contacts
     * @param phone
     * @param address
     * @param order_type
     * @param purch_id
     * @param is_purch_greate
     * @param enterprise_coupon
     * @param address_id
     * @return
     */
    @FormUrlEncoded
    @POST("/index.php/orders/add")
    Observable<String> addOrderPurch(@Field("uid") String uid, @Field("goods") String goods, @Field("shop_info") String shop_info, @Field("contacts") String contacts, @Field("phone") String phone
            , @Field("address") String address, @Field("order_type") String order_type, @Field("purch_id") String purch_id, @Field("is_purch_greate") String is_purch_greate, @Field("enterprise_coupon") String enterprise_coupon, @Field("address_id") String address_id);

    /**
     * 阶梯拼购订单提交接口
     *
     * @param uid
     * @param goods
     * @param shop_info
     * @param contacts
     * @param phone
     * @param address
     * @param order_type
     * @param purch_id
     * @param is_purch_greate
     * @param purch_details_id
     * @param address_id
     * @return
     */
    @FormUrlEncoded
    @POST("/index.php/orders/add")
    Observable<String> addOrderLadderPurch(@Field("uid") String uid, @Field("goods") String goods, @Field("shop_info") String shop_info, @Field("contacts") String contacts, @Field("phone") String phone
            , @Field("address") String address, @Field("order_type") String order_type, @Field("purch_id") String purch_id, @Field("is_purch_greate") String is_purch_greate, @Field("purch_details_id") String purch_details_id, @Field("address_id") String address_id);

    /**
     * 阶梯拼购订单提交接口
     *
     * @param uid
     * @param goods
     * @param shop_info
     * @param contacts
     * @param phone
     * @param address
     * @param order_type
     * @param purch_id
     * @param is_purch_greate
     * @param purch_details_id
     * @param enterprise_coupon
     * @param address_id
     * @return
     */
    @FormUrlEncoded
    @POST("/index.php/orders/add")
    Observable<String> addOrderLadderPurch(@Field("uid") String uid, @Field("goods") String goods, @Field("shop_info") String shop_info, @Field("contacts") String contacts, @Field("phone") String phone
            , @Field("address") String address, @Field("order_type") String order_type, @Field("purch_id") String purch_id, @Field("is_purch_greate") String is_purch_greate, @Field("purch_details_id") String purch_details_id, @Field("enterprise_coupon") String enterprise_coupon, @Field("address_id") String address_id);

    /**
     * 秒杀订单提交
     *
     * @param uid
     * @param goods
     * @param shop_info
     * @param contacts
     * @param phone
     * @param address
     * @param order_type
     * @param time_id
     * @return
     */
    @FormUrlEncoded
    @POST("/index.php/orders/add")
    Observable<String> addOrderSeckill(@Field("uid") String uid, @Field("goods") String goods, @Field("shop_info") String shop_info, @Field("contacts") String contacts, @Field("phone") String phone
            , @Field("address") String address, @Field("order_type") String order_type, @Field("time_id") String time_id, @Field("address_id") String address_id);

    /**
     * 秒杀订单提交
     *
     * @param uid
     * @param goods
     * @param shop_info
     * @param contacts
     * @param phone
     * @param address
     * @param order_type
     * @param time_id
     * @param enterprise_coupon
     * @return
     */
    @FormUrlEncoded
    @POST("/index.php/orders/add")
    Observable<String> addOrderSeckill(@Field("uid") String uid, @Field("goods") String goods, @Field("shop_info") String shop_info, @Field("contacts") String contacts, @Field("phone") String phone
            , @Field("address") String address, @Field("order_type") String order_type, @Field("time_id") String time_id, @Field("enterprise_coupon") String enterprise_coupon, @Field("address_id") String address_id);

    /**
     * 促销商品打折拼购订单提交接口
     *
     * @param uid
     * @param goods
     * @param shop_info
     * @param contacts
     * @param phone
     * @param address
     * @param order_type
     * @param purch_details_id
     * @param is_purch_greate
     * @param purch_id
     * @return
     */
    @FormUrlEncoded
    @POST("/index.php/orders/add")
    Observable<String> addOrderPurchId(@Field("uid") String uid, @Field("goods") String goods, @Field("shop_info") String shop_info, @Field("contacts") String contacts, @Field("phone") String phone
            , @Field("address") String address, @Field("order_type") String order_type, @Field("purch_details_id") String purch_details_id, @Field("is_purch_greate") String is_purch_greate, @Field("purch_id") String purch_id, @Field("address_id") String address_id);

    /**
     * 促销商品打折拼购订单提交接口
     *
     * @param uid
     * @param goods
     * @param shop_info
     * @param contacts
     * @param phone
     * @param address
     * @param order_type
     * @param purch_details_id
     * @param is_purch_greate
     * @param purch_id
     * @param enterprise_coupon
     * @param address_id
     * @return
     */
    @FormUrlEncoded
    @POST("/index.php/orders/add")
    Observable<String> addOrderPurchId(@Field("uid") String uid, @Field("goods") String goods, @Field("shop_info") String shop_info, @Field("contacts") String contacts, @Field("phone") String phone
            , @Field("address") String address, @Field("order_type") String order_type, @Field("purch_details_id") String purch_details_id, @Field("is_purch_greate") String is_purch_greate, @Field("purch_id") String purch_id, @Field("enterprise_coupon") String enterprise_coupon, @Field("address_id") String address_id);

    /**
     * 获取秒杀商品详情
     *
     * @return
     */
    @GET("/index.php/SpikeActivity/getGoodsInfo")
    Observable<String> getSecKillDetailInfo(@Query("id") String goods_id, @Query("time_id") String time_id, @Query("user_id") String uid, @Query("longitude") String longitude, @Query("latitude") String latitude);

    /**
     * 获取秒杀列表
     *
     * @return
     */
    @FormUrlEncoded
    @POST("/index.php/SpikeActivity/getGoodsList?limit=16")
    Observable<String> getGoodsList(@Field("id") String goods_id, @Field("page") int page, @Field("limit") int limit);

    /**
     * 获取拼购列表
     *
     * @return
     */
    @FormUrlEncoded
    @POST("/index.php/PurchApp/getPurchList?limit=16")
    Observable<String> getPurchList(@Field("keyword") String keyword, @Field("page") int page);

    /**
     * 获取拼购详情介绍
     *
     * @param goods_id
     * @return
     */
    @FormUrlEncoded
    @POST("/index.php/PurchApp/getPurchInfoStair")
    Observable<String> getPurchInfoStair(@Field("id") String goods_id, @Query("longitude") String longitude, @Query("latitude") String latitude);

    /**
     * 获取拼购详情
     *
     * @param goods_id
     * @return
     */
    @FormUrlEncoded
    @POST("/index.php/PurchApp/getPurchInfo")
    Observable<String> getPurchInfo(@Field("id") String goods_id, @Query("longitude") String longitude, @Query("latitude") String latitude);

    /**
     * 获取拼购introduce
     *
     * @return
     */
    @POST("/index.php/PurchApp/getPurchPic")
    Observable<String> getPurchPic();

    /**
     * <p>
     * 1.获取商品是否被收藏详情
     *
     * @param to_id
     * @return
     */
    @GET("/user/getGoodsCollectStatus")
    Observable<String> getGoodsCollectStatus(@Query("to_id") String to_id);

    /**
     * <p>
     * 1.添加收藏
     *
     * @param to_id
     */
    @FormUrlEncoded
    @POST("/user/addGoodsCollect")
    Observable<String> addGoodsCollect(@Field("to_id") String to_id);

    /**
     * <p>
     * 1.取消收藏
     *
     * @return
     */
    @FormUrlEncoded
    @POST("/user/delGoodsCollect")
    Observable<String> delGoodsCollect(@Field("to_id") String to_id);

    /**
     * <p>
     * 1.获取收藏商品列表
     *
     * @return
     */
    @POST("/user/getGoodsCollectList?limit=16")
    Observable<String> getGoodsCollectLis(@Query("page") int page);

    /**
     * <p>
     * 1.发起拼购
     * 获取拼购列表
     *
     * @param keyword
     * @param page
     * @return
     */
    @FormUrlEncoded
    @POST("/index.php/PurchApp/getPurchListStair?limit=16")
    Observable<String> getPurchListStair(@Field("keyword") String keyword, @Field("page") int page);

    /**
     * <p>
     * 1.发起拼购
     * 获取拼购列表
     *
     * @param page
     * @param limit
     * @return
     */
    @FormUrlEncoded
    @POST("/index.php/PurchApp/getPurchListStair?limit=16")
    Observable<String> getPurchListStair(@Field("page") int page, @Field("limit") int limit);

    /**
     * <p>
     * 1.参与拼购
     * 获取拼购列表
     *
     * @param page
     * @param limit
     * @return
     */
    @FormUrlEncoded
    @POST("/index.php/PurchApp/getPurchList?limit=16")
    Observable<String> getPurchLis(@Field("page") int page, @Field("limit") int limit);

    /**
     * <p>
     * 获取拼购进行中的用户
     *
     * @param page
     * @param id
     * @return
     */
    @FormUrlEncoded
    @POST("/index.php/PurchApp/getPurchListIngDetails?limit=16")
    Observable<String> getPurchListIngDetails(@Field("page") int page, @Field("id") String id);

    /**
     * 退出导购
     *
     * @return
     */
    @POST("/Pen/Service")
    Observable<String> getService();

    /**
     * 手机号注册接口
     *
     * @param mobile
     * @param Smscode
     * @param password
     * @param act
     * @param openid
     * @param access_token
     * @return
     */
    @FormUrlEncoded
    @POST("/User/MobileRegister?type=Android")
    Observable<String> register(@Field("mobile") String mobile, @Field("Smscode") String Smscode, @Field("password") String password, @Field("act") String act, @Field("openid") String openid, @Field("access_token") String access_token);

    /**
     * 第三方登录接口
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("/User/QQLogin?type=Android")
    Observable<String> qqLogin(@Field("openid") String openid, @Field("access_token") String access_token);

    /**
     * 绑定微信
     *
     * @param user_id
     * @param code
     * @return
     */
    @FormUrlEncoded
    @POST("/index.php/Task/bindWechat")
    Observable<String> bindWechat(@Field("user_id") String user_id, @Field("code") String code);

    /**
     * 首页轮播图获取
     *
     * @return
     */
    @GET("/index.php/exchange/giftArticle")
    Observable<String> giftArticle();

    /**
     * 优惠券中心评论位置弹窗
     *
     * @return
     */
    @FormUrlEncoded
    @POST("/index.php/EnterpriseCouponMp/couponAlert")
    Observable<String> couponAlert(@Field("user_id") String user_id);

    /**
     * 优惠券中心链接弹窗
     *
     * @return
     */
    @FormUrlEncoded
    @POST("/index.php/EnterpriseCouponMp/couponAlertOff")
    Observable<String> couponAlertOff(@Field("user_id") String user_id, @Field("coupon_list") String coupon_list);

    /**
     * 向用户发放优惠券
     *
     * @return
     */
    @FormUrlEncoded
    @POST("/index.php/EnterpriseCouponMp/couponUserSend")
    Observable<String> couponUserSend(@Field("coupon_id") String coupon_id, @Field("user_id") String user_id);

    /*************************抽奖**********************************************************************************************/

    /**
     * 提现
     *
     * @param user_id
     * @param system_id
     * @return
     */
    @FormUrlEncoded
    @POST("/index.php/Task/withdraw")
    Observable<String> withdraw(@Field("user_id") String user_id, @Field("system_id") String system_id);

    /**
     * 获取提现弹窗信息
     *
     * @return
     */
    @GET("/index.php/Task/taskWithdrawalSystem")
    Observable<String> getWithdrawalPopBean();

    /**
     * 获取任务详细记录
     *
     * @param user_id
     * @return
     */
    @FormUrlEncoded
    @POST("/index.php/Task/accountDetails?limit=16")
    Observable<String> getMissionDetailBean(@Field("user_id") String user_id, @Field("page") int page);

    /**
     * 获取吱口令.
     *
     * @param passwordshardingkey
     * @return
     */
    @FormUrlEncoded
    @POST("/index.php/password_sharing/getPasswordSharding")
    Observable<String> getPasswordSharding(@Field("password_sharding_key") String passwordshardingkey);

    /**
     * 分享口令
     *
     * @param goods_id
     * @param user_id
     * @param type
     * @return
     */
    @FormUrlEncoded
    @POST("/index.php/password_sharing/index")
    Observable<String> password_sharing(@Field("goods_id") String goods_id, @Field("user_id") String user_id, @Field("type") String type);

    /**
     * 分享秒杀口令
     *
     * @param goods_id
     * @param user_id
     * @param type
     * @param time_id
     * @return
     */
    @FormUrlEncoded
    @POST("/index.php/password_sharing/index")
    Observable<String> password_sharingskill(@Field("goods_id") String goods_id, @Field("user_id") String user_id, @Field("type") String type, @Field("time_id") String time_id);

    /**
     * 分享拼购口令
     *
     * @param goods_id
     * @param user_id
     * @param type
     * @param purch_id
     * @return
     */
    @FormUrlEncoded
    @POST("/index.php/password_sharing/index")
    Observable<String> password_sharingspell(@Field("goods_id") String goods_id, @Field("user_id") String user_id, @Field("type") String type, @Field("purch_id") String purch_id);

    /**
     * createActivity
     *
     * @param type
     * @param user_id
     * @param create_id
     * @return
     */
    @FormUrlEncoded
    @POST("/index.php/ShareActivity/createActivity")
    Observable<String> createActivity(@Field("type") String type, @Field("user_id") String user_id, @Field("create_id") String create_id);

    /**
     * Fetches from /index.php/CreditCardLottery/activeTurnOver, passing token and create_id as
     * query parameters. Both values are therefore written into the request URL itself, URL-encoded
     * by Retrofit, rather than into a body. luckDraw() below calls
     * /index.php/CreditCardLottery/allPrize with the same two query names plus type.
     * createActivity() and joinActivity() send a form field with the same create_id name, so
     * renaming the parameter in one place and not the others makes the names stop matching on the
     * wire. A null token or create_id leaves that parameter out of the URL altogether instead of
     * sending it empty. This is a GET with no fixed query text in the path, so the only parameters
     * sent are these two.
     */
    @GET("/index.php/CreditCardLottery/activeTurnOver")
    Observable<String> getluckDrawDetails(@Query("token") String token, @Query("create_id") String create_id);

    /**
     * 开启宝箱
     *
     * @param token
     * @param type
     * @param create_id
     * @return
     */
    @GET("/index.php/CreditCardLottery/allPrize")
    Observable<String> luckDraw(@Query("token") String token, @Query("type") String type, @Query("create_id") String create_id);

    /**
     * JoinActivity
     *
     * @param type
     * @param user_id
     * @param create_id
     * @return
     */
    @FormUrlEncoded
    @POST("/index.php/ShareActivity/joinActivity")
    Observable<String> joinActivity(@Field("type") String type, @Field("user_id") String user_id, @Field("create_id") String create_id);

    /**
     * Posts a single form field, id, to /index.php/Activities/activitiesClickInc. It has the same
     * shape as advertisementClickInc above, whose own comment describes it as adding one to a
     * click count, but it targets the Activities path instead of Advertisement. A null id produces
     * a body with no id field at all. Each subscription to the returned Observable sends a fresh
     * POST. Retry operators, repeated subscribes, or several subscribers on an unshared Observable
     * each reach the server as separate requests.
     */
    @FormUrlEncoded
    @POST("/index.php/Activities/activitiesClickInc")
    Observable<String> activitiesClickInc(@Field("id") String id);

    /*************************抽奖结束***************************************************************************************/

    /**
     * 会员中心获取会员等级等信息
     *
     * @param
     * @param
     */
    @GET("/index.php/Tasks/taskArticle")
    Observable<String> taskArticle();

    /**
     * 获取任务列表
     *
     * @param user_id
     */
    @FormUrlEncoded
    @POST("/index.php/Tasks/taskList")
    Observable<String> taskList(@Field("user_id") String user_id);

    /**
     * 领取任务
     *
     * @param task_id
     * @param user_id
     */
    @FormUrlEncoded
    @POST("/index.php/Tasks/taskReceive")
    Observable<String> taskReceive(@Field("task_id") String task_id, @Field("user_id") String user_id);

    /**
     * 获取最新的未查看过的通知信息
     */
    @POST("/index.php/message")
    Observable<String> getNoticeMessageList(@Query("page") int page);

    /**
     * 根据通讯信息类型获取通讯详情
     *
     * @param type
     * @param page
     */
    @FormUrlEncoded
    @POST("/index.php/message/detail?limit=16")
    Observable<String> messageDetail(@Field("type") String type, @Query("page") int page);

    /**
     * 获取分享信息
     *
     * @param type
     * @param id
     */
    @GET("/share/getshareInfo")
    Observable<String> getShareInfo(@Query("type") String type, @Query("id") String id);

    /**
     * 用户获取可用优惠券列表
     *
     * @param type
     * @param page
     */
    @FormUrlEncoded
    @POST("/Coupon/getMyCouponList?limit=16")
    Observable<String> getMyCouponList(@Field("type") String type, @Field("page") int page);

    /**
     * 游戏商城下单
     *
     * @param user_id
     * @param act
     * @param item_type
     * @param item_id
     * @param num
     * @param shipping_remarks
     * @return
     */
    @FormUrlEncoded
    @POST("/game_jiemouth/game_shop_order.php")
    Observable<String> game_shop_order(@Field("user_id") String user_id, @Field("act") String act, @Field("item_type") String item_type, @Field("item_id") String item_id, @Field("num") String num, @Field("shipping_remarks") String shipping_remarks);

    /**
     * 获取购物车中的商品类别列表信息
     *
     * @param uid
     * @return
     */
    @GET("/index.php/cart/getCart")
    Observable<String> getShoppingCartList(@Query("uid") String uid);

    /**
     * 获取购物车中的单个商家商品列表信息
     *
     * @param uid
     * @return
     */
    @GET("/index.php/cart/getOneshopCart")
    Observable<String> getShoppingCartList(@Query("uid") String uid, @Query("shop_id") String store_id);

    /**
     * 在购物车添加商品或按规格添加
     *
     * @param uid
     * @return
     */
    @FormUrlEncoded
    @POST("/index.php/cart/add")
    Observable<String> addShoppingCart(@Field("uid") String uid, @Field("goods_id") String goods_id, @Field("number") String number, @Field("sku_path") String sku_path);

    /**
     * 在购物车修改商品单品的商品数量
     *
     * @param uid
     * @return
     */
    @FormUrlEncoded
    @POST("/index.php/cart/fluctuate")
    Observable<String> fluctuateShoppingCart(@Field("uid") String uid, @Field("number") String number, @Field("cart_id") String cart_id);

    /**
     * 在购物车修改商品单品的商品规格
     *
     * @param uid
     * @return
     */
    @FormUrlEncoded
    @POST("/index.php/cart/changeSku")
    Observable<String> modifyShoppingCart(@Field("uid") String uid, @Field("cart_id") String cart_id, @Field("number") String number, @Field("sku_path") String sku_path);

    /**
     * 在购物车选择是否购物商品
     *
     * @param uid
     * @return
     */
    @FormUrlEncoded
    @POST("/index.php/cart/selected")
    Observable<String> selectShoppingCartGoods(@Field("uid") String uid, @Field("select") String select, @Field("cart_id") String cart_id);


    /**
     * 在购物车删除商品
     *
     * @param uid
     * @return
     */
    @FormUrlEncoded
    @POST("/index.php/cart/delete")
    Observable<String> removeShoppingCart(@Field("uid") String uid, @Field("cart_id[]") List<String> cart_id);

    /**
     * 填写订单时获取购物车商品的阶梯价和免运费信息
     *
     * @param goods
     * @return
     */
    @FormUrlEncoded
    @POST("/index.php/orders/estimatedCharges")
    Observable<String> estimatedChargesShoppingCar(@Field("goods") String goods);

    /**
     * 填写订单时获取购物车商品的阶梯价和免运费信息
     *
     * @param goods
     * @param address_id
     * @return
     */
    @FormUrlEncoded
    @POST("/index.php/orders/estimatedCharges")
    Observable<String> estimatedChargesShoppingCar(@Field("goods") String goods, @Field("address_id") String address_id);

    /**
     * 填写订单时获取阶梯价信息
     *
     * @param goods
     * @param uid
     * @return
     */
    @FormUrlEncoded
    @POST("/index.php/orders/estimatedCharges")
    Observable<String> estimatedChargesPurch(@Field("goods") String goods, @Field("uid") String uid, @Field("order_type") String order_type, @Field("purch_id") String purch_id);

    /**
     * 填写订单时获取阶梯价信息
     *
     * @param goods
     * @param uid
     * @return
     */
    @FormUrlEncoded
    @POST("/index.php/orders/estimatedCharges")
    Observable<String> estimatedChargesPurch(@Field("goods") String goods, @Field("uid") String uid, @Field("order_type") String order_type, @Field("purch_id") String purch_id, @Field("address_id") String address_id);

    /**
     * 填写订单时获取阶梯价和免运费信息
     *
     * @param goods
     * @param uid
     * @return
     */
    @FormUrlEncoded
    @POST("/index.php/orders/estimatedCharges")
    Observable<String> estimatedChargesPurch(@Field("goods") String goods, @Field("uid") String uid, @Field("order_type") String order_type, @Field("purch_id") String purch_id, @Field("enterprise_coupon") String enterprise_coupon, @Field("shop_info") String shop_id);

    /**
     * 填写订单时获取阶梯价和免运费信息
     *
     * @param goods
     * @param uid
     * @return
     */
    @FormUrlEncoded
    @POST("/index.php/orders/estimatedCharges")
    Observable<String> estimatedChargesPurch(@Field("goods") String goods, @Field("uid") String uid, @Field("order_type") String order_type, @Field("purch_id") String purch_id, @Field("enterprise_coupon") String enterprise_coupon, @Field("shop_info") String shop_id, @Field("address_id") String address_id);

    /**
     * 填写订单时获取阶梯价信息
     *
     * @param goods
     * @param uid
     * @return
     */
    @FormUrlEncoded
    @POST("/index.php/orders/estimatedCharges")
    Observable<String> estimatedChargesSeckill(@Field("goods") String goods, @Field("uid") String uid, @Field("order_type") String order_type, @Field("time_id") String time_id);

    /**
     * 填写订单时获取阶梯价信息
     *
     * @param goods
     * @param uid
     * @return
     */
    @FormUrlEncoded
    @POST("/index.php/orders/estimatedCharges")
    Observable<String> estimatedChargesSeckill(@Field("goods") String goods, @Field("uid") String uid, @Field("order_type") String order_type, @Field("time_id") String time_id, @Field("address_id") String address_id);

    /**
     * 填写订单时获取阶梯价和免运费信息
     *
     * @param goods
     * @param uid
     * @return
     */
    @FormUrlEncoded
    @POST("/index.php/orders/estimatedCharges")
    Observable<String> estimatedChargesSeckill(@Field("goods") String goods, @Field("uid") String uid, @Field("order_type") String order_type, @Field("time_id") String time_id, @Field("enterprise_coupon") String enterprise_coupon, @Field("shop_info") String shop_id);

    /**
     * 填写订单时获取阶梯价和免运费信息
     *
     * @param goods
     * @param uid
     * @return
     */
    @FormUrlEncoded
    @POST("/index.php/orders/estimatedCharges")
    Observable<String> estimatedChargesSeckill(@Field("goods") String goods, @Field("uid") String uid, @Field("order_type") String order_type, @Field("time_id") String time_id, @Field("enterprise_coupon") String enterprise_coupon, @Field("shop_info") String shop_id, @Field("address_id") String address_id);

    /**
     * 取消订单接口
     *
     * @param order_sn
     * @return
     */
    @FormUrlEncoded
    @POST("/index.php/orders/cancel")
    Observable<String> cancelOrder(@Field("order_sn") String order_sn);

    /**
     * 获取订单详情
     *
     * @param order_sn
     * @return
     */
    @GET("/index.php/orders/detail")
    Observable<String> getOrderDetail(@Query("order_sn") String order_sn);

    /**
     * 请求翻单接口
     *
     * @param out_order_sn
     * @return
     */
    @FormUrlEncoded
    @POST("/index.php/orders/groupOrders")
    Observable<String> groupOrders(@Field("out_order_sn") String out_order_sn);

    /**
     * 获取订单状态统计
     *
     * @return
     */
    @GET("/orders/statistics")
    Observable<String> getOrderStatistics(@Query("uid") String uid);

    /**
     * 获取我的订单列表
     *
     * @return
     */
    @GET("/index.php/orders/myOrders?limit=16")
    Observable<String> getOrderList(@Query("uid") String uid, @Query("status") String status, @Query("page") int page);

    /**
     * 订单付款信息
     *
     * @param pay_way
     * @param out_order_sn
     * @param order_sn
     * @return
     */
    @FormUrlEncoded
    @POST("/index.php/pay")
    Observable<String> pay(@Field("pay_way") String pay_way, @Field("out_order_sn") String out_order_sn, @Field("order_sn") String order_sn);

    /**
     * 代惠聚投支付支付
     *
     * @param dhjt_pay_way
     * @param pay_way
     * @param out_order_sn
     * @param order_sn
     * @return
     */
    @FormUrlEncoded
    @POST("/index.php/pay")
    Observable<String> pay(@Field("dhjt_pay_way") String dhjt_pay_way, @Field("pay_way") String pay_way, @Field("out_order_sn") String out_order_sn, @Field("order_sn") String order_sn);

    /**
     * 付款方式列表
     *
     * @return
     */
    @POST("/index.php/pay/payList")
    Observable<String> payList();

    /**
     * 付款方式列表
     *
     * @return
     */
    @FormUrlEncoded
    @POST("/index.php/pay/payList")
    Observable<String> payList(@Field("scene") String scene);

    /**
     * 确认收货
     *
     * @param order_sn
     * @return
     */
    @FormUrlEncoded
    @POST("/index.php/orders/complete")
    Observable<String> receiveOrder(@Field("order_sn") String order_sn);

    /**
     * 指南通讯输入文本
     *
     * @param type
     * @param title
     * @return
     */
    @FormUrlEncoded
    @POST("/index.php/customer/msgCreate")
    Observable<String> customerCreate(@Field("uid") String uid, @Field("merchant_id") String merchant_id, @Field("title") String title, @Field("pic") String pic, @Field("pid") String pid, @Field("type") String type);

    /**
     * 指南通讯文件上传文件
     *
     * @param parts
     * @return
     */
    @Multipart
    @POST("/index.php/customer/sendInfo")
    Observable<String> customersendInfo(@Part List<MultipartBody.Part> parts);

    /**
     * 指南通讯文件刷新
     *
     * @param user_id
     * @param
     */
    @FormUrlEncoded
    @POST("/index.php/customer/renewMsg")
    Observable<String> customerrenewMsg(@Field("uid") String user_id, @Field("id") String id, @Field(" last_message_id") String last_message_id);

    /**
     * 指南通讯信息列表
     *
     * @param user_id
     * @param page
     */
    @FormUrlEncoded
    @POST("/index.php/customer/msgList?limit=16")
    Observable<String> customermsgList(@Field("uid") String user_id, @Field("page") String page);

    /**
     * 指南通讯获取全部信息
     *
     * @param user_id
     * @param id
     */
    @FormUrlEncoded
    @POST("/index.php/customer/getAllInfo")
    Observable<String> customerGetAllInfo(@Field("uid") String user_id, @Field("id") String id);

    /**
     * 享尽福利
     *
     * @return
     */
    @GET("/index.php/index/indexEnjoyGift")
    Observable<String> indexEnjoyGift();

    /**
     * 首页潮流
     *
     * @return
     */
    @GET("/index/indexTrend")
    Observable<String> indexTrend();

    /**
     * 首页潮流商品列表
     *
     * @return
     */

    @FormUrlEncoded
    @POST("/index/indexTrendGoodsList?limit=16")
    Observable<String> indexTrendGoodsList(@Field("page") int page, @Field("limit") int limit);

    /**
     * 享尽福利集合
     *
     * @return
     */
    @FormUrlEncoded
    @POST("/index.php/index/indexEnjoyGiftGoodsList?limit=16")
    Observable<String> indexEnjoyGiftGoodsList(@Field("page") int page, @Field("limit") int limit);

    /**
     * 首页城市列表
     *
     * @return
     */
    @GET("/index/indexCityListNew")
    Observable<String> indexCityList(@Query("city_name") String cityName);

    /**
     * 购惠全国爆款
     *
     * @return
     */
    @FormUrlEncoded
    @POST("/index.php/OfficeGoods/OfficeGoodsList?limit=16")
    Observable<String> getOfflineGiftList(@Field("page") int page);

    /**
     * 享惠爆款分享信息
     *
     * @return
     */
    @FormUrlEncoded
    @POST("/user/getShareInfo")
    Observable<String> getOfflineGiftShareInfo(@Field("user_id") String user_id);

}
