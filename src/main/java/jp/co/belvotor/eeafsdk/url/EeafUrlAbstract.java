/*
 * Builds request URLs from the protocol, the host, a subclass path and three groups of query
 * parameters. The constructor that takes a Context fills the shared static host and protocol only
 * the first time any instance is built. builder() joins them with getPath(), then appends the
 * common parameters, the subclass parameters from addQueryString and finally the tracking
 * parameters, in that order. Subclasses supply the path and their own parameters, and read context
 * through the protected field.
 */
package jp.co.belvotor.eeafsdk.url;

import android.content.Context;

import jp.co.belvotor.eeafsdk.DebugUtil;
import jp.co.belvotor.eeafsdk.EeafRequestUtil;

/**
 * URL作成クラスのAbstractクラス
 * 
 * URLは「プロトコル + ドメイン + パス + クエリストリング」というルールで作成
 * Abstractなパスとクエリストリングの作成メソッドを各Url作成クラスでオーバーライドする
 */
abstract public class EeafUrlAbstract {

    /**
     * Shared by every subclass instance; it is set only by the first Context constructor call and
     * is never refreshed afterwards.
     */
    static String host = null;
    static String protocol = null;

    protected Context context;

    /**
     * Leaves context null and does not set host or protocol.
     */
    public EeafUrlAbstract() { }

    public EeafUrlAbstract(Context context) {
        this.context = context;

        if (host == null) {
            host = EeafRequestUtil.getConnectHost(this.context);
        }

        if (protocol == null) {
            protocol = EeafRequestUtil.getConnectProtocol(this.context);
        }

    }

    public abstract String getPath();

    public abstract String addQueryString(String url);

    /**
     * Adds ver, csid and im; im and the later upid parameter both come from getUpid.
     */
    protected String addCommonQueryString(String url) {
        String newUrl = url;
        //URL Query String Construction
        newUrl = EeafRequestUtil.addQueryString(newUrl, "ver", "7.3.1");
        newUrl = EeafRequestUtil.addQueryString(newUrl, "csid", EeafRequestUtil.getCsid(context));
        newUrl = EeafRequestUtil.addQueryString(newUrl, "im", EeafRequestUtil.getUpid(context));

        return newUrl;
    }

    protected String addTracQueryString(String url) {
        String newUrl = url;
        //URL Query String Construction
        newUrl = EeafRequestUtil.addQueryString(newUrl, "upid", EeafRequestUtil.getUpid(context));
        newUrl = EeafRequestUtil.addQueryString(newUrl, "carrier", EeafRequestUtil.getCarrier(context));
        newUrl = EeafRequestUtil.addQueryString(newUrl, "os_type", EeafRequestUtil.getOsType(context));
        newUrl = EeafRequestUtil.addQueryString(newUrl, "model", EeafRequestUtil.getUrlEncodedModel());

        return newUrl;
    }

    /**
     * getPath runs before any parameter is added, so a value it records, such as a subclass
     * timestamp, is ready for the later steps.
     */
    public String builder() {
        // URL の作成
        // create request url
        String url = protocol + "://" + host + getPath();

        // URL Query String Construction
        url = addCommonQueryString(url);

        // URL Query String Construction
        url = addQueryString(url);

        // Trac用のQueryStringを付与する(TracにはすべてのURIにTrac用のQueryStringを付与)
        url = addTracQueryString(url);

        DebugUtil.print("url: " + url);
        return url;
    }

}
