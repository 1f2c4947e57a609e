/*
 * Static text helpers: an emptiness test, double-tap timing, an installed-package lookup, and
 * regex filters that keep only digits or Chinese characters or strip punctuation.
 * deleteStartIntValue runs a pipeline: it calls isStartWithNumber and deleteyuan in a loop to cut
 * a leading amount, then calls deletePhoneNum to drop long digit runs. The address methods split a
 * Chinese address with one named-group regex into province, city, county and town parts.
 * addressResolution strips those parts off and returns the rest, while addressResolutionMap
 * returns them keyed by the PROVINCE, CITY, REGION_1 and REGION_2 constants. The only shared state
 * is lastClickTime, written by isFastClick.
 */
package com.braneza.xfxz.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MyCheckUtil {
	/**
	 * 省
	 */
	public static final String PROVINCE = "省";
	
	/**
	 * 县
	 */
	public static final String REGION_2 = "县";
	
	/**
	 * 区
	 */
	public static final String REGION_1 = "区";
	
	/**
	 * 市
	 */
	public static final String CITY = "市";
	
	/**
	 * 判断字符串是否为空，为 null 或长度为 0 时返回 true
	 *
	 * @param type
	 */
	public static boolean CheckStringNotNull(String type) {
		// Returns true for null or empty input, so it answers "is empty"; whitespace-only text
		// counts as non-empty.
		if (type == null || type.length() == 0) {
			return true;
		} else {
			return false;
		}
	}
	
	 /**
     * 距上次调用不少于 MIN_CLICK_DELAY_TIME 毫秒时返回 true
     */
	 private static long lastClickTime;
     /**
      * Minimum gap in milliseconds between calls for isFastClick to report true.
      */
     private static final int MIN_CLICK_DELAY_TIME = 1000;

     /**
      * Returns true when at least MIN_CLICK_DELAY_TIME has passed since the previous call, and the
      * first call compares against 0, so it returns true. The timestamp is updated on every call,
      * including rejected ones, so taps 600 ms apart after the first keep returning false.
      */
     public static boolean isFastClick() {
       boolean flag = false;
       long curClickTime = System.currentTimeMillis();
       if ((curClickTime - lastClickTime) >= MIN_CLICK_DELAY_TIME) {
           flag = true;
       }
       lastClickTime = curClickTime;
       return flag;
     }


	/**
	 * 检测应用是否安装 
	 * 
	 * @param context
	 * @param packageName 包名
	 * @return
	 */
    public static boolean isAppInstalled(Context context, String packageName) {
        PackageManager pManager = context.getApplicationContext().getPackageManager();
        if (pManager != null){
            List<PackageInfo> packageInfos = pManager.getInstalledPackages(0);
            for (PackageInfo info : packageInfos) {
                // Each installed name is lowercased with the English locale before an exact
                // comparison, so a match is only found if packageName is already lowercase.
                String tempName = info.packageName.toLowerCase(Locale.ENGLISH);
                if (packageName.equals(tempName)) { 
                    return true;
                }
            }
        }
        return false;
    }
    /**
     * 去除文本中的非数字字符，只保留数字
     */
    public static String numberIntercept(String str) throws Exception {
        // Every character outside ASCII 0-9 is removed, so "a1b2.3" becomes "123".
        Pattern p = Pattern.compile("[^0-9]");
        Matcher m = p.matcher(str);
        str = m.replaceAll("");
        return str;
    }
	/**
	 * 只保留文本中的中文字符
	 */
	public static String intercept(String str) throws Exception {
		String regex = "[\u4e00-\u9fa5]";
		Pattern p = Pattern.compile(regex);
		Matcher m = p.matcher(str);
		StringBuffer sb = new StringBuffer();// StringBuffer是String的增强版，经常被用来构造字符串，
		while (m.find()) {
			sb.append(m.group());// group()返回由以前匹配操作所匹配的输入子序列,append()用来将指定的字符串追加到此序列
		}
		return sb.toString();
	}
	/**
	 * 判断是不是以数字开头
	 */
	public static boolean isStartWithNumber(String firstChar) {
		// Only the first character is tested, and a single digit matches [0-9]*; an empty string
		// throws at charAt(0), so callers must pass at least one character.
		Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(firstChar.charAt(0)+"");
        return  isNum.matches();
	}
	/**
	 * 去掉首字符；若前六个字符中含有 元，则去掉 元 及其之前的部分
	 */
	public static String deleteyuan(String firstChar) {
	    String thereStr;
	    // Strings shorter than seven characters just lose their first character, e.g. "5元ab"
	    // becomes "元ab".
	    if (firstChar.length() < 7) {
	        thereStr = firstChar.substring(1,firstChar.length());
        } else {
            // Longer strings search only their first six characters for 元. If it is found,
            // everything up to and including it goes, so "12元abcdef" becomes "abcdef"; otherwise
            // one character is dropped as in the short case.
            String  twoStr = firstChar.substring(0,6);
            if (twoStr.contains("元")){
                thereStr = firstChar.substring(twoStr.indexOf("元")+1,firstChar.length());
            } else {
                thereStr = firstChar.substring(1,firstChar.length());
            }
        }
        return thereStr;
	}
	
	/**
	 * 去除五位及以上的连续数字（如电话号码）
	 */
	public static String deletePhoneNum(String firstChar) {
		Pattern p = Pattern.compile("\\d{5,}");
        Matcher m = p.matcher(firstChar);
        // The matcher scans the original text while firstChar is rebuilt, and replace removes
        // every occurrence of each found run, so "tel 13800138000 ok" becomes "tel  ok"; runs of
        // four or fewer digits stay.
        while (m.find()) {
            String phoneNum = m.group();
            firstChar = firstChar.replace(phoneNum, "");
        }
        return firstChar;
	}
	/**
	 * 1.去掉中间的小数点
	 * 2.去掉开头的金额部分
	 */
	public static String deleteStartIntValue(String firstChar) throws Exception {
	    //去掉小数点返回的带有电话号码的字符串
        firstChar = firstChar.replace(".","");
        //如果第二个字符是元，去掉首字符
        if (firstChar.contains("元") && firstChar.indexOf("元") == 1) {
            // With 元 at index 1 only the leading character is cut, leaving 元 first so the loop
            // below does not run.
            firstChar = firstChar.substring(1, firstChar.length());
        }
        // The length check keeps isStartWithNumber from seeing an empty string. For example,
        // "12.5元寄件13800138000" loses its dot, one pass cuts "125元", and deletePhoneNum then leaves
        // "寄件".
        while (firstChar.length() > 1 && isStartWithNumber(firstChar)) {
            firstChar = deleteyuan(firstChar);
        }
        //去除手机号码
        firstChar = deletePhoneNum(firstChar);
        return firstChar;
	}
	
	/**
	 * 利用正则表达式判断字符串是否是手机号码
	 * @param str
	 * @return
	 */
	public static boolean isPhone(String str) throws Exception {
		Pattern p = null;
		Matcher m = null;
		// Accepts exactly 11 digits: a listed three-digit 13x, 14x, 15x, 17x or 18x prefix, then
		// eight digits; matches() with ^ and $ rejects any surrounding text such as spaces or a
		// +86 prefix.
		p = Pattern.compile("^(13[0-9]|15[012356789]|17[012356789]|18[0-9]|14[57])[0-9]{8}$");
		m = p.matcher(str);
		return m.matches();
	}
	
	/**
	 * 过滤特殊字符
	 * @param str
	 * @return
	 */
	public static String filtration(String str) throws Exception{
		String regEx = "[-`~!@#$%^&*()+=|{}:;\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";  
        Pattern pat = Pattern.compile(regEx);  
        Matcher mat = pat.matcher(str); 
        // The listed ASCII and full-width punctuation is removed before trim, so whitespace
        // exposed at either end is dropped too; inner spaces and characters outside the class,
        // such as an ASCII comma or underscore, are kept.
        return mat.replaceAll("").trim();
	}
	
	/**
	 * 地址分割
	 * @return  返回 Map ，获取 short  long 即可
	 * @param unanalyzeAddress 未分析（分割）的字符串
	 * @param cutword 	开始分割的位置（索引）
	 */
	public static Map<String,String> checkAddr(String unanalyzeAddress,int cutword) {
		Map<String, String> maps = new HashMap<>();
		// Splitting needs at least cutword + 5 characters. With length 10 and cutword 2, short is
		// characters 2 to 5 and long is characters 3 to 9, so the two overlap. Shorter input comes
		// back whole as short, with an empty long.
		if (unanalyzeAddress.length() > cutword + 4) {
			maps.put("short", unanalyzeAddress.substring(cutword, cutword +4));
			maps.put("long", unanalyzeAddress.substring(cutword + 1, unanalyzeAddress.length()));
		} else {
			maps.put("short", unanalyzeAddress);
			maps.put("long", "");
		}
		return maps;
	}
	
	/**
	 * 地址分割正则(去除省)
	 * @param unanalyzeAddress 未分析（分割）的字符串
	 */
	@SuppressLint("NewApi")
	public static String addressResolution(String unanalyzeAddress){
		// For 上海, 北京, 天津 or 重庆 the province group stays null, so the text before the city is cut instead.
		String regex = "((?<province>[^省]+省|.+自治区)|上海|北京|天津|重庆)(?<city>[^市]+市|.+自治州)(?<county>[^县]+县|.+区|.+镇|.+局)?(?<town>[^区]+区|.+镇)?(?<village>.*)";
		// 保存省份
		String province = null, city = null, county = null, town = null;
		// For example, in "广东省深圳市南山区科技路1号" province takes "广东省", city "深圳市", and county's .+区
		// takes "南山区". Town finds nothing, so "科技路1号" is returned; input the regex cannot match is
		// returned unchanged.
		Matcher matcher = Pattern.compile(regex).matcher(unanalyzeAddress);
		while(matcher.find()){
			province = matcher.group("province");
            if (province != null) {
                unanalyzeAddress = unanalyzeAddress.substring(province.length(),unanalyzeAddress.length());
            } else {
                unanalyzeAddress = unanalyzeAddress.substring(matcher.start("city"));
            }
			city = matcher.group("city");
            if (city != null) {
                unanalyzeAddress = unanalyzeAddress.substring(city.length(),unanalyzeAddress.length());
            }
			county = matcher.group("county");
            if (county != null) {
                unanalyzeAddress = unanalyzeAddress.substring(county.length(),unanalyzeAddress.length());
            }
			town = matcher.group("town");
            if (town != null) {
                unanalyzeAddress = unanalyzeAddress.substring(town.length(),unanalyzeAddress.length());
            }
		}
		return unanalyzeAddress;
	}
	
	/**
	 * 地址分割正则
	 * @param unanalyzeAddress 未分析（分割）的字符串
	 */
	@SuppressLint("NewApi")
	public static Map<String, String> addressResolutionMap(String unanalyzeAddress){
		Map<String, String> maps = new HashMap<>();
		
		String regex = "((?<province>[^省]+省|.+自治区)|上海|北京|天津|重庆)(?<city>[^市]+市|.+自治州)(?<county>[^县]+县|.+区|.+镇|.+局)?(?<town>[^区]+区|.+镇)?(?<village>.*)";
		// 保存省份
		String province = null, city = null, county = null, town = null;
		// Keys are the class constants: county goes under REGION_1 (区) and town under REGION_2
		// (县). Parts whose group is null are left out, so a match on one of the four listed names
		// adds no PROVINCE key, and input without a match gives an empty map.
		Matcher matcher = Pattern.compile(regex).matcher(unanalyzeAddress);
		while(matcher.find()){
			province = matcher.group("province");
            if (province != null) {
            	maps.put(PROVINCE, province);
            }
			city = matcher.group("city");
			if (city != null) {
            	maps.put(CITY, city);
            }
			county = matcher.group("county");
			if (county != null) {
            	maps.put(REGION_1, county);
            }
			town = matcher.group("town");
			if (town != null) {
            	maps.put(REGION_2, town);
            }
		}
		
		return maps;
	}
}
