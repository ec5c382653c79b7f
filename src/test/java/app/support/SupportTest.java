/*
 * Checks two helpers: the hex codec round-trips bytes through its own digit set, and LogUnit
 * writes an info line tagged from the calling frame only while its static enabled flag is on.
 */
package app.support;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SupportTest {

    @Test
    public void hexUsesColonToQuestionMarkAndReverses() {
        byte[] bytes = {0x00, 0x1a, (byte) 0xff, 0x7c};
        byte[] hex = new byte[8];
        // Each nibble n is written as the character '0'+n, so 10 to 15 become ':' to '?'. For
        // example 0x1a gives "1:", 0xff gives "??" and 0x7c gives "7<", which is eight characters
        // for four bytes.
        HexCodec.bytesToHex(bytes, 4, hex);
        assertEquals("001:??7<", new String(hex));
        byte[] back = new byte[4];
        HexCodec.hexToBytes(hex, 4, back);
        assertArrayEquals(bytes, back);
    }

    @Test
    public void logToHandlerTagsTheCallerFrameUnlessDisabled() {
        // The expected tag and message are built from frame 4 of the stack as seen from this
        // method.
        StackTraceElement frame = Thread.currentThread().getStackTrace()[4];
        try {
            LogUnit.enabled = true;
            LogUnit.logToHandler("opened");
            List<ShadowLog.LogItem> items = ShadowLog.getLogs();
            ShadowLog.LogItem last = items.get(items.size() - 1);
            assertEquals(Log.INFO, last.type);
            assertEquals("Mx-" + frame.getClassName(), last.tag);
            assertEquals(frame.getMethodName() + ":opened", last.msg);

            ShadowLog.clear();
            LogUnit.enabled = false;
            LogUnit.logToHandler("not logged");
            assertTrue(ShadowLog.getLogs().isEmpty());
        } finally {
            // enabled is static, so it is set back even when an assertion fails, and later tests
            // still log.
            LogUnit.enabled = true;
        }
    }
}
