/*
 * Stores app settings as strings, booleans and ints in one private SharedPreferences file named
 * "appinfo", using the key constants declared below. Every helper is static and uses the
 * preferences and editor fields, which only newInstance assigns, so newInstance must run before
 * any other call or that call throws NullPointerException. Each write commits at once, so the
 * value is on disk when the method returns.
 */
package com.braneza.newxfxz.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

public class SpUtils {
    /**
     * Stays null until newInstance runs; later calls are ignored, so the first Context passed
     * decides which preferences are used.
     */
    private static SpUtils spUtils;
    private static SharedPreferences sharedPreferences;
    /**
     * One editor shared by every write method, each of which commits before returning.
     */
    private static SharedPreferences.Editor editor;


    private SpUtils(Context context) {
        sharedPreferences = context.getSharedPreferences("appinfo", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
    }

    public static void newInstance(Context context) {
        if (spUtils == null)
            spUtils = new SpUtils(context);
    }

    /**
     * The same key must be read with the getter that matches the type it was saved with;
     * SharedPreferences throws ClassCastException if, for example, getInt reads a key saved by
     * saveStr.
     */
    public static final String SUCCESS = "success";/*状态*/
    public static final String POPREDBAG = "pop_red_bag";/*红包*/
    public static final String PAYMENT_RESULTS = "payment_results";/*支付结果    failure fail success*/
    public static final String LOCATESTATUS = "locate_status";/*定位状态*/
    public static final String ADDRESS = "address";/*地址*/
    public static final String DISTRICT = "district";/*区*/
    public static final String CITY = "city";/*市*/
    public static final String FIRST_PERMISSON = "first_perssion";/*第一次使用权限*/
    public static final String ALLOWUSE = "allow_use";
    public static final String FIRST_LOGIN = "first_login";/*第一次登陆*/
    public static final String LONGITUDE = "longitude";/*经度*/
    public static final String LATITUDE = "latitude";/*纬度*/
    public static final String USER_ID = "userid";/*用户ID*/
    public static final String USER_NAME = "user_name";/*用户名*/
    public static final String PASSWORD = "password";/*登录密码*/
    public static final String USER_PHONE = "userphone";/*用户手机*/
    public static final String USER_EMAIL = "useremail";/*邮箱*/
    public static final String USER_HEAD = "userhead";/*头像*/
    public static final String UMTOKEN = "umtoken";/*推送*/
    public static final String USER_SEX = "usersex";/*性别*/
    public static final String LOGIN = "login";/*是否登陆*/
    public static final String SUPERMEMBERS = "super_members";/*是否是推广者*/
    public static final String SUPERMEMBERSATRICLE = "super_members_article";/*推广者提示*/
    public static final String PROMOTERS = "promoters_level";/*是否是推广者*/
    public static final String TITLE_ADDRESS = "title_address";
    public static final String PROMOTERS_CODE = "promoters_code";
    public static final String PROMOTERSARTICLE = "promoters_article";/*推广者提示*/
    public static final String PAY_SHOP_TO_VIP = "pay_to_vip";
    public static final String PILOT_PAGE = "pilot_page";
    public static final String ORDERS_ID = "Orders_id";
    public static final String NAME ="name" ;
    public static final String FOOD ="food" ;


    /**
     * Puts every entry and commits once, so the whole map is written together rather than one
     * commit per key.
     */
    public static void saveMoreobj(Map<String, String> map) {
        for (String s : map.keySet()) {
            editor.putString(s, map.get(s));
        }
        editor.commit();
    }

    public static void saveStr(String key, String value) {
        editor.putString(key, value);
        editor.commit();
    }

    public static void saveBool(String key, boolean value) {
        editor.putBoolean(key, value);
        editor.commit();
    }


    public static void saveInt(String key, int value) {
        editor.putInt(key, value);
        editor.commit();
    }

    /**
     * 获取
     */

    public static String getStr(String key) {
        // Returns null when the key was never saved, so callers must null-check.
        return sharedPreferences.getString(key, null);
    }

    public static boolean getBool(String key) {
        return sharedPreferences.getBoolean(key, false);
    }

    public static int getInt(String key) {
        // An absent key reads as 0, and getBool likewise reads an absent key as false, so a stored
        // 0 or false cannot be told apart from a missing one.
        return sharedPreferences.getInt(key, 0);
    }

    public static void deleteStr(String str) {
        editor.remove(str);
        editor.commit();
    }

    /**
     * 删除
     */
    public static void clearAll() {
        // Wipes every key in the "appinfo" file, login and location values included, not only the
        // keys listed above.
        editor.clear();
        editor.commit();
    }

}
