/*
 * Prints sample CPA, CPI and AdTruth CPI URLs, plus digests for the CPA and AdTruth ones, built
 * from a Robolectric application context.
 */
package jp.co.belvotor.eeafsdk;

import android.content.Context;

import jp.co.belvotor.eeafsdk.url.EeafUrlAdTruthCpi;
import jp.co.belvotor.eeafsdk.url.EeafUrlCpa;
import jp.co.belvotor.eeafsdk.url.EeafUrlCpi;
import jp.co.belvotor.log.LogStatic;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The SDK's start: builds the URLs as an app would. Run with mvn -q test -Dtest=EeafUrlExample.
 * It prints and asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class EeafUrlExample {

    @Test
    public void run() throws Exception {
        // Sends Robolectric's captured Log output to stdout, so the library's debug lines appear
        // beside the printed URLs.
        ShadowLog.stream = System.out;
        // Set before any builder runs, because Logger checks the flag on each call.
        LogStatic.ENABLE_LOG = true;
        Context context = RuntimeEnvironment.getApplication();

        // Equal cp and cpPoint with adInit true is the case the tests expect to send result=1.
        EeafUrlCpa cpa = new EeafUrlCpa(context).setCp("c1").setCpPoint("c1").setUid("user1").setSales(1200)
                .setAdInit(true);
        System.out.println("CPA URL:            " + cpa.builder());
        System.out.println("CPA digest:         " + cpa.addDigestQueryString());

        // Flag "0" with adInit true is the CPI case the tests expect to give result=1.
        EeafUrlCpi cpi = new EeafUrlCpi(context).setCp("c1").setFlag("0").setUid("user1").setAdInit(true);
        System.out.println("CPI URL:            " + cpi.builder());

        // Flag "1" here, which the tests expect to yield result=0.
        EeafUrlAdTruthCpi adTruth = new EeafUrlAdTruthCpi(context).setCp("c1").setFlag("1").setUid("user1")
                .setAdInit(true);
        System.out.println("AdTruth CPI URL:    " + adTruth.builder());
        System.out.println("AdTruth CPI digest: " + adTruth.addDigestQueryString());
    }
}
