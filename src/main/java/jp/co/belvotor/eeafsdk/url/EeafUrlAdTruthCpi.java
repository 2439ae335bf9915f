/*
 * Builds the /qadtruth conversion URL and a keyed digest for it. builder() calls getPath, which
 * records the current Unix time in seconds. It then calls addQueryString, which appends app_uri,
 * cp, result, uid and ad_init from the values set through the chained setters.
 * addDigestQueryString reuses the recorded time, so it must follow builder() to match the URL.
 */
package jp.co.belvotor.eeafsdk.url;

import android.content.Context;

import java.security.SignatureException;

import jp.co.belvotor.eeafsdk.EeafDigest;
import jp.co.belvotor.eeafsdk.EeafRequestUtil;
import jp.co.belvotor.log.Logger;

/**
 * URL作成クラスのパターンAdTruthCpi実装クラス
 * 
 * AbstractクラスのEeafUrlAbstractをextendsして作成
 * パスとクエリストリングを実装
 * */
public class EeafUrlAdTruthCpi extends EeafUrlAbstract {

    protected String cp;
    protected String flag;
    protected String uid;
    private String ad_init;
    /**
     * Holds the digest input first and is then overwritten with the digest itself.
     */
    private String message = null;
    private String currentUnixTime;

    public EeafUrlAdTruthCpi(Context context) {
        super(context);
    }

    @Override
    public String getPath() {
        // Stored in a field so that addDigestQueryString signs the same second that appears in the
        // URL; for example, 1234567 ms becomes "1234".
        currentUnixTime = String.valueOf(System.currentTimeMillis() / 1000);

        return "/qadtruth" + "?conversion_time=" + currentUnixTime;
    }

    /**
     * Builds "time:upid:7.3.1:csid" and passes it to EeafDigest.hashMac with a fixed key; if
     * getPath has not run yet, the time part is the string "null".
     */
    public String addDigestQueryString() throws SignatureException {
        // 転換URL用のダイジェスト値を取得
        message = currentUnixTime + ":" +
                EeafRequestUtil.getUpid(context) + ":" +
                "7.3.1" + ":" +
                EeafRequestUtil.getCsid(context);
        message = EeafDigest.hashMac(message, "EEAF_DIGEST_KEY_PLACEHOLDER");

        return message;
    }

    @Override
    public String addQueryString(String url) {
        String newUrl = url;

        //URL Query String Construction
        newUrl = EeafRequestUtil.addQueryString(newUrl, "app_uri", EeafRequestUtil.getEncodedAppUri(context));
        newUrl = EeafRequestUtil.addQueryString(newUrl, "cp", cp);


        // setFlag and setAdInit must be called first, because both fields are dereferenced here.
        // result is "1" only when flag is "0" and ad_init is "1"; flag "1" or ad_init "0" gives
        // "0".
        if((flag.equals("0")) && (ad_init.equals("1"))){
            Logger.d("DebugApp","EEAF-CPI-brwsON+result");
            newUrl = EeafRequestUtil.addQueryString(newUrl, "result", "1");
        } else {
            Logger.d("DebugApp","EEAF-CPI-brwsOFF+result");
            newUrl = EeafRequestUtil.addQueryString(newUrl, "result", "0");
        }
	 
        newUrl = EeafRequestUtil.addQueryString(newUrl, "uid", uid);
        newUrl = EeafRequestUtil.addQueryString(newUrl, "ad_init", ad_init);

        return newUrl;
    }

    public EeafUrlAdTruthCpi setCp(String cp) {
        this.cp = cp;
        return this;
    }

    public EeafUrlAdTruthCpi setFlag(String flag) {
        this.flag = flag;
        return this;
    }

    public EeafUrlAdTruthCpi setUid(String uid) {
        this.uid = uid;
        return this;
    }

    /**
     * The Boolean is unboxed, so null throws NullPointerException; true stores "1" and false
     * stores "0".
     */
    public EeafUrlAdTruthCpi setAdInit(Boolean ad_init) {
        this.ad_init = ad_init ? "1" : "0";

        return this;
    }
}
