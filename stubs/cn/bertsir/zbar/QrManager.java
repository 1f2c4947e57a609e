// Stand-in for the ZBar scanner's QrManager: the camera can't run here, so startScan reports (on the main looper)
// the code a test set with setScanResult, else the system property zbar.result, and nothing when neither is set.
package cn.bertsir.zbar;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class QrManager {
    private static final QrManager INSTANCE = new QrManager();
    private static String scanResult;

    public interface OnScanResultCallback {
        void onScanSuccess(String result);
    }

    public static QrManager getInstance() {
        return INSTANCE;
    }

    public static void setScanResult(String result) {
        scanResult = result;
    }

    public QrManager init(QrConfig config) {
        return this;
    }

    public void startScan(Activity activity, final OnScanResultCallback callback) {
        final String code = scanResult != null ? scanResult : System.getProperty("zbar.result");
        if (code != null && callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onScanSuccess(code);
                }
            });
        }
    }
}
