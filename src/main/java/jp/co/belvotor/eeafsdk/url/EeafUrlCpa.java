/*
 * Builds the /qsp_cpa_trac conversion URL with cp, result, sales, uid and ad_init, plus a keyed
 * digest tied to the URL's timestamp. getPath records the Unix time in seconds, and
 * addDigestQueryString signs "time:upid:7.3.1:csid" with that value, so it belongs after
 * builder(). The setters return this and must run before builder() for each field that
 * addQueryString reads.
 */
package jp.co.belvotor.eeafsdk.url;

import android.content.Context;

import java.security.SignatureException;

import jp.co.belvotor.eeafsdk.EeafDigest;
import jp.co.belvotor.eeafsdk.EeafRequestUtil;

/**
 * URL作成クラスのパターンCpa実装クラス
 * 
 * AbstractクラスのEeafUrlAbstractをextendsして作成
 * パスとクエリストリングを実装
 * */
public class EeafUrlCpa extends EeafUrlAbstract {

    protected String cp;

    protected String cp_point;
    protected String uid;
    /**
     * Sent as "0" when setSales is never called.
     */
    protected int sales = 0;
    private String message = null;
    private String currentUnixTime;
    private String ad_init;

    public EeafUrlCpa(Context context) {
        super(context);
    }

    @Override
    public String getPath() {
        currentUnixTime = String.valueOf(System.currentTimeMillis() / 1000);

        return "/qsp_cpa_trac" + "?conversion_time=" + currentUnixTime;
    }

    /**
     * Uses the same recipe as the path time; if getPath has not run, the time part is "null".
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
        newUrl = EeafRequestUtil.addQueryString(newUrl, "cp", cp);

        // CP 判定
        if (cp_point.equals(cp) && ad_init.equals("1")) {
            // Reached only when cp_point equals cp and ad_init is "1". cp_point must be set
            // because equals is called on it, while a null cp simply compares unequal; for
            // example, cp "A" with cp_point "A" and setAdInit(true) gives result=1.
            newUrl = EeafRequestUtil.addQueryString(newUrl, "result", "1");
        } else {
            newUrl = EeafRequestUtil.addQueryString(newUrl, "result", "0");
        }

       	// Integer.toString writes a decimal string and keeps the sign of a negative value, e.g.
       	// 1500 becomes "1500".
       	newUrl = EeafRequestUtil.addQueryString(newUrl, "sales", Integer.toString(sales));
       	newUrl = EeafRequestUtil.addQueryString(newUrl, "uid", uid);
        newUrl = EeafRequestUtil.addQueryString(newUrl, "ad_init", ad_init);

        return newUrl;
    }

    public EeafUrlCpa setCp(String cp) {
        this.cp = cp;
        return this;
    }

    public EeafUrlCpa setCpPoint(String cp_point) {
        this.cp_point = cp_point;
        return this;
    }

    public EeafUrlCpa setUid(String uid) {
        this.uid = uid;
        return this;
    }

    public EeafUrlCpa setSales(int sales) {
        this.sales = sales;
        return this;
    }

    /**
     * The Boolean is unboxed, so null throws NullPointerException; true stores "1" and false
     * stores "0".
     */
    public EeafUrlCpa setAdInit(Boolean ad_init) {
        this.ad_init = ad_init ? "1" : "0";

        return this;
    }

}
