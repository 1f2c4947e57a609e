/*
 * Declares the app's HTTP API as a Retrofit service: each abstract method describes one endpoint
 * by its HTTP verb, its path and its parameters, and Retrofit builds the request when the method
 * is called. POST methods marked form-encoded send their @Field arguments as an
 * application/x-www-form-urlencoded body, and GET methods append their @Query arguments to the
 * URL. Every method returns an RxJava Observable of the raw response body as a String, so callers
 * subscribe and parse the text themselves. Nothing here holds state; each call only builds a new
 * request from its own arguments.
 */
package com.braneza.newxfxz.utils.request;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * An implementation comes from Retrofit.create on a configured Retrofit instance, and that
 * instance must have a converter that turns a response body into a String and an RxJava 2 call
 * adapter, or creating or calling these methods fails. Each returned Observable is cold: no
 * request is sent until subscription, and each new subscription sends the request again. Paths
 * that start with a slash resolve from the root of the base URL's host, while a path without one
 * is appended to the base URL's own path. Overloaded names are allowed, because Retrofit reads the
 * annotations of whichever overload is called.
 */
public interface XZRequest {
    @FormUrlEncoded
    @POST("/index.php/EnterpriseCouponMp/couponUserSend")
    Observable<String> couponUserSend(@Field("coupon_id") String coupon_id,
                                      @Field("user_id") String user_id);

    //检查更新
    //参数version：当前版本号
    @GET("/getAppVersionApi.php?act=getAppVersion&app_name=android")
    Observable<String> checkUpdate(@Query("version") int version);

    //农业首页商品获取
    //参数user_id:数据来源user_id
    //校验码uuid
    //参数city_name，qy_name：城市与区域
    //参数page：第几页
    @FormUrlEncoded
    @POST("/agriculture_homepage/agriculture_homepage_loading.php?size=10")
    Observable<String> getFarmGoodsList(@Field("user_id") String user_id,
                                        @Field("uuid") String uuid,
                                        @Field("city_name") String cityName,
                                        @Field("qy_name") String regionName,
                                        @Field("log") String longitude,
                                        @Field("lat") String latitude,
                                        @Field("page") int page);

    //获取农业首页信息
    //参数user_id:数据来源user_id
    //校验码uuid
    //参数city_name，qy_name：城市与区域
    @FormUrlEncoded
    @POST("/agriculture_homepage/agriculture_homepage.php")
    Observable<String> getFarmHomePage(@Field("user_id") String user_id,
                                       @Field("uuid") String uuid,
                                       @Field("city_name") String cityName,
                                       @Field("qy_name") String regionName,
                                       @Field("log") String longitude,
                                       @Field("lat") String latitude);

    //农业首页
    //参数user_id:数据来源user_id
    //校验码uuid
    //参数city：城市
    //参数page：第几页
    @FormUrlEncoded
    @POST("/agriculture_home_page.php?act=homepagewhole&size=10")
    Observable<String> getFarmHome(@Field("user_id") String user_id,
                                   @Field("uuid") String uuid,
                                   @Field("city") String city,
                                   @Field("page") int page);

    //农业首页优惠券弹窗
    @FormUrlEncoded
    @POST("/coupon_api/coupon_home_page_alert.php")
    Observable<String> getFarmHomeCoupon(@Field("user_id") String user_id);

    //农业获取商品分类
    //不用参数
    @GET("/agribusiness_jiemouth/activity_category.php?act=moreList")
    Observable<String> getFarmClassificationList();

    //农业按分类获取商品
    //参数cat_id:类型id
    //参数page：第几页
    @FormUrlEncoded
    @POST("/agriculture_home_page.php?act=categorySearch&size=10")
    Observable<String> getFarmGoodsByClassification(@Field("cat_id") String cat_id,
                                                    @Field("page") int page);

    //农业获取商品列表
    //参数city_name，qy_name：城市与区域
    //参数cat_id:类型id
    //参数user_id:数据来源user_id
    //校验码uuid
    //经纬度lon，纬度lat，没有写0
    //第几页page，size：显示多少条
    @FormUrlEncoded
    @POST("/agriculture_home_page.php?act=categorySearch")
    Observable<String> getFarmGoodsListByClassification(@Field("city_name") String city_name,
                                                        @Field("qy_name") String qy_name,
                                                        @Field("user_id") String user_id,
                                                        @Field("uuid") String uuid,
                                                        @Field("lon") String lon,
                                                        @Field("lat") String lat,
                                                        @Field("cat_id") String cat_id,
                                                        @Field("page") int page,
                                                        @Field("size") int size);

    //农业提交订单
    //参数user_id:数据来源user_id
    //参数cartInfo：购物车信息
    //经纬度longitude，纬度latitude：
    @FormUrlEncoded
    @POST("/orderInterface.php?act=submitOrder")
    Observable<String> submitFarmOrder(@Field("user_id") String user_id,
                                       @Field("cartInfo") String cartInfo,
                                       @Field("longitude") String longitude,
                                       @Field("latitude") String latitude);

    //农业提交订单
    //参数user_id:数据来源user_id
    //参数cartInfo：购物车信息
    //经纬度longitude，纬度latitude：
    @FormUrlEncoded
    @POST("/orderInterface.php?act=newSubmitOrder")
    Observable<String> submitFarmOrderNew(@Field("user_id") String user_id,
                                          @Field("cartInfo") String cartInfo,
                                          @Field("longitude") String longitude,
                                          @Field("latitude") String latitude);

    //农业查询订单
    @FormUrlEncoded
    @POST("/orderInterface.php?act=selectOrder")
    Observable<String> getOrderInfo(@Field("out_order_sn") String out_order_sn);

    //农业确认订单
    @FormUrlEncoded
    @POST("/orderInterface.php?act=confirmOrder")
    Observable<String> toPay(@Field("out_order_sn") String out_order_sn,
                             @Field("order_info") String order_info);

    //农业获取店铺预计配送时间列表
    @FormUrlEncoded
    @POST("/orderInterface.php?act=newGetEstimateDistributionRange")
    Observable<String> getFarmDeliverTimeListByShop(@Field("order_sn") String order_sn);

    //农业保存店铺配送时间
    @FormUrlEncoded
    @POST("/orderInterface.php?act=newUpdateEstimateDistributionRange")
    Observable<String> saveFarmDeliverTimeByShop(@Field("out_order_sn") String out_order_sn,
                                                 @Field("order_sn") String order_sn,
                                                 @Field("estimate_id") String estimate_id);

    //农业付款
    @FormUrlEncoded
    @POST("/orderInterface.php?act=orderPay")
    Observable<String> pay(@Field("out_order_sn") String out_order_sn,
                           @Field("order_sn") String order_sn,
                           @Field("type") String type,
                           @Field("pay_id") int pay_id,
                           @Field("remarks") String remarks);

    //农业修改红包
    @FormUrlEncoded
    @POST("/orderInterface.php?act=updateRedPacket")
    Observable<String> updateFarmRedPacket(@Field("order_id") String order_id,
                                           @Field("red_packet_id") String red_packet_id,
                                           @Field("out_order_sn") String out_order_sn,
                                           @Field("quxiao") String quxiao);

    //农业添加购物车
    //参数user_id:数据来源user_id
    //参数商品id（goods_id），商品数量（number）
    @FormUrlEncoded
    @POST("/cartInterface.php?act=addCart&shop_type=2")
    Observable<String> addFarmShoppingCart(@Field("act") String act,
                                           @Field("shop_type") String shop_type,
                                           @Field("goods_id") String goods_id,
                                           @Field("number") int number,
                                           @Field("user_id") String user_id);

    //农业获取购物车列表
    //参数user_id:数据来源user_id
    //参数主要是固定值
    @FormUrlEncoded
    @POST("/cartInterface.php?act=getCart&shop_type=2")
    Observable<String> getFarmShoppingCart(@Field("act") String act,
                                           @Field("shop_type") String shop_type,
                                           @Field("user_id") String user_id);

    //农业删除购物车商品
    @FormUrlEncoded
    @POST("/cartInterface.php?act=delCart&shop_type=2")
    Observable<String> delFarmShoppingCart(@Field("act") String act,
                                           @Field("shop_type") String shop_type,
                                           @Field("goods_id") String goods_id,
                                           @Field("user_id") String user_id);

    //农业修改购物车商品数量
    @FormUrlEncoded
    @POST("/cartInterface.php?act=updateCart&shop_type=2")
    Observable<String> updateFarmShoppingCart(@Field("act") String act,
                                              @Field("shop_type") String shop_type,
                                              @Field("goods_id") String goods_id,
                                              @Field("number") int number,
                                              @Field("user_id") String user_id);

    //农业店铺购物车
    @FormUrlEncoded
    @POST("/farmerShopInterface.php")
    Observable<String> getShoppingCart(@Field("act") String act,
                                       @Field("userId") String userId,
                                       @Field("supplierId") String supplierId,
                                       @Field("goodsId") String goodsId);

    //农业修改收货地址
    @FormUrlEncoded
    @POST("/orderInterface.php?act=updateOrderAddress")
    Observable<String> updateOrderAddress(@Field("user_id") String user_id,
                                          @Field("supplier_id") String supplier_id,
                                          @Field("out_order_sn") String out_order_sn,
                                          @Field("address_id") String address_id,
                                          @Field("latitude") String latitude,
                                          @Field("longitude") String longitude);

    //农业修改收货地址
    @FormUrlEncoded
    @POST("/orderInterface.php?act=newUpdateOrderAddress")
    Observable<String> updateOrderAddressNew(@Field("user_id") String user_id,
                                             @Field("supplier_id") String supplier_id,
                                             @Field("out_order_sn") String out_order_sn,
                                             @Field("address_id") String address_id,
                                             @Field("latitude") String latitude,
                                             @Field("longitude") String longitude);

    //农业搜索店铺商品
    //参数SearchValue：搜索关键词
    //参数page：页面
    @FormUrlEncoded
    @POST("/agriculture_home_page.php?act=supplierSearch&size=10")
    Observable<String> searchFarmGoods(@Field("SearchValue") String searchValue,
                                       @Field("page") int page);

    //农业获取店铺地址列表
    //参数user_id:数据来源user_id
    //参数supplier_id：店铺id
    @FormUrlEncoded
    @POST("/orderInterface.php?act=isAddressList")
    Observable<String> getFarmOrderAddressList(@Field("user_id") String user_id,
                                               @Field("supplier_id") String supplier_id);

    //农业获取商品详情
    //参数user_id:数据来源user_id
    //参数商品id（goods_id），商品店铺id（supplier_id）
    @GET("/jiemouth.php?act=AppOther&type=agricultureGoodsInfo")
    Observable<String> getFarmGoodsDetail(@Query("supplierId") String supplierId,
                                          @Query("UserId") String UserId,
                                          @Query("goodsId") String goodsId);

    //农业获取商品详情
    //参数user_id:数据来源user_id
    //参数商品id（goods_id），经纬度longitude，latitude
    @FormUrlEncoded
    @POST("/agribusiness_api.php?act=agricultureGoodsInfo")
    Observable<String> getFarmGoodsDetailNew(@Field("goodsId") String goodsId,
                                             @Field("userId") String UserId,
                                             @Field("longitude") String longitude,
                                             @Field("latitude") String latitude);

    //农业获取店铺商品列表
    //参数user_id:数据来源user_id
    //参数SearchValue：搜索关键词
    //参数SupplierId：店铺id
    //参数page：页面
    @GET("/jiemouth.php?act=AppOther&type=getAgriculturalGoodsSearch&size=10")
    Observable<String> getFarmGoodsList(@Query("SearchValue") String SearchValue,
                                        @Query("page") int page,
                                        @Query("SupplierId") String SupplierId,
                                        @Query("UserId") String UserId);

    //农业获取店铺信息
    //参数SupplierId：店铺id
    //参数user_id:数据来源user_id
    //参数page：页面
    @GET("/jiemouth.php?act=AppOther&type=getAgriculturalRusinessman&size=10")
    Observable<String> getFarmShopDetail(@Query("SupplierId") String SupplierId,
                                         @Query("UserId") String UserId,
                                         @Query("page") int page);


    //农业店铺信息
    //参数SupplierId：店铺id
    //参数user_id:数据来源user_id
    //参数page：页面
    @GET("/agribusiness_jiemouth/shop_index.php?size=10")
    Observable<String> getFarmShopDetailNew(@Query("supplier_id") String SupplierId,
                                            @Query("user_id") String UserId,
                                            @Query("page") int page);

    //银联支付
    @FormUrlEncoded
    @POST("/union_pay/union_pay.php?act=union_h5")
    Observable<String> payBank(@Field("order_id") String order_id,
                               @Field("out_order_sn") String out_order_sn,
                               @Field("order_sn") String order_sn,
                               @Field("type") String type);

    //无忧卡支付
    @FormUrlEncoded
    @POST("/union_pay/wholePeopleRedpackPay.php")
    Observable<String> wholePeopleRedpackPay(@Field("order_sn") String order_sn);

    //删除订单
    @FormUrlEncoded
    @POST("/orderInterface.php?act=delOrderabcdefg")
    Observable<String> delFarmOrder(@Field("out_order_sn") String out_order_sn,
                                    @Field("user_id") String user_id,
                                    @Field("key") String key);

    //我的农业订单列表
    @FormUrlEncoded
    @POST("/jiemouth.php?act=newOrderList_farming&size=10")
    Observable<String> getOrderList(@Field("user_id") String user_id,
                                    @Field("order_status") String order_status,
                                    @Field("page") int page);

    //农业获取自提信息
    //参数user_id:数据来源user_id
    //校验码uuid
    //经纬度longitude，纬度latitude：
    @FormUrlEncoded
    @POST("/AgribusinessCar.php?act=getShopList")
    Observable<String> getShopList(@Field("user_id") String user_id,
                                   @Field("uuid") String uuid,
                                   @Field("longitude") String longitude,
                                   @Field("latitude") String latitude);

    //农业购物车选择商品并计算合计
    //参数user_id:数据来源user_id
    //校验码uuid
    //参数cartInfo：购物车信息
    @FormUrlEncoded
    @POST("/AgribusinessCar.php?act=getTotal")
    Observable<String> selectCart(@Field("user_id") String user_id,
                                  @Field("uuid") String uuid,
                                  @Field("cartInfo") String cartInfo,
                                  @Field("operation") String operation,
                                  @Field("checked") String checked);

    //购买会员
    @FormUrlEncoded
    @POST("/vip_api/pay.php")
    Observable<String> buyMember(@Field("payway") String payway,
                                 @Field("redpacket_id") String redpacket_id,
                                 @Field("user_id") String user_id,
                                 @Field("type") String type);

    //取消订单
    @FormUrlEncoded
    @POST("/jiemouth.php?act=AppOther&type=Order&method=CancelOrder")
    Observable<String> cancelOrder(@Field("user_id") String user_id,
                                   @Field("Id") String Id);


    //农业搜索店铺
    //参数page：页面
    @FormUrlEncoded
    @POST("/agribusiness_jiemouth/index_search.php?size=10")
    Observable<String> searchFarmPageList(@Field("user_id") String user_id,
                                          @Field("uuid") String uuid,
                                          @Field("city_name") String cityName,
                                          @Field("qy_name") String qyName,
                                          @Field("lon") String longitude,
                                          @Field("lat") String latitude,
                                          @Field("page") int page,
                                          @Field("keyword") String keyword,
                                          @Field("type") String type,
                                          @Field("not_exists_id") String not_exists_id);

    //支付方式
    @FormUrlEncoded
    @POST("/payment_list.php")
    Observable<String> getPayTypeList(@Field("supplier_id") String supplier_id);

    //推广相关

    //发红包
    @FormUrlEncoded
    @POST("/home_page.php?act=send_supplier_redpacket")
    Observable<String> getRedpacket(@Field("user_id") String userId);


    //提现记录
    @FormUrlEncoded
    @POST("/api_promote.php?act=withdrawals_log&size=10")
    Observable<String> getWithdrawalList(@Field("user_id") String userId,
                                         @Field("page") int page);

    //绑定推广码
    @FormUrlEncoded
    @POST("/app_login/wechat_login.php?act=bind_promo&phone_type=1")
    Observable<String> bindExtensionCode(@Field("user_id") String userId,
                                         @Field("promo_code") String extensionCode,
                                         @Field("phone_model") String phoneModel,
                                         @Field("reg_address") String reg_address,
                                         @Field("longi") String longi,
                                         @Field("lati") String lati,
                                         @Field("used_id") String used_id
    );

    //IM直播相关接口

    //获取直播token
    @FormUrlEncoded
    @POST("/live/index.php?c=LiveRoom&a=getChinaMobileToken")
    Observable<String> getToken(@Field("room_id") String room_id,
                                @Field("tripartite_user_id") String user_id,
                                @Field("version") String version);


    //进入直播间
    @FormUrlEncoded
    @POST("/live_client/index.php/live_client/index.php?c=LiveRoom&a=pull")
    Observable<String> getLiveRoomDetailsList(@Field("room_id") String room_id,
                                              @Field("user_id") String user_id);

    //直播列表接口
    @FormUrlEncoded
    @POST("/live_client/index.php")
    Observable<String> getLiveList(@Field("c") String c,
                                   @Field("a") String a,
                                   @Field("version") String version,
                                   @Field("page") int page,
                                   @Field("limit") int limit);

    //直播关注列表
    @FormUrlEncoded
    @POST("/live_client/index.php")
    Observable<String> getLiveFollowList(@Field("c") String c,
                                         @Field("a") String a,
                                         @Field("user_id") String user_id);

    //搜索主播列表
    @FormUrlEncoded
    @POST("/live_client/index.php?c=LiveRoom&a=searchLiveRoomList")
    Observable<String> getSearchAnchorList(@Field("keyword") String keyword,
                                           @Field("page") int page,
                                           @Field("limit") int limit);

    //主播详情相关主播列表
    @FormUrlEncoded
    @POST("/live_client/index.php?c=LiveRoom&a=liveRoomHomePage")
    Observable<String> getLiveAnchorDetailsList(@Field("id") String id,
                                                @Field("type") String type,
                                                @Field("page") int page,
                                                @Field("limit") int limit,
                                                @Field("uid") String uid);

    //关注接口
    @FormUrlEncoded
    @POST("/live_client/index.php?c=LiveRoom&a=liveClient")
    Observable<String> getFollow(@Field("id") String id,
                                 @Field("type") String type,
                                 @Field("uid") String uid);

    //退出直播间
    @FormUrlEncoded
    @POST("/live_client/index.php?c=LiveRoom&a=quitLive")
    Observable<String> closeLiveRoom(@Field("room_id") String id,
                                     @Field("user_id") String user_id);

    //会员接口

    //是否开通会员
    @FormUrlEncoded
    @POST("/vip_api/index.php?act=vip_status")
    Observable<String> getMemberStatus(@Field("user_id") String user_id);

    //购买记录
    @FormUrlEncoded
    @POST("/vip_api/index.php?act=vip_pay_log")
    Observable<String> getMemberBuyingRecordsStatus(@Field("user_id") String user_id,
                                                    @Field("type") String type,
                                                    @Field("page") String page,
                                                    @Field("size") String size);

    //开通配置
    @FormUrlEncoded
    @POST("/vip_api/index.php?act=vip_config")
    Observable<String> getRedConfig(@Field("user_id") String user_id);

    //转增列表
    @FormUrlEncoded
    @POST("/vip_api/index.php?act=vip_red_packet_list")
    Observable<String> getRedList(@Field("user_id") String user_id);

    //我的红包列表
    @FormUrlEncoded
    @POST("/vip_api/index.php?act=vip_user_packet_list")
    Observable<String> getuserRedList(@Field("user_id") String user_id);

//-----------------------------------------------------

    //获取验证码
    //参数：手机号 mobile_phone
    //参数：短信类型 sms_type
    //网络请求
    @FormUrlEncoded
    @POST("/app_login/wechat_login.php?act=sms_send")
    Observable<String> sendMessage(@Field("mobile_phone") String phone,
                                   @Field("sms_type") String sms_type);


    //重置密码
    //参数：手机号 mobile_phone
    //参数：验证码 code
    //参数：密码 password
    //参数：密码 re_password
    //网络请求
    @FormUrlEncoded
    @POST("/app_login/wechat_login.php?act=regain_password")
    Observable<String> resetPwd(@Field("mobile_phone") String phone,
                                @Field("code") String code,
                                @Field("password") String password,
                                @Field("re_password") String rePassword);

    //验证码登录
    //参数：手机号 mobile_phone
    //参数：验证码 code
    //网络请求
    @FormUrlEncoded
    @POST("/app_login/wechat_login.php?act=sms_login")
    Observable<String> loginPhone(@Field("mobile_phone") String phone,
                                  @Field("code") String code,
                                  @Field("phone_model") String phone_model,
                                  @Field("reg_address") String reg_address,
                                  @Field("longi") String longi,
                                  @Field("lati") String lati,
                                  @Field("used_id") String used_id,
                                  @Field("device_tokens") String device_tokens,
                                  @Field("app_type") String app_type);


    //验证码登录
    //参数：手机号 mobile_phone
    //参数：验证码 code
    //参数：promo_union
    //网络请求
    @FormUrlEncoded
    @POST("/app_login/wechat_login.php?act=sms_login")
    Observable<String> loginPhone(@Field("mobile_phone") String phone,
                                  @Field("code") String code,
                                  @Field("phone_model") String phone_model,
                                  @Field("reg_address") String reg_address,
                                  @Field("longi") String longi,
                                  @Field("lati") String lati,
                                  @Field("used_id") String used_id,
                                  @Field("promo_union") String promo_union,
                                  @Field("device_tokens") String device_tokens,
                                  @Field("app_type") String app_type);


    //密码登录
    //参数：手机号 mobile_phone
    //参数：密码 password
    //网络请求
    @FormUrlEncoded
    @POST("/app_login/wechat_login.php?act=password_login&phone_type=1")
    Observable<String> loginPwd(@Field("mobile_phone") String phone,
                                @Field("password") String password,
                                @Field("phone_model") String phone_model,
                                @Field("reg_address") String reg_address,
                                @Field("longi") String longi,
                                @Field("lati") String lati,
                                @Field("used_id") String used_id,
                                @Field("device_tokens") String device_tokens,
                                @Field("app_type") String app_type);

    //绑定手机号
    //参数：手机号 mobile_phone
    //参数：验证码 code
    //参数：微信openid openid
    //参数：微信unionid unionid
    //绑定手机号码
    //网络请求
    @FormUrlEncoded
    @POST("/app_login/wechat_login.php?act=bind_mobile")
    Observable<String> bindPhone(@Field("code") String code,
                                 @Field("mobile_phone") String mobile_phone,
                                 @Field("openid") String openid,
                                 @Field("unionid") String unionid,
                                 @Field("promo_code") String promo_code,
                                 @Field("phone_model") String phone_model,
                                 @Field("reg_address") String reg_address,
                                 @Field("longi") String longi,
                                 @Field("lati") String lati,
                                 @Field("used_id") String used_id);

    //登录微信
    @FormUrlEncoded
    @POST("/app_login/wechat_login.php?act=wechat_login")
    Observable<String> loginWechat(@Field("wechat_code") String wechat_code);

    //提交订单需要用
    @FormUrlEncoded
    @POST("/jiemouth.php?act=close_an_account")
    Observable<String> makeOrder(@Field("user_id") String userId,
                                 @Field("supplier_id") String supplierId,
                                 @Field("goods") String goods,
                                 @Field("latitude") String latitude,
                                 @Field("longitude") String logitude,
                                 @Field("is_pay") String is_pay);

    //外卖购物车提交订单
    @FormUrlEncoded
    @POST("/jiemouth.php?act=close_an_account")
    Observable<String> submitFoodCart(@Field("is_pay") String is_pay,
                                      @Field("supplier_id") String supplier_id,
                                      @Field("user_id") String user_id,
                                      @Field("latitude") String latitude,
                                      @Field("longitude") String longitude,
                                      @Field("goods") String goods,
                                      @Field("goods_info_json") String goods_info_json);

    //启动页广告
    @POST("/jiemouth.php?act=appStartupPageImg")
    Observable<String> getSplashAd();


    //获取外卖的订单列表
    @FormUrlEncoded
    @POST("jiemouth.php?act=newOrderList&size=10")
    Observable<String> getTakeOutOrderList(@Field("user_id") String user_id,
                                           @Field("page") int page);


    //外卖退单接口
    @FormUrlEncoded
    @POST("/jiemouth.php?act=AppOther&type=Order&method=BackOrder&back_type=4&back_pay=2")
    Observable<String> returnOrder(@Field("user_id") String user_id,
                                   @Field("order_id") String order_id,
                                   @Field("back_reason") String back_reason,
                                   @Field("back_consignee") String back_consignee,
                                   @Field("back_address") String back_address,
                                   @Field("back_mobile") String back_mobile,
                                   @Field("back_postscript") String back_postscript);


    //外卖购物车商品请求
    @FormUrlEncoded
    @POST("/car.php?act=getShopGoodsList")
    Observable<String> getFoodCartList(@Field("user_id") String userId,
                                       @Field("uuid") String uuid,
                                       @Field("shop_id") String shopId);


    //清空购物车
    @FormUrlEncoded
    @POST("/car.php?act=delShopGoods")
    Observable<String> clearCartList(@Field("user_id") String user_id,
                                     @Field("uuid") String uuid,
                                     @Field("shop_id") String shop_id);

    //外卖店铺商品
    @GET("/jiemouth.php?act=AppOther&type=ShopMyGoodsNew&CatId=0&Page=1&Size=10")
    Observable<String> getShopFoods(
            @Query("SupplierId") String supplierId,
            @Query("user_id") String user_id);

    //外卖店铺信息
    @FormUrlEncoded
    @POST("/supplierInterface.php?act=ShopMyGoodsNew&Page=1&Size=99999")
    Observable<String> getShopDetail(
            @Field("SupplierId") String supplierId,
            @Field("user_id") String user_id,
            @Field("lat") String latitude,
            @Field("lng") String longitude);

    //外卖搜索店铺商品
    @FormUrlEncoded
    @POST("/supplierInterface.php?act=search")
    Observable<String> searchFoodList(
            @Field("SupplierId") String supplierId,
            @Field("goodsName") String goodsName);


    //外卖购物车修改商品
    @FormUrlEncoded
    @POST("/car.php?act=changeGoods")
    Observable<String> setCartGoods(
            @Field("user_id") String user_id,
            @Field("uuid") String uuid,
            @Field("shop_id") String shop_id,
            @Field("shop_reduction") String shop_reduction,
            @Field("change_num") int change_num,
            @Field("specifications_id") String specifications_id,
            @Field("attribute_id") String attribute_id,
            @Field("goods_id") String goods_id,
            @Field("goods_name") String goods_name,
            @Field("goods_price") String goods_price,
            @Field("goods_present_price") String goods_present_price,
            @Field("goods_canhe_fee") double goods_canhe_fee,
            @Field("goods_specifications_name") String goods_specifications_name,
            @Field("goods_attribute") String goods_attribute,
            @Field("goods_cid") String goods_cid
    );

    //农业支付宝支付
    @FormUrlEncoded
    @POST("/union_pay/union_pay.php?act=pay_new")
    Observable<String> pay(@Field("log_id") String log_id,
                           @Field("order_id") String order_id,
                           @Field("out_order_sn") String out_order_sn,
                           @Field("payway") String payway,
                           @Field("beizhu") String beizhu,
                           @Field("tableware_num") String tableware_num,
                           @Field("type") String type,
                           @Field("order_sn") String order_sn
    );

    //农业付款
    @FormUrlEncoded
    @POST("/api_promote.php?act=payDo_new")
    Observable<String> payOrder(@Field("pay_id") String pay_id,
                                @Field("order_sn") String order_sn);

    //外卖付款
    @FormUrlEncoded
    @POST("/jiemouth.php?act=order_pay_do_new")
    Observable<String> payOrder(@Field("pay_id") String pay_id,
                                @Field("log_id") String log_id,
                                @Field("order_id") String order_id,
                                @Field("order_sn") String order_sn,
                                @Field("beizhu") String beizhu,
                                @Field("tableware_num") String tableware_num);

    //获取订单详情
    @FormUrlEncoded
    @POST("/jiemouth.php?act=newOrderListDetail_farming")
    Observable<String> getOrderDetail(@Field("user_id") String user_id,
                                      @Field("order_id") String order_id);


    //外卖订单详情
    @FormUrlEncoded
    @POST("/jiemouth.php?act=newOrderListDetail")
    Observable<String> getFoodOrderDetail(@Field("user_id") String user_id,
                                          @Field("order_id") String order_id);

    //外卖查询红包的接口
    //参数user_id:数据来源user_id
    //参数SupplierId：店铺id
    //经纬度log，lat
    @FormUrlEncoded
    @POST("/userpacket_api.php?act=get_userpacket_by_city")
    Observable<String> getUserpacketByCity(@Field("user_id") String user_id,
                                           @Field("hid") String SupplierId,
                                           @Field("city") String city,
                                           @Field("log") String log,
                                           @Field("lat") String lat,
                                           @Field("qy_name") String qy_name);

    //全民接口取消
    @GET("/union_pay/union_pay.php?act=wholePeople")
    Observable<String> payQuickCloud(@Query("out_order_sn") String out_order_sn,
                                     @Query("type") String type,
                                     @Query("order_sn") String order_sn);


    //查询优惠券商家
    @FormUrlEncoded
    @POST("/coupon_api/supplier_coupon_list.php")
    Observable<String> getFarmShopCoupon(@Field("user_id") String user_id,
                                         @Field("supplier_id") String supplier_id);

    //获取优惠券
    @FormUrlEncoded
    @POST("/coupon_api/takeaway_coupon_get.php")
    Observable<String> getShopCoupon(@Field("user_id") String user_id,
                                     @Field("coupon_id") String coupon_id,
                                     @Field("supplier_id") String supplier_id);

    //领取店铺优惠券
    @FormUrlEncoded
    @POST("/coupon_api/coupon_user_get.php")
    Observable<String> getFarmShopCouponSuccess(@Field("user_id") String user_id,
                                                @Field("supplier_id") String supplier_id,
                                                @Field("coupon_id") String coupon_id);


    //获取我的优惠券
    @FormUrlEncoded
    @POST("/coupon_api/coupon_user_list_new.php")
    Observable<String> getCoupon(@Field("user_id") String user_id,
                                 @Field("status") String type);


    //优惠券转增红包列表
    @FormUrlEncoded
    @POST("/coupon_api/coupon_redpacket_list.php")
    Observable<String> getCouponRedPacketList(@Field("user_id") String user_id,
                                              @Field("coupon_id") String coupon_id);


    //转增红包
    @FormUrlEncoded
    @POST("/coupon_api/coupon_redpacket_replace.php")
    Observable<String> exchangeCouponRedPacket(@Field("user_id") String user_id,
                                               @Field("coupon_id") String coupon_id);

    //订单可用优惠券列表
    @FormUrlEncoded
    @POST("/coupon_api/takeaway_coupon_order_use_list_new.php")
    Observable<String> getUseCouponList(@Field("order_id") String order_id);

    //使用优惠券
    @FormUrlEncoded
    @POST("/coupon_api/takeaway_coupon_order_use.php")
    Observable<String> UseCoupon(@Field("order_id") String order_id,
                                 @Field("coupon_id") String coupon_id);

    //取消使用优惠券
    @FormUrlEncoded
    @POST("/coupon_api/takeaway_coupon_order_use.php")
    Observable<String> CannelUseCoupon(@Field("order_id") String order_id,
                                       @Field("coupon_id") String coupon_id,
                                       @Field("quxiao") String quxiao);


    //赠送商品列表
    @GET("/agribusiness_jiemouth/goods_give_list.php")
    Observable<String> getGiveGoodsList(@Query("order_sn") String order_sn);

    //使用赠送商品
    @GET("/agribusiness_jiemouth/goods_give_use.php")
    Observable<String> getUseGiveGoods(@Query("order_sn") String order_sn,
                                       @Query("goods_give_id") String goods_give_id);

    //获取用户赠送商品列表
    @GET("/agribusiness_jiemouth/goods_give_alert.php")
    Observable<String> getGiveGoodsAlert(@Query("user_id") String user_id);


    //获取用户赠送商品删除
    @GET("/agribusiness_jiemouth/goods_give_alert_off.php")
    Observable<String> closeGiveGoodsAlert(@Query("user_id") String user_id,
                                           @Query("id_list") String id_list);

    //获取商铺使用指定优惠券
    @FormUrlEncoded
    @POST("/coupon_api/coupon_agricul_order_use_list.php")
    Observable<String> getUseFarmCouponList(@Field("order_id") String order_id);


    //获取商铺使用指定优惠券
    @FormUrlEncoded
    @POST("/coupon_api/coupon_order_use_list.php")
    Observable<String> getFarmGoodsCouponList(@Field("order_sn") String order_sn,
                                              @Field("type") String type);

    //获取商铺使用指定优惠券
    @FormUrlEncoded
    @POST("/coupon_api/coupon_order_use_list_new.php")
    Observable<String> getFarmGoodsCouponListNew(@Field("order_sn") String order_sn,
                                                 @Field("type") String type);

    //获取商铺使用指定优惠券
    @FormUrlEncoded
    @POST("/coupon_api/coupon_order_use_new.php")
    Observable<String> useFarmCouponSuccessNew(@Field("order_sn") String order_sn,
                                               @Field("type") String type,
                                               @Field("coupon_id") String coupon_id,
                                               @Field("cancel") String cancel);

    //获取商铺使用指定优惠券
    @FormUrlEncoded
    @POST("/coupon_api/coupon_order_use.php")
    Observable<String> useFarmCouponSuccess(@Field("order_sn") String order_sn,
                                            @Field("type") String type,
                                            @Field("coupon_id") String coupon_id,
                                            @Field("cancel") String cancel);


    //领取商品优惠券
    @FormUrlEncoded
    @POST("/coupon_api/coupon_goods_user_get.php")
    Observable<String> getFarmGoodsCoupon(@Field("user_id") String user_id,
                                          @Field("goods_id") String goods_id);

    //我的农业优惠券接口
    @FormUrlEncoded
    @POST("/coupon_api/coupon_user_list.php")
    Observable<String> myCoupon(@Field("user_id") String user_id,
                                @Field("type") String type);

    //我的过期优惠券接口
    @FormUrlEncoded
    @POST("/coupon_api/coupon_user_list_expire.php")
    Observable<String> myCouponExpire(@Field("user_id") String user_id);


    //我的农业优惠券接口
    @FormUrlEncoded
    @POST("/coupon_api/coupon_user_list.php")
    Observable<String> myRedAndCoupon(@Field("user_id") String user_id,
                                      @Field("type") String type);


    //游戏相关接口
    @FormUrlEncoded
    @POST("/game_jiemouth/game_shop_order.php")
    Observable<String> game_shop_order(@Field("user_id") String user_id,
                                       @Field("act") String act,
                                       @Field("item_type") String item_type,
                                       @Field("item_id") String item_id,
                                       @Field("num") String num,
                                       @Field("shipping_remarks") String remarks);


    //新建购物车
    @FormUrlEncoded
    @POST("/AgribusinessCar.php?act=delGoodsList")
    Observable<String> delCart(@Field("user_id") String user_id,
                               @Field("uuid") String uuid,
                               @Field("delInfo") String delInfo);


    //新建购物车
    @FormUrlEncoded
    @POST("/AgribusinessCar.php?act=getShoppingCartInformation")
    Observable<String> getHomeCartInfo(@Field("user_id") String user_id,
                                       @Field("uuid") String uuid);

    //新建购物车
    @FormUrlEncoded
    @POST("/AgribusinessCar.php?act=getCartNumber")
    Observable<String> getFarmCartNum(@Field("user_id") String user_id);

    //新建购物车
    @FormUrlEncoded
    @POST("/AgribusinessCar.php?act=changeGoods")
    Observable<String> ctrlFarmGoods(@Field("user_id") String user_id,
                                     @Field("uuid") String uuid,
                                     @Field("shop_id") String shop_id,
                                     @Field("goods_id") String goods_id,
                                     @Field("change_num") int change_num,
                                     @Field("specifications_id") String specifications_id,
                                     @Field("attribute_id") String attribute_id,
                                     @Field("subsidized_goods_id") String subsidized_goods_id);

    //新建购物车
    @FormUrlEncoded
    @POST("/AgribusinessCar.php?act=switchGoods")
    Observable<String> switchGoods(@Field("user_id") String user_id,
                                   @Field("uuid") String uuid,
                                   @Field("longitude") String longitude,
                                   @Field("latitude") String latitude,
                                   @Field("shop_id") String shop_id,
                                   @Field("goods_id") String goods_id,
                                   @Field("before_change_num") int before_change_num,
                                   @Field("before_specifications_id") String before_specifications_id,
                                   @Field("before_attribute_id") String before_attribute_id,
                                   @Field("before_subsidized_goods_id") String before_subsidized_goods_id,
                                   @Field("new_change_num") int new_change_num,
                                   @Field("new_specifications_id") String new_specifications_id,
                                   @Field("new_attribute_id") String new_attribute_id,
                                   @Field("new_subsidized_goods_id") String new_subsidized_goods_id);


    //首页列表
    @FormUrlEncoded
    @POST("/compositive_homepage/compositive_homepage_loading.php?size=10")
    Observable<String> getHomePageList(@Field("city_name") String city_name,
                                       @Field("qy_name") String qy_name,
                                       @Field("log") String longitude,
                                       @Field("lat") String latitude,
                                       @Field("page") int page);

    //橙意广场搜索
    @FormUrlEncoded
    @POST("/orange_ground_api/search.php?size=10")
    Observable<String> getOrangeSearch(@Field("page") int page,
                                       @Field("log") String longitude,
                                       @Field("lat") String latitude,
                                       @Field("keyword") String keyword);

    //橙意广场农业更多列表
    @FormUrlEncoded
    @POST("/orange_ground_api/agricubusiness_home_page.php?size=10")
    Observable<String> getOrangeSquareFarm(@Field("page") int page,
                                           @Field("keyword") String keyword);

    //橙意广场农业更多列表
    @FormUrlEncoded
    @POST("/orange_ground_api/agricubusiness_home_page.php?size=10")
    Observable<String> getOrangeSquareFarm(@Field("page") int page);

    //橙意广场外卖更多列表
    @FormUrlEncoded
    @POST("/orange_ground_api/takeaway_home_page.php?size=10")
    Observable<String> getOrangeSquareTakeout(@Field("page") int page,
                                              @Field("log") String longitude,
                                              @Field("lat") String latitude);


    //橙意广场外卖更多列表
    @FormUrlEncoded
    @POST("/orange_ground_api/takeaway_home_page.php?size=10")
    Observable<String> getOrangeSquareTakeout(@Field("page") int page,
                                              @Field("log") String longitude,
                                              @Field("lat") String latitude,
                                              @Field("keyword") String keyword);

    //橙意广场首页
    @GET("/orange_ground_api/home_page.php")
    Observable<String> getOrangeSquare();

    //橙意广场农业专栏更多列表
    @FormUrlEncoded
    @POST("/orange_ground_api/agricubusiness_goods_list.php?size=10")
    Observable<String> getOrangeSquareFarmSekill(@Field("page") int page,
                                                 @Field("type") String category_id);

    //橙意广场外卖专栏更多列表
    @FormUrlEncoded
    @POST("/orange_ground_api/takeaway_goods_list.php?size=10")
    Observable<String> getOrangeSquareTakeoutSekill(@Field("page") int page,
                                                    @Field("type") String category_id,
                                                    @Field("log") String longitude,
                                                    @Field("lat") String latitude);

    //首页
    @FormUrlEncoded
    @POST("/compositive_homepage/app_initial_page.php")
    Observable<String> getHomeClass(@Field("qy_name") String qy_name,
                                    @Field("city_name") String city_name,
                                    @Field("log") String longitude,
                                    @Field("lat") String latitude);

    //首页
    @FormUrlEncoded
    @POST("/compositive_homepage/compositive_homepage.php")
    Observable<String> getHomePage(@Field("city_name") String city_name,
                                   @Field("qy_name") String qy_name,
                                   @Field("log") String longitude,
                                   @Field("lat") String latitude);

    //首页
    @FormUrlEncoded
    @POST("/compositive_homepage/compositive_homepage_search.php?size=10")
    Observable<String> searchHomePageList(@Field("city_name") String city_name,
                                          @Field("qy_name") String qy_name,
                                          @Field("log") String longitude,
                                          @Field("lat") String latitude,
                                          @Field("page") int page,
                                          @Field("keyword") String keyword,
                                          @Field("search_type") String search_type);


    //附近农业店铺列表
    @GET("/agribusiness_jiemouth/activity_supplier.php?act=nearbyList&size=10")
    Observable<String> getNearbyFarmShopList(@Query("user_id") String user_id,
                                             @Query("uuid") String uuid,
                                             @Query("order") String order,
                                             @Query("page") int page,
                                             @Query("lng") String longitude,
                                             @Query("lat") String latitude);
}
