/*
 * Builds the /qsp_cpi_trac conversion URL. getPath stamps the current Unix time in seconds into
 * the path. addQueryString then appends app_uri, cp, result, uid and ad_init from fields set with
 * the chained setters, which must be called before builder().
 */
package jp.co.belvotor.eeafsdk.url;

import android.content.Context;

import jp.co.belvotor.eeafsdk.EeafRequestUtil;
import jp.co.belvotor.log.Logger;

/**
 * URL作成クラスのパターンCpi実装クラス
 * 
 * AbstractクラスのEeafUrlAbstractをextendsして作成
 * パスとクエリストリングを実装
 * */
public class EeafUrlCpi extends EeafUrlAbstract {

    protected String cp;
    protected String flag;
    protected String uid;
    private String ad_init;

    public EeafUrlCpi(Context context) {
        super(context);
    }

    @Override
    public String getPath() {
        // Kept local because no other method in this class reads the time back.
        String currentUnixTime = String.valueOf(System.currentTimeMillis() / 1000);

        return "/qsp_cpi_trac" + "?conversion_time=" + currentUnixTime;
    }

    @Override
    public String addQueryString(String url) {
        String newUrl = url;

        //URL Query String Construction
        newUrl = EeafRequestUtil.addQueryString(newUrl, "app_uri", EeafRequestUtil.getEncodedAppUri(context));
        newUrl = EeafRequestUtil.addQueryString(newUrl, "cp", cp);


        // flag and ad_init must be set before builder(). result is "1" only when flag is "0" and
        // ad_init is "1", e.g. setFlag("0") with setAdInit(true); any other pair yields "0".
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

    public EeafUrlCpi setCp(String cp) {
        this.cp = cp;
        return this;
    }

    public EeafUrlCpi setFlag(String flag) {
        this.flag = flag;
        return this;
    }

    public EeafUrlCpi setUid(String uid) {
        this.uid = uid;
        return this;
    }

    /**
     * The Boolean is unboxed, so null throws NullPointerException; true maps to "1" and false to
     * "0".
     */
    public EeafUrlCpi setAdInit(Boolean ad_init) {
        this.ad_init = ad_init ? "1" : "0";

        return this;
    }
}
