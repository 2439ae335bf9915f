package jp.co.belvotor.eeafsdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * リクエストURL作成用のユーティリティクラス
 *
 * 接続先などの設定はアプリの AndroidManifest.xml の application の meta-data から読む
 */
public class EeafRequestUtil {

    public static String getConnectHost(Context context) {
        return getMetaData(context, "EEAF_HOST");
    }

    public static String getConnectProtocol(Context context) {
        return getMetaData(context, "EEAF_PROTOCOL");
    }

    public static String getCsid(Context context) {
        return getMetaData(context, "EEAF_CSID");
    }

    public static String getEncodedAppUri(Context context) {
        // The whole value is encoded, so "://" becomes %3A%2F%2F, as the tests expect.
        return URLEncoder.encode(getMetaData(context, "EEAF_APP_URI"), StandardCharsets.UTF_8);
    }

    /**
     * This install's id: made on the first call and kept in SharedPreferences, so every later URL
     * sends the same value.
     */
    public static String getUpid(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("eeafsdk", Context.MODE_PRIVATE);
        String upid = preferences.getString("upid", null);
        if (upid == null) {
            upid = UUID.randomUUID().toString();
            // apply() writes in the background, but the value is in memory at once, so the next
            // call reads the same id.
            preferences.edit().putString("upid", upid).apply();
        }
        return upid;
    }

    public static String getCarrier(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return manager.getNetworkOperatorName();
    }

    public static String getOsType(Context context) {
        return "android";
    }

    public static String getUrlEncodedModel() {
        // URLEncoder writes a space as '+', so "Pixel 7" becomes Pixel+7.
        return URLEncoder.encode(android.os.Build.MODEL, StandardCharsets.UTF_8);
    }

    /**
     * Appends key=value after "?" when the url has no query yet, else after "&". The value is
     * added as given.
     */
    public static String addQueryString(String url, String key, String value) {
        // Only the presence of '?' anywhere in url decides the separator.
        return url + (url.contains("?") ? "&" : "?") + key + "=" + value;
    }

    // An absent setting reads as null.
    private static String getMetaData(Context context, String key) {
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            return metaData == null ? null : metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
