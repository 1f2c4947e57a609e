/*
 * Builds every server request URL the app uses as a string constant, each joined onto the one
 * shared base address, so changing XFXZ_BASE_URL moves all endpoints together. Constants that end
 * in "=" are prefixes: the caller appends the value (user id, city, goods id and so on) straight
 * onto the string, and nothing here encodes it. Constants that end in a fixed parameter are
 * complete and are requested as they stand, as AdoptClassificationFragment does with
 * ADOPT_CLASSIFICATION_URL.
 */
package com.braneza.xfxz.config;

/**
 * Fields of an interface are implicitly public static final, so these are compile-time constants
 * read as NetConfig.NAME without any instance.
 */
public interface NetConfig {

    //服务器请求链接
    String XFXZ_BASE_URL = "http://203.0.113.10/";
    /**
     * Points at the bare api_app.php script with no query string; HOME_BANNER reaches the same
     * script with act=lbt added.
     */
    String HOME_RECYCLEVIEW = XFXZ_BASE_URL + "api_app.php";
    /**
     * Ends in city=, so the caller must append a city value or the server receives an empty city
     * parameter.
     */
    String BIANMIN_URL = XFXZ_BASE_URL + "api.php?act=AppOther&type=servicetree&city=";
    /**
     * Complete as it stands: the act and type parameters are fixed and nothing is appended.
     */
    String FIRST_PING = XFXZ_BASE_URL + "api.php?act=AppOther&type=AppFlash";
    //获取验证码
    String GET_SMS_CODE_URL = XFXZ_BASE_URL + "api/app/renyang_give.php?act=send_mobile_code&user_id=";
    //获取虚拟币记录
    String COIN_RECORD_URL = XFXZ_BASE_URL + "api/app/usercenter.php?act=xfb_list&user_id=";
    //获取余额
    String COIN_COUNT_URL = XFXZ_BASE_URL + "api/app/xfb.php?act=get_xfb&user_id=";
    //获取优惠券
    String COUPON_URL = XFXZ_BASE_URL + "api/app/usercenter.php?act=coupon_list&user_id=";
    //充值虚拟币
    String RECHARGE_URL = XFXZ_BASE_URL + "api/app/usercenter.php?act=xfb_insert_log&user_id=";
    //认养
    String ADOPT_ORDER_URL = XFXZ_BASE_URL + "api/app/daotian_renyang.php?act=renyang_list&user_id=";
    //获取首页banner
    String HOME_BANNER = XFXZ_BASE_URL + "api_app.php?act=lbt";
    //获取首页小站头条
    String HOME_XIAOZHANTOUTIAO = XFXZ_BASE_URL + "api/app/news.php?act=new_list";
    //获取新闻消息列表
    String NEWS_URL = XFXZ_BASE_URL + "api/app/news.php?act=news";
    //判断配送粮食是否是自己的
    String DISTRIBUTE_URL = XFXZ_BASE_URL + "api/app/usercenter.php?act=express_renyang_list&user_id=";
    //获取配送粮食的物流信息
    String DISTRIBUTE_GRAIN_RECORD_URL = XFXZ_BASE_URL + "api/app/usercenter.php?act=express_log&user_id=";
    //获取配送粮食的状态信息
    String DISTRIBUTE_STATUE_URL = XFXZ_BASE_URL + "api/app/usercenter.php?act=express_status&user_id=";
    //获取验证码以后，配送粮食物流上传
    String DISTRIBUTE_STATUE_CONFIRM_URL = XFXZ_BASE_URL + "api/app/usercenter.php?act=express_change_status&user_id=";
    //检验用户填写的优惠券是否正确
    String CHECK_COUPON_URL = XFXZ_BASE_URL + "api/app/coupon.php?act=check_coupon&";
    //稻田认养列表
    String PADDY_ADOPT_URL = XFXZ_BASE_URL + "api/app/nongye.php?act=daotian_list";
    //稻田红包认领列表
    String PADDY_RED_PACKET_URL = XFXZ_BASE_URL + "api/app/renyang_bonus.php?act=renyang_bonus_list&user_id=";
    //物流快递查询
    String CHECK_EXPRESS_URL = XFXZ_BASE_URL + "api/app/usercenter.php?act=kuaidi100&express_name=";
    //认养分类
    String ADOPT_CLASSIFICATION_URL = XFXZ_BASE_URL + "api/app/nongye.php?act=ag_category";
    //认养列表
    String ADOPT_LIST_URL = XFXZ_BASE_URL + "api/app/nongye.php?act=ag_list&area=1";
    //获取验证码以修改手机号
    String GET_SMS_CODE_MOBILE_URL = XFXZ_BASE_URL + "api/app/usercenter.php?act=user_bangding_send_code&user_id=";
    //修改密码验证码
    String CHANGE_PASSWORD_CODE = XFXZ_BASE_URL + "api.php?act=AppOther&type=PassWordCode";
    //修改密码
    String CHANGE_PASSWORD = XFXZ_BASE_URL + "api.php?act=AppOther&type=PassWord";
    //获取商城分类
    String SHOP_STREET_CLASSIFICATION = XFXZ_BASE_URL + "api.php?act=AppOther&type=ShopCategory";
    //组合购列表
    String GROUP_GOODS_LIST = XFXZ_BASE_URL + "api.php?act=Group&type=list&city=1&order=DESC&page=1&size=30&category=";
    //兴趣帖子
    //获取兴趣帖子分类
    String INTEREST_TYPE_LIST = XFXZ_BASE_URL + "api.php?act=Tastes&type=category";
    //兴趣帖子列表
    String INTEREST_POST_LIST = XFXZ_BASE_URL + "api.php?act=Tastes&type=list&page=1&size=30&cid=";
    //兴趣帖子详情
    String INTEREST_POST_DETAIL = XFXZ_BASE_URL + "api.php?act=Tastes&type=appinfo&id=";
    //兴趣帖子点赞
    String INTEREST_POST_THUMBS_UP = XFXZ_BASE_URL + "api.php?act=Tastes&type=ThumbsUp&id=";
    //消息
    //站内消息列表
    String NATIVE_INFO_LIST = XFXZ_BASE_URL + "api.php?act=AppOther&type=SiteMail&method=0&Page=1&Size=30";
    //消息详情
    String NATIVE_INFO_DETAIL = XFXZ_BASE_URL + "api.php?act=AppOther&type=SiteMailInfo&id=";
    //获取没读的信息数
    String NATIVE_INFO_NOT_READ_COUNT = XFXZ_BASE_URL + "api.php?act=AppOther&type=SiteMailNo";
    //通信列表
    String CONVERSATION_FRIEND_LIST = XFXZ_BASE_URL + "api.php?act=AppRongServer&my=selectmyfriend&uid=";
    //通信查找好友
    String CONVERSATION_FRIEND_SEARCH = XFXZ_BASE_URL + "api.php?act=AppRongServer&my=RongSelectUser&username=";
    //商城专区(商铺)
    //商铺商品列表
    String SHOP_GOODS_LIST = XFXZ_BASE_URL + "api.php?act=AppOther&type=ShopMyGoods";
    //待发货/待支付/待收货
    String GOODS_ORDER_URL = XFXZ_BASE_URL + "api.php?act=AppOther&type=Order&method=List&Page=1&Size=30";
    //确认收货
    String GOODS_ORDER_RECEIVE = XFXZ_BASE_URL + "api.php?act=AppOther&type=Order&method=AffirmOrder&Id=";
    //催促发货
    String GOODS_ORDER_URGE = XFXZ_BASE_URL + "api.php?act=AppOther&type=Order&method=Pressed&Id=";
    //查看
    String GOODS_ORDER_DETAIL = XFXZ_BASE_URL + "api.php?act=AppOther&type=Order&method=Info&Id=";
    //确认订单
    String GOODS_BUY_NOW_JOIN_CART = XFXZ_BASE_URL + "api.php?act=AppOther&type=Cart&method=AddCart&Number=1&ToBuy=1&GoodsId=";
    /**
     * Uses the same Cart CheckOut method as CONFIRM_GOODS_ORDER but fixes OneToBuy=1 instead of
     * taking cart ids, and nothing is appended.
     */
    String GOODS_BUY_NOW_CHECK = XFXZ_BASE_URL + "api.php?act=AppOther&type=Cart&method=CheckOut&OneToBuy=1";
    /**
     * The caller appends the CartIds value; how several ids are joined is decided by the calling
     * code.
     */
    String CONFIRM_GOODS_ORDER = XFXZ_BASE_URL + "api.php?act=AppOther&type=Cart&method=CheckOut&CartIds=";
    /**
     * The caller appends the PaymentId value for the DoneOrder step.
     */
    String CONFIRM_GOODS_ORDER_PAY = XFXZ_BASE_URL + "api.php?act=AppOther&type=Cart&method=DoneOrder&PaymentId=";
    //取消订单
    String GOODS_ORDER_CANCEL = XFXZ_BASE_URL + "api.php?act=AppOther&type=Order&method=CancelOrder&Id=";
    //购物车
    //加入购物车
    String JOIN_IN_SHOP_CAR = XFXZ_BASE_URL + "api.php/?act=AppOther&type=Cart&method=AddCart";
    //购物车列表
    String SHOP_CAR_GOODS_LIST = XFXZ_BASE_URL + "api.php?act=AppOther&type=Cart&method=GetCart";
    //更新购物车
    String UPDATE_GOODS_NUM = XFXZ_BASE_URL + "api.php/?act=AppOther&type=Cart&method=UpdateCart";
    //删除购物车
    String DELETE_SHOP_CAR = XFXZ_BASE_URL + "api.php?act=AppOther&type=Cart&method=DeleteCart&CartId=";
    //清空购物车
    String CLEAR_SHOP_CAR = XFXZ_BASE_URL + "api.php?act=AppOther&type=Cart&method=ClearCart";
    //收藏
    //商品收藏
    String GOODS_COLLECT_LIST = XFXZ_BASE_URL + "api.php?act=AppOther&type=GoodsCollectList&page=1&size=10";
    /**
     * Takes the goods Id appended; it differs from GOODS_COLLECT_LIST only in type GoodsCollect
     * versus GoodsCollectList.
     */
    String GOODS_COLLECT_ADD = XFXZ_BASE_URL + "api.php?act=AppOther&type=GoodsCollect&Id=";
    //店铺收藏
    String SHOP_COLLECT_LIST = XFXZ_BASE_URL + "api.php?act=AppOther&type=ShopCollectList&page=1&size=10";
    /**
     * Same pattern as GOODS_COLLECT_ADD but for shops, with the shop Id appended.
     */
    String SHOP_COLLECT_ADD = XFXZ_BASE_URL + "api.php?act=AppOther&type=ShopCollect&Id=";
    //检查收藏有无
    String CHECK_COLLECT = XFXZ_BASE_URL + "api.php?act=AppOther&type=IsCollect";
    //退出登录
    String LOGIN_OUT = XFXZ_BASE_URL + "api.php?act=AppOther&type=LogOut";
    //商品详情
    String SHOP_DETAIL = XFXZ_BASE_URL + "api.php?act=AppOther&type=ShopInfo&SupplierId=";
    /**
     * The goods-detail screens use three type values (GoodsInfo, GoodsInfoShow, GoodsComments),
     * and each takes the goods Id appended, while SHOP_DETAIL above takes a SupplierId.
     */
    String SHOP_DETAIL_GOODS = XFXZ_BASE_URL + "api.php?act=AppOther&type=GoodsInfo&Id=";
    /**
     * Same appended Id as SHOP_DETAIL_GOODS, but requests the GoodsInfoShow type.
     */
    String SHOP_DETAIL_GOODSDETAIL = XFXZ_BASE_URL + "api.php?act=AppOther&type=GoodsInfoShow&Id=";
    /**
     * Same appended Id again, requesting the GoodsComments type.
     */
    String SHOP_DETAIL_GOODSCOMMENT = XFXZ_BASE_URL + "api.php?act=AppOther&type=GoodsComments&Id=";
    //商城分类
    String COMMODITY_CLASSIFICATION = XFXZ_BASE_URL + "api.php?act=AppOther&type=GoodsCategory";

}
