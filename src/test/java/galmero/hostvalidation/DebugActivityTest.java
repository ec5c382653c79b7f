/*
 * Checks DebugActivity's Read, Clear and Share buttons against the device log that host.DeviceLog
 * attaches. Read shows only error-level lines, including one the activity logs itself under
 * readLogs. Clear drops earlier lines, and Share sends exactly the shown text through a chooser.
 */
package galmero.hostvalidation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.galmero.bio.tmf20.R;

import host.DeviceLog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DebugActivityTest {

    private DebugActivity activity;
    private TextView logs;

    @Before
    public void setUp() {
        DeviceLog.attach();
        activity = Robolectric.buildActivity(DebugActivity.class).setup().get();
        logs = activity.findViewById(R.id.tvLogs);
    }

    private Button button(View view, String text) {
        // A depth-first search from view for a Button with exactly this text. It returns null when
        // none matches, and click() then fails with a NullPointerException.
        if (view instanceof Button && ((Button) view).getText().toString().equals(text)) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = button(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void click(String text) {
        button(activity.getWindow().getDecorView(), text).performClick();
    }

    @Test
    public void readShowsErrorLinesOnly() {
        Log.e("Scanner", "read failed " + System.nanoTime());
        Log.i("Scanner", "only information");
        click("Read");
        String shown = logs.getText().toString();
        assertTrue(shown, shown.contains("E/Scanner: read failed"));
        // The activity's own error line from readLogs is shown alongside the scanner's.
        assertTrue(shown, shown.contains("E/DebugActivity: readLogs:"));
        assertFalse(shown, shown.contains("only information"));
    }

    @Test
    public void clearEmptiesTheLogBeforeReading() {
        Log.e("Scanner", "before the clear");
        // Lines logged before Clear must not come back on the next Read.
        click("Clear");
        Log.e("Scanner", "after the clear");
        click("Read");
        String shown = logs.getText().toString();
        assertFalse(shown, shown.contains("before the clear"));
        assertTrue(shown, shown.contains("after the clear"));
    }

    @Test
    public void shareSendsTheShownText() {
        Log.e("Scanner", "to share");
        // Read first fills tvLogs, which is the text Share sends.
        click("Read");
        click("Share");
        // The started intent is a chooser wrapping an ACTION_SEND whose EXTRA_TEXT equals tvLogs.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(logs.getText().toString(), send.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("to share"));
    }
}
