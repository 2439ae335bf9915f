/*
 * Verifies that the test application is a LogStatic and that building a CPI URL writes to the
 * IMI_LOG and DebugApp tags only while LogStatic.ENABLE_LOG is true.
 */
package jp.co.belvotor.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import jp.co.belvotor.eeafsdk.url.EeafUrlCpi;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LogStaticTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Runs after every test, so a failing assertion cannot leave logging on for later tests.
     */
    @After
    public void disableLog() {
        LogStatic.ENABLE_LOG = false;
    }

    @Test
    public void manifestStartsLogStatic() {
        assertTrue(context instanceof LogStatic);
    }

    @Test
    public void urlIsLoggedOnlyWhenLogIsEnabled() {
        LogStatic.ENABLE_LOG = true;
        String url = new EeafUrlCpi(context).setFlag("1").setAdInit(true).builder();
        // The IMI_LOG entry is expected to be the built URL prefixed with "url: ".
        assertEquals("url: " + url, ShadowLog.getLogsForTag("IMI_LOG").get(0).msg);
        assertEquals("EEAF-CPI-brwsOFF+result", ShadowLog.getLogsForTag("DebugApp").get(0).msg);

        // Clears the captured logs so the emptiness checks below see only the second build.
        ShadowLog.clear();
        LogStatic.ENABLE_LOG = false;
        new EeafUrlCpi(context).setFlag("1").setAdInit(true).builder();
        assertTrue(ShadowLog.getLogsForTag("IMI_LOG").isEmpty());
        assertTrue(ShadowLog.getLogsForTag("DebugApp").isEmpty());
    }
}
