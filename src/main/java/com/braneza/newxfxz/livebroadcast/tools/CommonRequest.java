/*
 * Retrofit declarations for the live-shop backend; each call returns an Observable that emits the
 * response body as a String, leaving JSON parsing to the caller. Anchor-side endpoints under
 * /live/ authenticate with a token, while viewer-side endpoints under /live_client/ take room and
 * user ids. Every path starts with "/", so Retrofit resolves it against the host root and drops
 * any path segment in the base URL. The c and a query parameters, fixed in each path, select the
 * server action.
 */
package com.braneza.newxfxz.livebroadcast.tools;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface CommonRequest {

    /**
     * The token is appended as one more query parameter after the fixed c and a.
     */
    @GET("/live/index.php?c=Goods&a=onSaleGoods")
    Observable<String> onSaleGoods(@Query("token") String token);

    @FormUrlEncoded
    @POST("/live/index.php?c=LiveRoom&a=play")
    Observable<String> startLiving(@Field("room_id") String room_id,
                                   @Field("token") String token);

    @FormUrlEncoded
    @POST("/live/index.php?c=LiveRoom&a=finish")
    Observable<String> overLiving(@Field("room_id") String room_id,
                                  @Field("token") String token);

    @FormUrlEncoded
    @POST("/live/index.php?c=LiveRoom&a=suspend")
    Observable<String> pauseLiving(@Field("room_id") String room_id,
                                   @Field("token") String token);

    /**
     * The recording calls key on stream_id, not on room_id.
     */
    @FormUrlEncoded
    @POST("/live/index.php?c=Playback&a=recordOver")
    Observable<String> overRecordingLiving(@Field("stream_id") String stream_id,
                                           @Field("token") String token);

    @FormUrlEncoded
    @POST("/live/index.php?c=Playback&a=action")
    Observable<String> startRecordingLiving(@Field("stream_id") String stream_id,
                                            @Field("token") String token);

    /**
     * Likes are tied to the tripartite_user_id rather than to user_id.
     */
    @FormUrlEncoded
    @POST("/live_client/index.php/live_client/index.php?c=LiveRoom&a=fabulous")
    Observable<String> fabulous(@Field("room_id") String room_id,
                                @Field("tripartite_user_id") String tripartite_user_id);

    @FormUrlEncoded
    @POST("/live_client/index.php/live_client/index.php?c=LiveRoom&a=pull")
    Observable<String> getLiveRoomDetailsList(@Field("room_id") String room_id,
                                              @Field("user_id") String user_id);

    @FormUrlEncoded
    @POST("/live_client/index.php?c=LiveRoom&a=receiveRedPacket")
    Observable<String> getLiveRed(@Field("room_id") String room_id,
                                  @Field("user_id") String user_id);

    @FormUrlEncoded
    @POST("/live_client/index.php/live_client/index.php?c=LiveRoom&a=cart")
    Observable<String> getLiveCar(@Field("room_id") String room_id,
                                  @Field("user_id") String user_id);

    @FormUrlEncoded
    @POST("/live_client/index.php?c=LiveRoom&a=sendMessage")
    Observable<String> getLiveSendMsg(@Field("room_id") String room_id,
                                      @Field("tripartite_user_id") String tripartite_user_id,
                                      @Field("content") String content
    );

    /**
     * is_connection is sent as a string form value.
     */
    @FormUrlEncoded
    @POST("/live/index.php?c=Anchor&a=followList")
    Observable<String> getFollowAnchor(@Field("is_connection") String is_connection, @Field("token") String token);

    /**
     * A generic client call whose meaning depends on the type value it is given.
     */
    @FormUrlEncoded
    @POST("/live_client/index.php?c=LiveRoom&a=liveClient")
    Observable<String> getFollow(@Field("id") String id, @Field("type") String type, @Field("uid") String uid);


    /**
     * is_live_goods is an int, which Retrofit writes as its decimal string in the form body.
     */
    @FormUrlEncoded
    @POST("/index.php/cart/add")
    Observable<String> addShoppingCart(
            @Field("uid") String uid,
            @Field("goods_id") String goodsId,
            @Field("number") String number,
            @Field("sku_path") String skuPath,
            @Field("is_live_goods") int is);

    /**
     * addLiveCar and addLiveFarmCar send identical fields to different paths; change_num is the
     * quantity change applied to the goods.
     */
    @FormUrlEncoded
    @POST("/car.php?act=changeGoods")
    Observable<String> addLiveCar(@Field("user_id") String user_id,
                                  @Field("uuid") String uuid,
                                  @Field("shop_id") String shop_id,
                                  @Field("goods_id") String goods_id,
                                  @Field("change_num") int change_num,
                                  @Field("is_live_goods") int is_live_goods);

    @FormUrlEncoded
    @POST("/AgribusinessCar.php?act=changeGoods")
    Observable<String> addLiveFarmCar(@Field("user_id") String user_id,
                                      @Field("uuid") String uuid,
                                      @Field("shop_id") String shop_id,
                                      @Field("goods_id") String goods_id,
                                      @Field("change_num") int change_num,
                                      @Field("is_live_goods") int is_live_goods);
    /**
     * Takes the same room_id and user_id pair as getLiveRoomDetailsList but calls a different
     * action.
     */
    @FormUrlEncoded
    @POST("/live_client/index.php?c=LiveRoom&a=returnLiveRoomInfo")
    Observable<String> updateRoomInfo(@Field("room_id") String room_id,
                                      @Field("user_id") String user_id);

    /**
     * Takes only the phone number and no token.
     */
    @FormUrlEncoded
    @POST("/User/sendSms")
    Observable<String> sendSms(@Field("mobile") String mobile);
}
