/*
 * Displays, clears and emails the device's error-level logcat output. The click methods run logcat
 * as a child process, show its text in logView and pass the shown text to an email chooser;
 * onCreate must run first because it sets logView.
 */
package galmero.hostvalidation;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.galmero.bio.tmf20.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class DebugActivity extends Activity {

    private static final String TAG = "DebugActivity";
    private TextView logView;

    /**
     * Runs logcat with -d and -c and waits for it, so a read that follows sees the cleared log. Its
     * output is not checked.
     */
    private void clearLogs(){
        try {
            Process process = Runtime.getRuntime().exec(new String[] {"logcat", "-d", "-c"});
            process.waitFor();
            process.destroy();
        } catch (IOException | InterruptedException e) {
            e.printStackTrace();
        }
        // At error level this entry passes readLogs' *:E filter, so it appears in the read that
        // follows a clear.
        Log.e(TAG, "clearLogs: ");
    }

    private void emailLogs(String logs){
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setData(Uri.parse("logs@mail.example"));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[] {"logs@mail.example"}); // recipients
        intent.putExtra(Intent.EXTRA_SUBJECT, "Logs");
        intent.putExtra(Intent.EXTRA_TEXT, logs);
        // setType clears the data set above, so the chooser offers apps by the message/rfc822 type
        // alone.
        intent.setType("message/rfc822");
        try {
            startActivity(Intent.createChooser(intent, "Email via"));
        }catch (Exception exc){
            // Any failure starting the chooser is caught and shown as a short toast.
            Toast.makeText(this, exc.getMessage(), Toast.LENGTH_SHORT).show();
            exc.printStackTrace();
        }
    }

    private String readLogs() {

        Log.e(TAG, "readLogs: ");
        StringBuilder log = new StringBuilder();

        try {
            // -d dumps the buffer and exits, so readLine reaches null; threadtime adds time and
            // thread ids, and *:E keeps only error and above from every tag.
            String[] command = new String[] { "logcat", "-d","-v","threadtime", "*:E"};
            Process process = Runtime.getRuntime().exec(command);

            BufferedReader bufferedReader = new BufferedReader(
                    new InputStreamReader(process.getInputStream()));

            String line = bufferedReader.readLine();
            boolean first = true;
            while (line != null) {
                // Newlines go only between lines, so the result has no trailing newline.
                if(first && log.length() == 0){
                    first = false;
                    log.append(line);
                }else
                    log.append("\n").append(line);
                line = bufferedReader.readLine();
            }
            // destroy closes the process's streams, the reader's among them
            process.waitFor();
            process.destroy();
        } catch (IOException | InterruptedException e) {
            e.printStackTrace();
        }

        // After a failure, returns what was read before it.
        return log.toString();
    }

    public void onClickClearButton(View view) {
        clearLogs();
        // Clearing first means the view shows only entries logged since.
        logView.setText(readLogs());
    }

    public void onClickReadButton(View view) {
        logView.setText(readLogs());
    }

    public void onClickShareButton(View view) {
        emailLogs(logView.getText().toString());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debug);

        logView = findViewById(R.id.tvLogs);
    }
}
