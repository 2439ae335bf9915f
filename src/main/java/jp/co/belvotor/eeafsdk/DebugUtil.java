/*
 * Sends debug text through the library logger under the shared LogStatic tag.
 */
package jp.co.belvotor.eeafsdk;

import jp.co.belvotor.log.LogStatic;
import jp.co.belvotor.log.Logger;

/**
 * デバッグ出力用クラス
 */
public class DebugUtil {

    public static void print(String msg) {
        Logger.d(LogStatic.TAG, msg);
    }
}
