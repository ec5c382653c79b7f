/*
 * Test client screen that drives an external fingerprint service through intents and shows what
 * the service sends back. onCreate wires three buttons and starts a background thread that asks
 * for device info at once. Device info (request 1) and capture (request 2) each look up the
 * matching activity in one fixed package and launch it for a result; onActivityResult parses the
 * returned XML to fill the status, serial, model and version views, or to report how the capture
 * went. Init and troubleshoot go out as plain intents carrying a CUSTOM extra. The options menu
 * toggles a gesture-sound flag in this screen's preferences and a Bluetooth flag in
 * RDMainActivity's static preferences, and request 10 records the outcome of a Bluetooth enable
 * attempt.
 */
package tmf20.bio.galmero.com.DallaVanClient;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.galmero.bio.tmf20.R;
import com.galmero.bio.tmf20.RDMainActivity;

import java.io.IOException;
import java.io.StringReader;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

import galmero.hostvalidation.DebugActivity;
import galmero.hostvalidation.HostValidationActivity;

public class ClientActivity extends Activity {

    ImageButton initButton;
    ImageButton captureButton;
    ImageButton devInfoButton;
    TextView authStatusView;
    TextView rStatusView;
    TextView serialNoView;
    TextView modelView;
    TextView versionView;
    ImageView logoView;
    ListView listView = null;
    ArrayAdapter<String> listAdapter = null;
    /**
     * Read only by buildPidOptions as the fCount attribute. Nothing in this class changes it, so
     * every capture request asks for one finger.
     */
    private static int fingerCount = 1;
    private PopupWindow popupWindow = null;
    public int pendingCount = 0;
    long timestamp = 0L;
    /**
     * Set to this activity in onCreate. The capture-result dialogs are built on it, which needs an
     * activity context rather than the application context.
     */
    public static Context appContext;
    private BluetoothAdapter bluetoothAdapter;
    /**
     * Kept from onCreateOptionsMenu so that the request-10 result can retitle the Bluetooth item
     * after the menu has been built.
     */
    Menu optionsMenu;
    /**
     * Opened in onCreate and read by the menu code. It holds the GESTURES_MUTED flag that the
     * gesture-sound item toggles.
     */
    public static SharedPreferences clientPreferences;
    /**
     * Reassigned from clientPreferences.edit() on each toggle and committed at once, so it never
     * carries edits from one toggle into the next.
     */
    public static SharedPreferences.Editor clientPrefEditor;
    /**
     * Builds the PidOptions XML sent with a capture as the PID_OPTIONS extra. Only fCount varies,
     * taken from fingerCount; with the default of 1 the Opts element reads fCount='1'. Every other
     * attribute is fixed, including a timeout of 15000.
     */
    private static String buildPidOptions() {
        String pidOptionsXml = "<PidOptions>" + "<Opts fCount='" + fingerCount + "' fType='0' format='1' pidVer='2.0' timeout='15000' otp=''" + " env='S' wadh=''" + " posh='UNKNOWN' />" + "<CustOpts></CustOpts>" + "</PidOptions>";
        return pidOptionsXml;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_client);
        // Tints the action bar. The status bar is tinted further down only when the platform
        // supports it.
        getActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#82CAA6")));
        Window window = this.getWindow();
        // Window.setStatusBarColor first exists at API 21, so older devices keep their default
        // status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(Color.parseColor("#71BA96"));
        }
        // Stored before any dialog or result can arrive, because the request-2 branch of
        // onActivityResult builds its dialogs on appContext.
        appContext = this;
        // Private file holding GESTURES_MUTED. RDMainActivity.sharedPreferences opens the same
        // file, so the Bluetooth flag and the camera choice live beside it.
        clientPreferences = this.getSharedPreferences("galmero-client", MODE_PRIVATE);
        authStatusView = findViewById(R.id.auth_status);
        rStatusView = findViewById(R.id.r_status);
        serialNoView = findViewById(R.id.r_serialno);
        modelView = findViewById(R.id.r_model);
        versionView = findViewById(R.id.r_version);
        logoView = findViewById(R.id.tatviklogo);
        devInfoButton = findViewById(R.id.btn_DevInfo);
        // The device-info button re-runs the same query made at launch, so the info views can be
        // refreshed by hand.
        devInfoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startDeviceInfo();
            }
        });
        captureButton = findViewById(R.id.btn_capture);
        captureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startCapture();
            }
        });
        initButton = findViewById(R.id.btn_init);
        // Init asks for a yes/no confirmation first. Only YES reaches initService; NO just cancels
        // the dialog.
        initButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(ClientActivity.this);
                builder.setTitle("Galmero Test Client").setMessage("Do you want to init the Galmero RD Service.").setPositiveButton("YES", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        initService();
                    }
                }).setNegativeButton("NO", new DialogInterface.OnClickListener()
                {
                    public void onClick(final DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
                AlertDialog alert = builder.create();
                builder.show();
            }
        });
        // Device info is requested once as soon as the screen is created. The views fill in later,
        // when the result comes back through request code 1 of onActivityResult.
        final Thread devInfoThread = new Thread(){
            @Override
            public void run() {
                startDeviceInfo();
            }
        };
        devInfoThread.start();
    }
    /**
     * Launches a fingerprint capture. It finds the capture activity in the fixed package, shows a
     * prompt in the auth status view, attaches the PID options and starts it for result code 2,
     * which onActivityResult handles. If no app answers, or none from that package, it only shows
     * a toast.
     */
    private void startCapture() {
        Intent intent = new Intent();
        String pidOptions = buildPidOptions();
        intent.setAction("in.gov.uidai.dallavan.fp.CAPTURE");
        PackageManager packageManager = this.getPackageManager();
        // Every app answering the standard capture action is listed, but only com.galmero.bio.tmf20
        // is used. The two toasts separate the case of no RD service at all from the case of none
        // from that package.
        List<ResolveInfo> infosList = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        // An empty list means no installed app answers the capture action, which gives the second
        // toast.
        boolean isIntentSafe = infosList.size() > 0 ? true : false;
        if (isIntentSafe)
        {
            ApplicationInfo appinfo = null;
            for (ResolveInfo info : infosList)
            {
                if(info.activityInfo.applicationInfo.packageName.equals("com.galmero.bio.tmf20"))
                {
                    appinfo = info.activityInfo.applicationInfo;
                    break;
                }
            }
            // appinfo is non-null only when the loop found an activity from the wanted package.
            if(appinfo!=null && appinfo.packageName.equals("com.galmero.bio.tmf20"))
            {
                Spannable spanText = new SpannableString("Please place Finger on Sensor after light indication");
                spanText.setSpan(new ForegroundColorSpan(Color.BLUE), 0, spanText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                authStatusView.setText(spanText);
                // An explicit component pins the intent to that one activity even when several
                // installed apps answer the same action.
                intent.setComponent(new ComponentName(appinfo.packageName, "com.galmero.bio.tmf20.RDMainActivity"));
                intent.putExtra("PID_OPTIONS", pidOptions);
                startActivityForResult(intent, 2);
            }
            else
            {
                showToast("TMF20-DallaVan is not installed");
            }
        }
        else
        {
            showToast("DallaVan is not installed");
        }
    }
    /**
     * Same lookup as startCapture, but with the info action and request code 1, and with no
     * extras. It is called both from the button on the UI thread and from the thread started in
     * onCreate. The launched activity's reply is parsed in the request-1 branch of
     * onActivityResult.
     */
    private void startDeviceInfo() {
        Intent intent = new Intent();
        intent.setAction("in.gov.uidai.dallavan.fp.INFO");
        PackageManager pm = this.getPackageManager();
        List<ResolveInfo> infos = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        int verCode = 0;
        try {
            verCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        boolean isIntentSafe = infos.size() > 0 ? true : false;
        if (isIntentSafe)
        {
            ApplicationInfo appinfo = null;
            for (ResolveInfo info : infos)
            {
                if(info.activityInfo.applicationInfo.packageName.equals("com.galmero.bio.tmf20"))
                {
                    appinfo = info.activityInfo.applicationInfo;
                    break;
                }
            }
            if(appinfo!=null && appinfo.packageName.equals("com.galmero.bio.tmf20"))
            {
                intent.setComponent(new ComponentName(appinfo.packageName, "com.galmero.bio.tmf20.RDMainActivity"));
                startActivityForResult(intent, 1);
            }
            else
            {
                showToast("TMF20-DallaVan is not installed");
            }
        }
        else
        {
            showToast("DallaVan is not installed");
        }
    }
    /**
     * If RDMainActivity reports that the Bluetooth companion app is installed, this starts that
     * app's activity with an enable action under request code 10, whose result is handled in
     * onActivityResult. Otherwise it opens the app's store listing in a viewer, and no result
     * comes back.
     */
    private void enableBluetooth(){
        RDMainActivity rd = new RDMainActivity();
        if(rd.btAlreadyInstalled()){
            Intent intent = new Intent();
            intent.setComponent(new ComponentName("com.tatvikbt.bio.galmero","com.tatvikbt.bio.galmero.RDMainActivity"));
            intent.setAction("tatvikbt.galmero.tmf20.ENABLE");
            startActivityForResult(intent, 10);
        }
        else{
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.tatvikbt.bio.tmf20"));
            startActivity(intent);
        }
    }
    /**
     * Walks every node in the list, casts each to Element, and reads attrName from the first
     * descendant element named tagName. The value from the last node wins, and an empty list
     * returns "". Callers pass a Document's children, which in practice is just the root. For
     * example, PID data whose Resp element has errCode='0' yields "0".
     */
    private static String getXmlAttribute(NodeList nodes, String tagName, String attrName) {
        String value = "";
        for (int i = 0; i < nodes.getLength(); i++) {
            Node node = nodes.item(i);
            Element element1 = (Element) node;
            NodeList nodeList1 = element1.getElementsByTagName(tagName);
            Element element2 = (Element) nodeList1.item(0);
            value = element2.getAttribute(attrName);
        }
        return value;
    }
    /**
     * Sends the init request. Unlike capture, it takes the first app that answers the CUSTOM
     * action without checking the package, then pins the fixed activity class inside that package.
     * It uses startActivity, so no result reaches onActivityResult.
     */
    private void initService(){
        Intent intent = new Intent();
        intent.setAction("galmero.tmf20.CUSTOM");
        PackageManager packageManager = this.getPackageManager();
        List<ResolveInfo> infosList = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        boolean isIntentSafe = infosList.size() > 0 ? true : false;
        if(isIntentSafe==false){
            showToast("Init does not Support");
        }
        else{
            ApplicationInfo appinfo = null;
            appinfo = infosList.get(0).activityInfo.applicationInfo;
            {
                // The class name is fixed, so the intent only resolves if the first matching
                // package contains that activity.
                intent.setComponent(new ComponentName(appinfo.packageName, "com.galmero.bio.tmf20.RDMainActivity"));
                intent.putExtra("CUSTOM", "INITTATVIKRDSERVICE");
                startActivity(intent);
            }
        }
    }
    /**
     * Identical to initService except that the CUSTOM extra is TROUBLESHOOT. It is reached only
     * from the troubleshoot menu item after its confirmation dialog.
     */
    private void troubleshootService(){
        Intent intent = new Intent();
        intent.setAction("galmero.tmf20.CUSTOM");
        PackageManager packageManager = this.getPackageManager();
        List<ResolveInfo> infosList = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        boolean isIntentSafe = infosList.size() > 0 ? true : false;
        if(isIntentSafe==false){
            showToast("Init does not Support");
        }
        else{
            ApplicationInfo appinfo = null;
            appinfo = infosList.get(0).activityInfo.applicationInfo;
            {
                intent.setComponent(new ComponentName(appinfo.packageName, "com.galmero.bio.tmf20.RDMainActivity"));
                intent.putExtra("CUSTOM", "TROUBLESHOOT");
                startActivity(intent);
            }
        }
    }
    /**
     * Shows a short toast from any thread. The Thread object is used only as a Runnable and handed
     * to runOnUiThread, so the toast is built on the UI thread even when the caller is the
     * background thread started in onCreate.
     */
    protected void showToast(final String message)
    {
        Thread t= new Thread(new Runnable(){

            @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
            public void run()
            {
                int duration = Toast.LENGTH_SHORT;

                Context context = getApplicationContext();
                final Toast toast = Toast.makeText(context, message, duration);
                toast.show();

                // This is created while running on the UI thread, so it binds to the main looper.
                // It cuts the toast off after 500 ms, well short of LENGTH_SHORT.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        toast.cancel();
                    }
                }, 500);
            }
        });
        runOnUiThread(t);
    }

    /**
     * Routes replies by request code: 1 for device info, 2 for capture, 10 for the Bluetooth
     * enable attempt. Any other code only re-enables the device-info button.
     */
    @Override
   protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        devInfoButton.setEnabled(true);
        // Starts at -1, the value for any status string that is not recognised.
        int iStatus = -1;

            if (1 == requestCode) {
                if (Activity.RESULT_OK == resultCode) {
                    // Both extras are XML strings: service info supplies the status, device info
                    // supplies the serial, model and version.
                    String serviceInfo = data.getStringExtra("RD_SERVICE_INFO");
                    String deviceInfo = data.getStringExtra("DEVICE_INFO");
                    Document serviceDoc = null;
                    Document deviceDoc = null;
                    try {
                        // Each string is parsed with its own builder. Any parse failure logs the
                        // error and returns before any view changes, so the old values stay on
                        // screen.
                        DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
                        DocumentBuilder deviceBuilder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
                        InputSource is = new InputSource();
                        is.setCharacterStream(new StringReader(serviceInfo));
                        InputSource deviceSource = new InputSource();
                        deviceSource.setCharacterStream(new StringReader(deviceInfo));
                        serviceDoc = builder.parse(is);
                        deviceDoc = deviceBuilder.parse(deviceSource);
                    } catch (ParserConfigurationException e) {
                        String message = e.getMessage();
                        Log.e("Error: ", message);
                        return;
                    } catch (SAXException e) {
                        String message = e.getMessage();
                        Log.e("Error: ", message);
                        return;
                    } catch (IOException e) {
                        String message = e.getMessage();
                        Log.e("Error: ", message);
                        return;
                    }
                    NodeList deviceNodes = deviceDoc.getChildNodes();
                    final Node root = serviceDoc.getDocumentElement();
                    final Node deviceRoot = deviceDoc.getDocumentElement();
                    Element eElement = (Element) root;
                    // The status is read from the root element of the service-info document.
                    String RD_Status = eElement.getAttribute("status");
                        rStatusView.setText(RD_Status);
                        // Maps the status text to a level: READY is 2, USED is 1, NOTREADY is 0.
                        // Anything else stays -1.
                        switch (RD_Status) {
                        case "READY":
                            iStatus = 2;
                            break;
                        case "USED":
                            iStatus = 1;
                            break;
                        case "NOTREADY":
                            iStatus = 0;
                            break;
                        default:
                            iStatus = -1;
                            break;
                    }
                    // Colours the status by level. For -1 it blanks the text set just above; for
                    // example, a status of UNKNOWN maps to -1 and leaves the view empty.
                    switch (iStatus) {
                        case 0:
                            rStatusView.setTextColor(Color.RED);
                            break;
                        case 1:
                            rStatusView.setTextColor(Color.BLUE);
                            break;
                        case 2:
                            rStatusView.setTextColor(Color.parseColor("#17BA48"));
                            break;
                        default:
                            rStatusView.setText("");
                            break;
                    }
                    // deviceNodes holds the children of the DEVICE_INFO document, so this reads value
                    // from the first Param element under its root.
                    String serialNo = getXmlAttribute(deviceNodes, "Param", "value");
                    serialNoView.setText(serialNo);
                    // The model and RD version are attributes of the device-info root itself, not
                    // of a child element.
                    Element eDeviceInfo = (Element) deviceRoot;
                    String Model = eDeviceInfo.getAttribute("mi");
                    modelView.setText(Model);
                    String RD_Version = eDeviceInfo.getAttribute("rdsVer");
                    versionView.setText(RD_Version);
                }
            } else if (2 == requestCode) {
                if (Activity.RESULT_OK == resultCode) {
                    String pidData = data.getStringExtra("PID_DATA");
                    if (pidData!=null && pidData!="" )
                    {
                        Document doc = null;
                        try {
                            DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
                            InputSource is = new InputSource();
                            is.setCharacterStream(new StringReader(pidData));
                            doc = builder.parse(is);
                        }catch (ParserConfigurationException e) {
                            String message = e.getMessage();
                            Log.e("Error: ", message);
                            return;
                        } catch (SAXException e) {
                            String message = e.getMessage();
                            Log.e("Error: ", message);
                            return;
                        } catch (IOException e) {
                            String message = e.getMessage();
                            Log.e("Error: ", message);
                            return;
                        }
                        // The error code is the errCode attribute of the Resp element, converted
                        // with Integer.valueOf, so it must be a decimal string.
                        NodeList nodes1 = doc.getChildNodes();
                        String stResp = getXmlAttribute(nodes1, "Resp", "errCode");
                        Integer errCode = Integer.valueOf(stResp);
                        // A non-zero code shows the whole raw PID XML in a dialog that can't be
                        // cancelled. A zero code shows a fixed success message instead. Both paths
                        // re-enable capture.
                        if(errCode!= 0) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(appContext);
                            builder.setTitle("RD Service Client");
                            builder.setMessage(pidData).setCancelable(false)
                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(final DialogInterface dialog, int id) {
                                            dialog.cancel();
                                        }
                                    });
                            AlertDialog alert = builder.create();
                            alert.show();
                            authStatusView.setTextColor(Color.RED);
                            authStatusView.setText("Finger Capture failed");
                            captureButton.setEnabled(true);
                        } else{
                            AlertDialog.Builder builder = new AlertDialog.Builder(appContext);
                            builder.setTitle("RD Service Client");
                            builder.setMessage("Capture success")
                                    .setCancelable(false)
                                    .setPositiveButton("OK", new DialogInterface.OnClickListener()
                            {
                                public void onClick(final DialogInterface dialog, int id)
                                {
                                    dialog.cancel();
                                }
                            });
                            AlertDialog alert = builder.create();
                            alert.show();
                            captureButton.setEnabled(true);
                            authStatusView.setTextColor(Color.BLUE);
                            authStatusView.setText("Finger Capture successful");
                        }
                    }
                }
                else
                    {
                    captureButton.setEnabled(true);
                    Spannable spanText = new SpannableString("Didn't receive any data");
                    spanText.setSpan(new ForegroundColorSpan(Color.BLUE), 0, spanText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    authStatusView.setText(spanText);
                }
           }
        else if(10 == requestCode) {
            if (Activity.RESULT_OK == resultCode) {
                if (data!=null && data.getBooleanExtra("CONNECTION_STATUS",false)){
                    RDMainActivity.sharedPrefEd = RDMainActivity.sharedPreferences.edit();
                    RDMainActivity.sharedPrefEd.putBoolean("BLUETOOTH_ENABLED", true);
                    RDMainActivity.sharedPrefEd.commit();
                    optionsMenu.findItem(R.id.bluetooth_ctrl).setTitle("Disable Bluetooth");
                    // After a successful connection the service is sent the init request again
                    // through the same path as the Init button.
                    this.initService();
                }
                else{
                    RDMainActivity.sharedPrefEd = RDMainActivity.sharedPreferences.edit();
                    RDMainActivity.sharedPrefEd.putBoolean("BLUETOOTH_ENABLED", false);
                    RDMainActivity.sharedPrefEd.commit();
                    optionsMenu.findItem(R.id.bluetooth_ctrl).setTitle("Enable Bluetooth");
                }
            }
        }
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu, menu);
        // Stored so that onActivityResult can retitle the Bluetooth item later.
        optionsMenu = menu;
        String title;
        // The mute title reflects the stored GESTURES_MUTED flag, which is false by default, so a
        // fresh install shows Mute.
        if (clientPreferences != null) {
            if (clientPreferences.getBoolean("GESTURES_MUTED", false)) {
                title = "Unmute";
                menu.findItem(R.id.gesturesound_ctrl).setTitle(title);
            } else {
                title = "Mute";
                menu.findItem(R.id.gesturesound_ctrl).setTitle(title);
            }
        }
        // The Bluetooth title follows the stored flag, but a stored true is kept only while the
        // adapter is actually on.
        if (RDMainActivity.sharedPreferences != null) {
            if (RDMainActivity.sharedPreferences.getBoolean("BLUETOOTH_ENABLED", false)){
                if (BluetoothAdapter.getDefaultAdapter().isEnabled()) {
                    title = "Disable Bluetooth";
                    menu.findItem(R.id.bluetooth_ctrl).setTitle(title);
                } else {
                    // The flag says enabled but the adapter is off, so the stored flag is reset to
                    // false. This makes the menu title and the saved state agree again.
                    RDMainActivity.sharedPrefEd = RDMainActivity.sharedPreferences.edit();
                    RDMainActivity.sharedPrefEd.putBoolean("BLUETOOTH_ENABLED", false);
                    RDMainActivity.sharedPrefEd.commit();
                    title = "Enable Bluetooth";
                    menu.findItem(R.id.bluetooth_ctrl).setTitle(title);
                }
            }
            else{
                title = "Enable Bluetooth";
                menu.findItem(R.id.bluetooth_ctrl).setTitle(title);
            }
        }
        return true;
    }
    /**
     * Every branch, including default, returns true, so every item counts as handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent;
        switch (item.getItemId()) {
            case R.id.troubleshoot:
                // Troubleshooting runs only after the user confirms with Proceed.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Galmero RD Service").setMessage("Continue troubleshooting the Galmero RD Service.").setPositiveButton("Proceed", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        troubleshootService();
                    }
                }).setNegativeButton("cancel", new DialogInterface.OnClickListener()
                {
                    public void onClick(final DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
                AlertDialog alert = builder.create();
                builder.show();
                return true;
            case R.id.debug:
                intent = new Intent(this, DebugActivity.class);
                startActivity(intent);
                return true;
            case R.id.support:
                // Support opens a fixed web page in whatever app handles ACTION_VIEW.
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://rd.tatvikbiosystems.com/"));
                startActivity(intent);
                return true;
            case R.id.devicevalidation:
                intent = new Intent(this, HostValidationActivity.class);
                startActivity(intent);
                return true;
            case R.id.gesturesound_ctrl:
                // Flips GESTURES_MUTED, commits it at once, and sets the title to the action the
                // next tap will perform.
                if (clientPreferences.getBoolean("GESTURES_MUTED",false)){
                    clientPrefEditor = clientPreferences.edit();
                    clientPrefEditor.putBoolean("GESTURES_MUTED", false);
                    clientPrefEditor.commit();
                    Toast.makeText(this, "Gesture sound unmuted", Toast.LENGTH_SHORT).show();
                    item.setTitle("Mute");
                }
                else{
                    clientPrefEditor = clientPreferences.edit();
                    clientPrefEditor.putBoolean("GESTURES_MUTED", true);
                    clientPrefEditor.commit();
                    Toast.makeText(this, "Gesture sound muted", Toast.LENGTH_SHORT).show();
                    item.setTitle("Unmute");
                }
                return true;
            case R.id.bluetooth_ctrl:
                // When the flag is set, this clears it and also switches the adapter off if it is
                // on. When the flag is clear, nothing is stored here; enableBluetooth starts the
                // attempt and the request-10 result records whether it worked.
                if (RDMainActivity.sharedPreferences.getBoolean("BLUETOOTH_ENABLED", false)){
                    RDMainActivity.sharedPrefEd = RDMainActivity.sharedPreferences.edit();
                    RDMainActivity.sharedPrefEd.putBoolean("BLUETOOTH_ENABLED", false);
                    RDMainActivity.sharedPrefEd.commit();
                    Toast.makeText(this, "Bluetooth disabled", Toast.LENGTH_SHORT).show();
                    item.setTitle("Enable Bluetooth");
                    bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                    if (bluetoothAdapter.isEnabled()) {
                        bluetoothAdapter.disable();
                    }
                }
                else{
                    enableBluetooth();
                }
                return true;
            default:
                return true;
        }
    }
}
