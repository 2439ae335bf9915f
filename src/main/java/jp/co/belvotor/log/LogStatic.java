package jp.co.belvotor.log;

import android.app.Application;
import android.os.Environment;
import android.os.StatFs;

public class LogStatic extends Application {

    // ログを有効にするかどうかのフラグ Log Type
    public static boolean ENABLE_LOG = false;

    // Tag String for Log
    public static final String TAG = "IMI_LOG";
    // Logger for Library Log
    public static final java.util.logging.Logger LOG = null;

    // Device Android Version (Release Version)
    public static final String RELEASE = android.os.Build.VERSION.RELEASE;
    // Device Android Version (API Level)
    public static final int SDK_VERSION = android.os.Build.VERSION.SDK_INT;
    // Device Name
    public static final String DEVICE = android.os.Build.DEVICE;
    // Device Type
    public static final String TYPE = android.os.Build.TYPE;
    // Device Product
    public static final String PRODUCT = android.os.Build.PRODUCT;
    // Device Manufacturer
    public static final String MANUFACTURER = android.os.Build.MANUFACTURER;

    // Total size of external storage in MB
    static StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
    /**
     * The block size is cast to long before multiplying, so a large volume does not overflow int.
     * For example, 4096-byte blocks × 262144 blocks = 1073741824 bytes.
     */
    static long bytesAvailable = (long) stat.getBlockSize() * stat.getBlockCount();
    /**
     * 1048576 bytes is 1 MB, so 1073741824 bytes gives 1024 MB.
     */
    static long megAvailable = bytesAvailable / 1048576;
    /**
     * Computed once when the class loads, so it does not change afterwards.
     */
    public static final long MEMORY_AVAILABLE = megAvailable;

}
