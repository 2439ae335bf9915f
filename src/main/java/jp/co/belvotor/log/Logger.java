/*
 * Wraps android.util.Log.d; the flag is read on every call, so changing it at runtime takes effect
 * at once.
 */
package jp.co.belvotor.log;

import android.util.Log;

/**
 * ライブラリのログ出力クラス
 *
 * LogStatic.ENABLE_LOG が true のときだけ出力する
 */
public class Logger {

    public static void d(String tag, String msg) {
        if (LogStatic.ENABLE_LOG) {
            Log.d(tag, msg);
        }
    }
}
