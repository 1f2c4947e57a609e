/*
 * Serializable data holder for a live room's details, split into room info and anchor info. The
 * room holds its goods list and a second set of pull addresses in ConnectPushData. Every nested
 * type implements Serializable, so the whole graph can go through Java serialization. The only
 * logic is a clamp in getAudience_count that hides negative counts; every other value is stored
 * and returned as given, mostly as strings.
 */
package com.braneza.newxfxz.livebroadcast.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape. Adding or removing a
 * field changes it, and earlier serialized instances then fail to read back with
 * InvalidClassException.
 */
public class LiveRoomDetailsBean implements Serializable {

    /**
     * Both parts are null until set, so a read such as getRoom_info().getGoods() throws
     * NullPointerException if the room part was never filled.
     */
    private RoomInfoBean room_info;
    private AnchorInfoBean anchor_info;

    public RoomInfoBean getRoom_info() {
        return room_info;
    }

    public void setRoom_info(RoomInfoBean room_info) {
        this.room_info = room_info;
    }

    public AnchorInfoBean getAnchor_info() {
        return anchor_info;
    }

    public void setAnchor_info(AnchorInfoBean anchor_info) {
        this.anchor_info = anchor_info;
    }

    /**
     * Holds only the tripartite_user_id string, kept apart from RoomInfoBean, which has its own
     * anchor_id and anchor fields.
     */
    public static class AnchorInfoBean implements Serializable{

        private String tripartite_user_id;

        public String getTripartite_user_id() {
            return tripartite_user_id;
        }

        public void setTripartite_user_id(String tripartite_user_id) {
            this.tripartite_user_id = tripartite_user_id;
        }
    }

    /**
     * Room state in one mutable object: identifiers, titles, counters, stream addresses, goods and
     * red packet fields. Some counters are ints and others strings. This matters when values from
     * UpdateRoomInfo.ListBean are copied in, since that type types several of the same names the
     * other way round.
     */
    public static class RoomInfoBean implements Serializable{

        private String nickname;
        /**
         * is_follow is an int stored as given, with no range check; unset it reads 0.
         */
        private int is_follow;
        private String id;
        private String supplier_id;
        private String anchor_id;
        /**
         * stream_id is kept as text and is not checked against any of the pull addresses.
         */
        private String stream_id;
        private String main_title;
        private String second_title;
        private String cover;
        private String anchor;
        private String type;
        private int audience_count;
        private String comment_count;
        private String order_count;
        /**
         * fabulous_count has no clamp, unlike audience_count, so a negative value set here is
         * returned unchanged.
         */
        private int fabulous_count;
        private String selling_goods;
        private String notice;
        private String status;
        private String create_time;
        /**
         * update_time is typed Object, so its runtime value must itself be Serializable, or
         * serializing the room throws NotSerializableException. The same holds for the list class
         * and elements behind sensitive_words.
         */
        private Object update_time;
        private String sdk_version;
        private int shop_type;
        private String manqi;
        private int goods_count;
        private String head_portrait;
        /**
         * Three pull addresses for the room itself. ConnectPushData has a separate trio with the
         * same names, and nothing here chooses between them.
         */
        private String pull_url_rtmp;
        private String pull_url_hls;
        private String pull_url_flv;
        private List<?> sensitive_words;
        private List<GoodsBean> goods;
        /**
         * Null until set, so reaching its addresses through getConnect_push_data() throws
         * NullPointerException before setConnect_push_data is called.
         */
        private ConnectPushData connect_push_data;
        /**
         * now_time, rob_start_time and rob_time_remaining are strings with no parsing here.
         * UpdateRoomInfo.ListBean keeps rob_time_remaining as an int, so 30 there must become "30"
         * here.
         */
        private String now_time;
        private String rob_start_time;
        private String rob_time_remaining;
        private String redpacket_id;
        private String redpacket_type;
        private String redpacket_money;
        /**
         * redpacket_config is an opaque string; this class does not interpret its format.
         */
        private String redpacket_config;

        public String getRedpacket_config() {
            return redpacket_config;
        }

        public void setRedpacket_config(String redpacket_config) {
            this.redpacket_config = redpacket_config;
        }

        public String getRedpacket_id() {
            return redpacket_id;
        }

        public void setRedpacket_id(String redpacket_id) {
            this.redpacket_id = redpacket_id;
        }

        public String getRedpacket_type() {
            return redpacket_type;
        }

        public void setRedpacket_type(String redpacket_type) {
            this.redpacket_type = redpacket_type;
        }

        public String getRedpacket_money() {
            return redpacket_money;
        }

        public void setRedpacket_money(String redpacket_money) {
            this.redpacket_money = redpacket_money;
        }

        public String getNow_time() {
            return now_time;
        }

        public void setNow_time(String now_time) {
            this.now_time = now_time;
        }

        public String getRob_start_time() {
            return rob_start_time;
        }

        public void setRob_start_time(String rob_start_time) {
            this.rob_start_time = rob_start_time;
        }

        public String getRob_time_remaining() {
            return rob_time_remaining;
        }

        public void setRob_time_remaining(String rob_time_remaining) {
            this.rob_time_remaining = rob_time_remaining;
        }

        public ConnectPushData getConnect_push_data() {
            return connect_push_data;
        }

        public void setConnect_push_data(ConnectPushData connect_push_data) {
            this.connect_push_data = connect_push_data;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getSupplier_id() {
            return supplier_id;
        }

        public void setSupplier_id(String supplier_id) {
            this.supplier_id = supplier_id;
        }

        public String getAnchor_id() {
            return anchor_id;
        }

        public void setAnchor_id(String anchor_id) {
            this.anchor_id = anchor_id;
        }

        public String getStream_id() {
            return stream_id;
        }

        public void setStream_id(String stream_id) {
            this.stream_id = stream_id;
        }

        public String getMain_title() {
            return main_title;
        }

        public void setMain_title(String main_title) {
            this.main_title = main_title;
        }

        public String getSecond_title() {
            return second_title;
        }

        public void setSecond_title(String second_title) {
            this.second_title = second_title;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getAnchor() {
            return anchor;
        }

        public void setAnchor(String anchor) {
            this.anchor = anchor;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        /**
         * Clamps negative stored values to 0 on read while the field keeps the raw value. For
         * example, after setAudience_count(-3) this returns 0, 5 returns 5, and an unset count
         * returns 0.
         */
        public int getAudience_count() {
            return audience_count<0?0:audience_count;
        }

        /**
         * Stores the raw value without clamping, so the field and the getter can differ for
         * negatives.
         */
        public void setAudience_count(int audience_count) {
            this.audience_count = audience_count;
        }

        public String getComment_count() {
            return comment_count;
        }

        public void setComment_count(String comment_count) {
            this.comment_count = comment_count;
        }

        public String getOrder_count() {
            return order_count;
        }

        public void setOrder_count(String order_count) {
            this.order_count = order_count;
        }

        public int getFabulous_count() {
            return fabulous_count;
        }

        public void setFabulous_count(int fabulous_count) {
            this.fabulous_count = fabulous_count;
        }

        public String getSelling_goods() {
            return selling_goods;
        }

        public void setSelling_goods(String selling_goods) {
            this.selling_goods = selling_goods;
        }

        public String getNotice() {
            return notice;
        }

        public void setNotice(String notice) {
            this.notice = notice;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        /**
         * Returns the Object exactly as stored, so its runtime type has to be checked before any
         * cast.
         */
        public Object getUpdate_time() {
            return update_time;
        }

        public void setUpdate_time(Object update_time) {
            this.update_time = update_time;
        }

        public String getSdk_version() {
            return sdk_version;
        }

        public void setSdk_version(String sdk_version) {
            this.sdk_version = sdk_version;
        }

        public int getShop_type() {
            return shop_type;
        }

        public void setShop_type(int shop_type) {
            this.shop_type = shop_type;
        }

        public String getManqi() {
            return manqi;
        }

        public void setManqi(String manqi) {
            this.manqi = manqi;
        }

        public int getGoods_count() {
            return goods_count;
        }

        public void setGoods_count(int goods_count) {
            this.goods_count = goods_count;
        }

        public String getHead_portrait() {
            return head_portrait;
        }

        public void setHead_portrait(String head_portrait) {
            this.head_portrait = head_portrait;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public int getIs_follow() {
            return is_follow;
        }

        public void setIs_follow(int is_follow) {
            this.is_follow = is_follow;
        }

        public String getPull_url_rtmp() {
            return pull_url_rtmp;
        }

        public void setPull_url_rtmp(String pull_url_rtmp) {
            this.pull_url_rtmp = pull_url_rtmp;
        }

        public String getPull_url_hls() {
            return pull_url_hls;
        }

        public void setPull_url_hls(String pull_url_hls) {
            this.pull_url_hls = pull_url_hls;
        }

        public String getPull_url_flv() {
            return pull_url_flv;
        }

        public void setPull_url_flv(String pull_url_flv) {
            this.pull_url_flv = pull_url_flv;
        }

        /**
         * The wildcard element type gives no typed access, so readers cast each element
         * themselves. The list is returned as stored, without copying.
         */
        public List<?> getSensitive_words() {
            return sensitive_words;
        }

        public void setSensitive_words(List<?> sensitive_words) {
            this.sensitive_words = sensitive_words;
        }

        /**
         * Returns the stored list, not a copy, so changes made through it alter this room; it is
         * null until setGoods is called.
         */
        public List<GoodsBean> getGoods() {
            return goods;
        }

        public void setGoods(List<GoodsBean> goods) {
            this.goods = goods;
        }
        /**
         * Second set of pull addresses plus a roomID. It is nested in RoomInfoBean but shares no
         * state with it beyond being referenced by connect_push_data.
         */
        public static class ConnectPushData implements Serializable {
            private String pull_url_rtmp;
            private String pull_url_hls;
            private String pull_url_flv;
            /**
             * roomID is camelCase while the other fields use underscores; each accessor name
             * follows its field as written.
             */
            private String roomID;

            public String getRoomID() {
                return roomID;
            }

            public void setRoomID(String roomID) {
                this.roomID = roomID;
            }

            public String getPull_url_rtmp() {
                return pull_url_rtmp;
            }

            public void setPull_url_rtmp(String pull_url_rtmp) {
                this.pull_url_rtmp = pull_url_rtmp;
            }

            public String getPull_url_hls() {
                return pull_url_hls;
            }

            public void setPull_url_hls(String pull_url_hls) {
                this.pull_url_hls = pull_url_hls;
            }

            public String getPull_url_flv() {
                return pull_url_flv;
            }

            public void setPull_url_flv(String pull_url_flv) {
                this.pull_url_flv = pull_url_flv;
            }
        }

        /**
         * Goods entry for the room, separate from LiveCarBean.GoodsBean and LiveGoodsBean. It has
         * no check_count or selection flag, so converting between them means copying the shared
         * string fields one by one.
         */
        public static class GoodsBean implements Serializable {
            private String goods_id;
            private String goods_name;
            /**
             * Price, stock and sold values stay strings, so numeric comparison needs parsing; for
             * example "100" sorts before "20" as text.
             */
            private String live_price;
            private String live_stock;
            private String live_sold;
            private String original_img;

            public String getGoods_id() {
                return goods_id;
            }

            public void setGoods_id(String goods_id) {
                this.goods_id = goods_id;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public void setGoods_name(String goods_name) {
                this.goods_name = goods_name;
            }

            public String getLive_price() {
                return live_price;
            }

            public void setLive_price(String live_price) {
                this.live_price = live_price;
            }

            public String getLive_stock() {
                return live_stock;
            }

            public void setLive_stock(String live_stock) {
                this.live_stock = live_stock;
            }

            public String getLive_sold() {
                return live_sold;
            }

            public void setLive_sold(String live_sold) {
                this.live_sold = live_sold;
            }

            public String getOriginal_img() {
                return original_img;
            }

            public void setOriginal_img(String original_img) {
                this.original_img = original_img;
            }
        }
    }
}
