/*
 * Checks the exact query layout of the CPA URL, when CPA and both CPI URL kinds send result 1 or
 * 0, and that digests match an HMAC recomputed from the URL's own conversion time. The install id
 * is read back through EeafRequestUtil.getUpid, which returns the stored value, so the expected
 * strings use whatever id the first call created.
 */
package jp.co.belvotor.eeafsdk.url;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.security.SignatureException;

import jp.co.belvotor.eeafsdk.EeafDigest;
import jp.co.belvotor.eeafsdk.EeafRequestUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class EeafUrlTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void cpaUrlHasEveryParameterInOrder() {
        // Model and carrier are fixed so the tail of the URL is predictable; the space in "Pixel
        // 7" is form-encoded as "+".
        ShadowBuild.setModel("Pixel 7");
        shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE))
                .setNetworkOperatorName("carrier1");
        // The timestamp can't be known in advance, so it is parsed from the URL and bounded by the
        // seconds read before and after building.
        long before = System.currentTimeMillis() / 1000;
        String url = new EeafUrlCpa(context).setCp("c1").setCpPoint("c1").setUid("u1").setSales(1200)
                .setAdInit(true).builder();
        long time = Long.parseLong(conversionTime(url));
        assertTrue(time >= before && time <= System.currentTimeMillis() / 1000);
        // Called after building, this returns the id already stored, which the expected string
        // uses for both im and upid.
        String upid = EeafRequestUtil.getUpid(context);
        assertEquals("http://localhost/qsp_cpa_trac?conversion_time=" + time + "&ver=7.3.1&csid=sample_csid&im="
                + upid + "&cp=c1&result=1&sales=1200&uid=u1&ad_init=1&upid=" + upid
                + "&carrier=carrier1&os_type=android&model=Pixel+7", url);
    }

    @Test
    public void cpaResultIsZeroWhenCpPointDiffersOrNoAdInit() {
        // Either condition alone forces result=0: cp c1 against cpPoint c2, or equal values
        // without adInit.
        assertResult("0", new EeafUrlCpa(context).setCp("c1").setCpPoint("c2").setAdInit(true).builder());
        assertResult("0", new EeafUrlCpa(context).setCp("c1").setCpPoint("c1").setAdInit(false).builder());
    }

    @Test
    public void cpiUrlsSendAppUriAndResultOneOnlyForFlagZeroWithAdInit() {
        // Both builders get identical inputs, so the two URLs should differ only in their path.
        String cpi = new EeafUrlCpi(context).setCp("c1").setFlag("0").setAdInit(true).builder();
        String adTruth = new EeafUrlAdTruthCpi(context).setCp("c1").setFlag("0").setAdInit(true).builder();
        assertTrue(cpi.startsWith("http://localhost/qsp_cpi_trac?conversion_time="));
        assertTrue(adTruth.startsWith("http://localhost/qadtruth?conversion_time="));
        for (String url : new String[] {cpi, adTruth}) {
            // URLEncoder turns ":" into %3A and "/" into %2F in app_uri.
            assertTrue(url, url.contains("&app_uri=eeafsample%3A%2F%2Fopen&cp=c1&result=1&"));
            // Two instances send the same install id.
            assertTrue(url, url.contains("&upid=" + EeafRequestUtil.getUpid(context) + "&"));
        }
        // setCp is left out in these cases; only the result value is asserted.
        assertResult("0", new EeafUrlCpi(context).setFlag("1").setAdInit(true).builder());
        assertResult("0", new EeafUrlCpi(context).setFlag("0").setAdInit(false).builder());
        assertResult("0", new EeafUrlAdTruthCpi(context).setFlag("1").setAdInit(true).builder());
        assertResult("0", new EeafUrlAdTruthCpi(context).setFlag("0").setAdInit(false).builder());
    }

    @Test
    public void digestsSignTheConversionTimeOfTheirUrl() throws SignatureException {
        // RFC 4231 test case 2
        assertEquals("5bdcc146bf60754e6a042426089575c75a003f089d2739839dec58b964ec3843",
                EeafDigest.hashMac("what do ya want for nothing?", "Jefe"));
        // Each digest is compared with one recomputed from the conversion time of the URL the same
        // instance built.
        EeafUrlCpa cpa = new EeafUrlCpa(context).setCpPoint("c1").setAdInit(true);
        assertEquals(digest(cpa.builder()), cpa.addDigestQueryString());
        EeafUrlAdTruthCpi adTruth = new EeafUrlAdTruthCpi(context).setFlag("0").setAdInit(true);
        assertEquals(digest(adTruth.builder()), adTruth.addDigestQueryString());
    }

    /**
     * Rebuilds the signed text as time:upid:version:csid, e.g. time 123 gives
     * "123:<upid>:7.3.1:sample_csid", and signs it with the key the SDK is expected to use.
     */
    private String digest(String url) throws SignatureException {
        return EeafDigest.hashMac(conversionTime(url) + ":" + EeafRequestUtil.getUpid(context) + ":7.3.1:sample_csid",
                "EEAF_DIGEST_KEY_PLACEHOLDER");
    }

    private static String conversionTime(String url) {
        // For "...?conversion_time=123&ver=..." this returns "123"; if the pattern does not match,
        // the whole URL comes back unchanged and Long.parseLong then fails.
        return url.replaceAll(".*conversion_time=(\\d+)&.*", "$1");
    }

    private static void assertResult(String expected, String url) {
        // The "&" on both sides keeps result=1 from matching result=10 and requires result to be
        // followed by another parameter.
        assertTrue(url, url.contains("&result=" + expected + "&"));
    }
}
