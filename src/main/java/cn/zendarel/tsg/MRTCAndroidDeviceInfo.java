/*
 * Reports device and environment facts through static methods that return strings and int codes.
 * setContext stores one Context for the whole class, and until it is called appVersion, netType
 * and appPackageName return fallbacks of "0", 0 and "". cpu() and memory() read /proc files;
 * memory() caches the total RAM in memoryKb after the first successful read. cpuUsage() only
 * returns a public field that other code must write.
 */
package cn.zendarel.tsg;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MRTCAndroidDeviceInfo {
    private static final String TAG = "MRTCAndroidDeviceInfo";
    /**
     * Shared by every static method; it stays null until setContext runs.
     */
    private static Context context = null;
    /**
     * 1.0 is the "not read yet" sentinel, because getMemoryKb treats only values above 1 as
     * cached.
     */
    private static float memoryKb = 1.0f;
    /**
     * Public and writable; nothing in this class updates it.
     */
    public static float cpuUsage = 0.0f;

    /**
     * Codes 0 to 2 are reachable only through the package-private type field, since there is no
     * getter.
     */
    public  enum AudioPlayoutDeviceType{
        TYPE_HEADSET(0),
        TYPE_BLUETOOTH(1),
        TYPE_SPEAKER(2);
        final int type;
        AudioPlayoutDeviceType(int type){this.type = type;}
    }
    /**
     * netType() returns these codes from 0 to 6, where 0 covers both no context and no connection.
     */
    public enum NetWorkType{
        TYPE_DISABLE(0),
        TYPE_WIFI(1),
        TYPE_2G(2),
        TYPE_3G(3),
        TYPE_4G(4),
        TYPE_5G(5),
        TYPE_OTHER(6);
        final int type;
        NetWorkType(int type){this.type = type;}
    };
    public static void setContext(Context cxt) {
        context = cxt;
    }

    public static String brand() {
        return android.os.Build.BRAND;
    }

    public static String model() {
        return android.os.Build.MODEL;
    }

    /**
     * Returns the text after the first colon of the first /proc/cpuinfo line containing
     * "Hardware", trimmed, so "Hardware : abc" gives "abc"; with no such line, or on a read error,
     * it returns Build.HARDWARE.
     */
    public static String cpu() {
        try {
            FileReader fr = new FileReader("/proc/cpuinfo");
            BufferedReader br = new BufferedReader(fr);
            String line = "";
            String result = null;
            while ((line = br.readLine()) != null) {
                if (line.contains("Hardware")) {
                    String[] list = line.split(":");
                    result = list[1].trim();
                    break;
                }
            }
            br.close();
            if(result == null){
                return Build.HARDWARE;
            }
            return result;

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return Build.HARDWARE;
        } catch (IOException e) {
            e.printStackTrace();
            return Build.HARDWARE;
        }
    }

    public static String gpu() {
        return "";
    }

    /**
     * On API 21 and later it lists SUPPORTED_ABIS, and otherwise the two legacy ABI fields;
     * entries are joined by single spaces, so ["arm64-v8a","armeabi-v7a"] gives "arm64-v8a
     * armeabi-v7a", and an empty list gives "".
     */
    public static String abis() {
        final List<String> abis = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            abis.addAll(Arrays.asList(Build.SUPPORTED_ABIS));
        } else {
            abis.add(Build.CPU_ABI);
            abis.add(Build.CPU_ABI2);
        }
        int totalLen = abis.size();
        if (totalLen == 0) {
            return "";
        } else {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < totalLen; i++) {
                sb.append(abis.get(i));
                if (i != totalLen - 1) {
                    sb.append(" ");
                }
            }
            return sb.toString();
        }
    }

    /**
     * Converts kB to GB and rounds up, so 5,800,000 kB / 1,048,576 ≈ 5.53 gives "6GB"; if the read
     * failed, memoryKb stays 1.0 and the result is "1GB".
     */
    public static String memory() {
        float gb = getMemoryKb()/(1024*1024);
        int totalRam = (int) Math.ceil(new Float(gb).doubleValue());
        return totalRam + "GB";
    }

    public static float memoryUsage() {
       return 0.0f;
    }

    public static float cpuUsage() {
        return cpuUsage;
    }

    /**
     * The API level as a decimal string, such as "33".
     */
    public static String systemVersion() {
        return "" + Build.VERSION.SDK_INT;
    }

    /**
     * Returns versionCode as a string, or "0" when there is no context or the package lookup
     * throws.
     */
    public static String appVersion() {
        if (context != null) {
            PackageManager manager = context.getPackageManager();
            PackageInfo info;
            try {
                info = manager.getPackageInfo(context.getPackageName(), 0);
                return Integer.toString(info.versionCode);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "0";
    }

    /**
     * Without a context or connectivity service, and also with no active connected network, it
     * returns 0; connected Wi-Fi gives 1, mobile is classified by subtype, and any other connected
     * transport gives 6.
     */
    public static int netType() {
        if(context == null)
        {
            return NetWorkType.TYPE_DISABLE.type;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if(connectivityManager == null)
        {
            return NetWorkType.TYPE_DISABLE.type;
        }
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        if (info != null && info.isConnected() ) {
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                return NetWorkType.TYPE_WIFI.type;
            } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                int netType = info.getSubtype();
                // Groups radio subtypes into generations; IWLAN counts as 4G, and UNKNOWN or any
                // unlisted subtype gives OTHER (6).
                switch (netType) {
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_GSM:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                        return NetWorkType.TYPE_2G.type;
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                    case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                        return NetWorkType.TYPE_3G.type;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                    case TelephonyManager.NETWORK_TYPE_IWLAN:
                        return NetWorkType.TYPE_4G.type;
                    case TelephonyManager.NETWORK_TYPE_NR:
                        return NetWorkType.TYPE_5G.type;
                    case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                    default:
                        return NetWorkType.TYPE_OTHER.type;
                }
            } else {
                return NetWorkType.TYPE_OTHER.type;
            }
        } else {
            return NetWorkType.TYPE_DISABLE.type;
        }
    }

    /**
     * Calls DeviceUtils.getDefault().getDeviceType() twice, once to log and once to return; the
     * value is not checked against AudioPlayoutDeviceType.
     */
    public static int audioPlayoutDeviceType(){
        Log.d("hahaha", "audioPlayoutDeviceType: "+ DeviceUtils.getDefault().getDeviceType());
        return DeviceUtils.getDefault().getDeviceType();
    }

    public static String appPackageName()
    {
        if(context == null) {
            return "";
        }else{
            return context.getPackageName();
        }
    }

    /**
     * Once memoryKb is above 1 it is returned without I/O; otherwise it reads the second
     * whitespace-separated token of the first meminfo line, so "MemTotal:  5800000 kB" gives
     * 5800000.
     */
    private static float getMemoryKb()
    {
        if(memoryKb > 1)
        {
            return memoryKb;
        }
        try {
            String path = "/proc/meminfo";
            FileReader fileReader = new FileReader(path);
            BufferedReader bufferedReader = new BufferedReader(fileReader, 8192);
            String str2 = bufferedReader.readLine().split("\\s+")[1]; //读取meminfo第一行，系统内存大小

            bufferedReader.close();
            if(str2  != null)
            {
                // A parsed value of 1 or less would not count as cached, so the file is read again
                // on the next call; any exception also leaves the sentinel in place.
                memoryKb = Float.valueOf(str2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return memoryKb;
    }
}
