package com.ralrevo.app;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiSsid;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.service.notification.StatusBarNotification;
import android.view.Gravity;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.robolectric.Shadows.shadowOf;

import androidx.appcompat.app.AppCompatDelegate;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;
import com.ralrevo.app.service.AppRequest;
import com.ralrevo.app.ui.activity.ScannerActivity;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.squareup.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;
import com.xuexiang.xui.widget.actionbar.TitleBar;

import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;
import io.moquette.interception.AbstractInterceptHandler;
import io.moquette.interception.messages.InterceptSubscribeMessage;

import http.HttpRequester;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.varia.NullAppender;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import stub.cloud.CloudServer;
import stub.dns.PublicDnsStandIn;
import stub.gateway.GatewaySimulator;
import stub.module.WifiModule;
import stub.queenbee.QueenbeeInverter;

/**
 * The phone's plain stand-in (the start command, run by ./phone): starts, on 127.0.0.1, every host
 * the app talks to (the cloud API, the gateway, the MQTT broker, the HTTP-DNS resolver, and the
 * Bluetooth LE devices in range), points the app at them, opens the launcher activity under
 * Robolectric and reads commands from standard input as a person would use the phone. Not a test:
 * its name keeps it out of `mvn test`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-xhdpi", shadows = {Phone.PhoneWebView.class, PhoneSurfaceView.class, Phone.PhoneGeocoder.class})
public class Phone {
    static final String HELP = "commands: tap <id name or text>[#N] [at X Y] | tap notification"
            + " | drag <id name or text> X1 Y1 X2 Y2 | hold <id name or text> | type <id name> <text> | enter"
            + " | pull <id name> | more <id name> | scan TEXT | picture TEXT"
            + " | publish TOPIC TEXT | map LAT LNG [COUNTRY|PROVINCE|CITY|DISTRICT|STREET] | back | show | shot FILE | wait MS | quit";

    /** The account the resolver stand-in knows, handed to the app as its resolver settings. */
    private static final String[] DNS_ACCOUNT = {"1001", "ak-test", "secret-test"};
    /** The port the app's gateway discovery binds and broadcasts to. */
    private static final int DISCOVERY_PORT = 5002;
    /** How the app logs the discovery broadcast (AA AA 00 0C ...) when it hears it back. */
    private static final String DISCOVERY_HEARD = "broadcast: received msg = AAAA000C";
    private static final long INVERTER_ID = 1234567890L;
    /** The Wi-Fi networks in range: name, BSSID, capabilities, level (dBm), frequency (MHz). */
    private static final String[][] WIFI_NETWORKS = {
            {"home", "02:1a:11:f0:00:01", "[WPA2-PSK-CCMP][ESS]", "-48", "2437"},
            {"garage", "02:1a:11:f0:00:02", "[WPA-PSK-TKIP][ESS]", "-71", "5180"}};
    /** Where the phone is: its location fix (latitude, longitude). */
    private static final double[] HERE = {48.1374, 11.5755};
    /** The station map's page (LeafletMapSelectionActivity); the phone plays its side, as no page script runs here. */
    private static final String MAP_PAGE = "file:///android_asset/leaflet/map.html";
    /** Where the app places the page's marker: setMapData's markerLat, markerLng, or placeMarker's lat, lng. */
    private static final Pattern MARKER = Pattern.compile(
            "(?:setMapData\\([^,]*,[^,]*,[^,]*,|placeMarker\\()\\s*(-?[\\d.]+(?:E-?\\d+)?)\\s*,\\s*(-?[\\d.]+(?:E-?\\d+)?)");
    /** A coordinate in a command, in pixels. */
    private static final String NUMBER = "(-?\\d+(?:\\.\\d+)?)";

    /** The cloud API stand-in the app is pointed at, for commands that act as the server's side. */
    static CloudServer cloud;

    /** One started activity, the request code it was started for (-1: none) and its state. */
    private static final class Entry {
        final ActivityController<? extends Activity> controller;
        final int requestCode;
        boolean resumed = true;
        boolean started = true;
        /** The last permission request answered. */
        ShadowActivity.PermissionsRequest answered;

        Entry(ActivityController<? extends Activity> controller, int requestCode) {
            this.controller = controller;
            this.requestCode = requestCode;
        }

        void pause() {
            if (resumed) {
                controller.pause();
                resumed = false;
            }
        }

        void stop() {
            pause();
            if (started) {
                controller.stop();
                started = false;
            }
        }

        void resume() {
            if (!started) {
                controller.restart(); // onRestart and onStart
                started = true;
            }
            if (!resumed) {
                controller.resume();
                resumed = true;
            }
        }

        void close() {
            stop();
            if (!controller.get().isDestroyed()) {
                controller.destroy();
            }
        }
    }

    /** A Bluetooth LE device in range, the stand-in that serves each GATT connection the app opens to it. */
    private static final class Peripheral {
        final ScanResult advertisement;
        final BluetoothDevice device;
        final Consumer<BluetoothGatt> serve;
        int served;

        Peripheral(BluetoothDevice device, Consumer<BluetoothGatt> serve) {
            this.advertisement = new ScanResult(device, null, -50, 0L);
            this.device = device;
            this.serve = serve;
        }
    }

    /** A WebView as the phone has it: each script the app runs in it is kept, in order, for the page's side to answer. */
    @Implements(WebView.class)
    public static class PhoneWebView extends ShadowWebView {
        final List<String> scripts = new ArrayList<>();
        /** The map page's marker (latitude, longitude), once placed. */
        double[] marker;

        @Implementation
        @Override
        protected void evaluateJavascript(String script, ValueCallback<String> callback) {
            super.evaluateJavascript(script, callback);
            scripts.add(script);
        }
    }

    /**
     * The phone's geocoder, a plain stand-in for the geocoding service: the address a map command
     * named for a place, and none elsewhere.
     */
    @Implements(Geocoder.class)
    public static class PhoneGeocoder {
        /** The places named, (latitude, longitude), with their addresses. */
        public static final Map<List<Double>, Address> PLACES = new HashMap<>();

        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = PLACES.get(List.of(latitude, longitude));
            return address == null || maxResults < 1 ? new ArrayList<>() : new ArrayList<>(List.of(address));
        }

        @Implementation
        protected void getFromLocation(double latitude, double longitude, int maxResults, Geocoder.GeocodeListener listener) {
            listener.onGeocode(getFromLocation(latitude, longitude, maxResults));
        }
    }

    /** A command the phone cannot carry out as typed. */
    private static final class Mistake extends RuntimeException {
        Mistake(String message) {
            super(message);
        }
    }

    /** Prints each subscription the broker takes, so a person knows where to publish. */
    private static final class SubscriptionPrinter extends AbstractInterceptHandler {
        @Override
        public String getID() {
            return "phone";
        }

        @Override
        public void onSubscribe(InterceptSubscribeMessage message) {
            System.out.println("MQTT broker: " + message.getClientID() + " subscribed to " + message.getTopicFilter());
        }

        @Override
        public void onSessionLoopError(Throwable error) {
            error.printStackTrace();
        }
    }

    private final List<Entry> stack = new ArrayList<>();
    private final PrintStream out = System.out;
    private int toastsSeen;
    private GatewaySimulator gateway;
    private int broadcastsAnswered;
    private final List<Peripheral> peripherals = new ArrayList<>();
    private BluetoothLeScanner scanner;
    private final Set<ScanCallback> scansSeen = Collections.newSetFromMap(new WeakHashMap<>());
    private final Map<ComponentName, ServiceController<? extends Service>> services = new LinkedHashMap<>();
    private int startIds;
    private final Map<WebView, String> pagesLoaded = new WeakHashMap<>();
    private final Set<Notification> notificationsSeen = Collections.newSetFromMap(new WeakHashMap<>());
    private StatusBarNotification lastNotification;
    private int pictures;
    private String appLocales = "";
    /** The windows drawn at least once, and the bitmap each frame is drawn into. */
    private final Set<View> drawn = Collections.newSetFromMap(new WeakHashMap<>());
    private Bitmap frame;

    public static void main(String[] args) {
        System.exit(run() ? 0 : 1);
    }

    /**
     * Starts the resolver stand-in and the MQTT broker, gives the app their settings (read when the
     * app starts, before the phone's own setup) and runs the phone on System.in / System.out; false
     * on failure.
     */
    static boolean run() {
        BasicConfigurator.configure(new NullAppender()); // the broker's logging stays quiet
        Map<String, String> saved = new HashMap<>();
        PublicDnsStandIn resolver = new PublicDnsStandIn(DNS_ACCOUNT[0], DNS_ACCOUNT[1], DNS_ACCOUNT[2]);
        Server broker = new Server();
        try {
            resolver.start();
            int brokerPort = freePort();
            Properties config = new Properties();
            config.setProperty("host", "127.0.0.1");
            config.setProperty("port", Integer.toString(brokerPort));
            config.setProperty("websocket_port", "disabled");
            config.setProperty("allow_anonymous", "true");
            config.setProperty("persistence_enabled", "false");
            config.setProperty("telemetry_enabled", "false");
            broker.startServer(new MemoryConfig(config), List.of(new SubscriptionPrinter()));
            System.out.println("HTTP-DNS resolver stand-in: " + resolver.address());
            System.out.println("MQTT broker: tcp://127.0.0.1:" + brokerPort);
            set(saved, "ralrevo.dns.servers", resolver.address());
            set(saved, "ralrevo.dns.scheme", "http");
            set(saved, "ralrevo.dns.accountId", DNS_ACCOUNT[0]);
            set(saved, "ralrevo.dns.accessKey", DNS_ACCOUNT[1]);
            set(saved, "ralrevo.dns.secretKey", DNS_ACCOUNT[2]);
            set(saved, com.ralrevo.app.service.MqttClient.SERVER_URI_PROPERTY, "tcp://127.0.0.1:" + brokerPort);
            // Services the app binds are created and bound as the system does.
            set(saved, "robolectric.bindRealServices", "true");
            Result result = new JUnitCore().run(Phone.class);
            for (Failure failure : result.getFailures()) {
                System.err.println(failure.getException() instanceof ClassNotFoundException
                        ? "phone: " + failure.getMessage() : failure.getTrace());
            }
            return result.wasSuccessful();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } finally {
            broker.stopServer();
            resolver.stop();
            saved.forEach((name, value) -> {
                if (value == null) {
                    System.clearProperty(name);
                } else {
                    System.setProperty(name, value);
                }
            });
        }
    }

    private static void set(Map<String, String> saved, String name, String value) {
        saved.put(name, System.setProperty(name, value));
    }

    private static int freePort() throws IOException {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    @Test
    public void phone() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launch, 0);
        if (found.isEmpty()) {
            throw new IllegalStateException("the manifest declares no MAIN/LAUNCHER activity");
        }
        launch.setComponent(new ComponentName(app.getPackageName(), found.get(0).activityInfo.name))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        BasicConfigurator.configure(new NullAppender());
        cloud = new CloudServer(0).start();
        gateway = new GatewaySimulator().start();
        try {
            // OkHttp asks the app's resolver about host names only, so the API is named by one.
            AppRequest.setBaseUrl("http://localhost:" + cloud.port() + "/");
            out.println("cloud API stand-in: http://localhost:" + cloud.port() + "/");
            // The photo hosts the app names (https://….example/stationPhotos/…) are the cloud stand-in here.
            OkHttpClient media = new OkHttpClient.Builder().addInterceptor(chain -> {
                HttpUrl url = chain.request().url();
                return chain.proceed(url.host().endsWith(".example") && url.encodedPath().startsWith("/stationPhotos/")
                        ? chain.request().newBuilder().url(url.newBuilder().scheme("http").host("127.0.0.1")
                                .port(cloud.port()).build()).build()
                        : chain.request());
            }).build();
            Picasso.setSingletonInstance(new Picasso.Builder(app).downloader(new OkHttp3Downloader(media)).build());
            HttpRequester.setClient(media);
            out.println("gateway stand-in: 127.0.0.1 port " + gateway.port() + ", answering discovery on UDP "
                    + DISCOVERY_PORT);
            preparePhone(app);
            // Frames (layout, animations) come as the clock moves: time passes only with commands.
            ShadowChoreographer.setPaused(true);
            if (!open(launch, -1)) {
                throw new ClassNotFoundException(launch.getComponent().getClassName() + " is not in the build");
            }
            settle(true);
            toastsSeen = ShadowToast.shownToastCount();
            out.println(HELP);
            show();
            readCommands();
        } finally {
            while (!stack.isEmpty()) {
                stack.remove(stack.size() - 1).close();
            }
            services.values().forEach(ServiceController::destroy);
            gateway.close();
            cloud.stop();
        }
    }

    /**
     * Wi-Fi on with this machine's loopback as the phone's address, location on, Bluetooth LE on,
     * and in range: the inverter "Q-…" and two Wi-Fi modules "G-…", one set up through BluFi.
     */
    private void preparePhone(Application app) throws Exception {
        // The app's content providers start with it, as the system starts them (ML Kit's among them).
        ProviderInfo[] providers = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers;
        for (ProviderInfo provider : providers == null ? new ProviderInfo[0] : providers) {
            Robolectric.setupContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class),
                    provider.authority);
        }
        app.sendStickyBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_ENABLED));
        List<android.net.wifi.ScanResult> networks = new ArrayList<>();
        for (String[] network : WIFI_NETWORKS) {
            android.net.wifi.ScanResult found = ShadowScanResult.newInstance(network[0], network[1], network[2],
                    Integer.parseInt(network[3]), Integer.parseInt(network[4]));
            found.setWifiSsid(WifiSsid.fromBytes(network[0].getBytes(StandardCharsets.UTF_8)));
            networks.add(found);
        }
        shadowOf(app.getSystemService(WifiManager.class)).setScanResults(networks);
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        LinkProperties link = new LinkProperties();
        link.addLinkAddress(new LinkAddress("127.0.0.1/8"));
        shadowOf(connectivity).setLinkProperties(connectivity.getActiveNetwork(), link);
        shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(HERE[0]);
        here.setLongitude(HERE[1]);
        here.setAccuracy(10);
        here.setTime(System.currentTimeMillis());
        shadowOf(app.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        out.println("Location: a fix at " + HERE[0] + ", " + HERE[1]);
        out.println("Wi-Fi networks in range: " + WIFI_NETWORKS[0][0] + ", " + WIFI_NETWORKS[1][0]);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        BluetoothAdapter adapter = app.getSystemService(BluetoothManager.class).getAdapter();
        adapter.enable();
        scanner = adapter.getBluetoothLeScanner();
        QueenbeeInverter inverter = new QueenbeeInverter(INVERTER_ID);
        inRange(adapter, "00:11:22:33:44:01", "Q-" + INVERTER_ID, inverter::attach);
        inRange(adapter, "00:11:22:33:44:02", "G-1A2B3C4D5E", new WifiModule("G-1A2B3C4D5E", WifiModule.BLUFI)::attach);
        inRange(adapter, "00:11:22:33:44:03", "G-12AB34CD", new WifiModule("G-12AB34CD", WifiModule.PLAIN)::attach);
        out.println("Bluetooth LE in range: Q-" + INVERTER_ID + " (inverter), G-1A2B3C4D5E and G-12AB34CD (Wi-Fi modules)");
    }

    /** A device that every scan the app starts finds, served by serve when the app connects. */
    private void inRange(BluetoothAdapter adapter, String address, String name, Consumer<BluetoothGatt> serve) {
        BluetoothDevice device = adapter.getRemoteDevice(address);
        shadowOf(device).setName(name);
        peripherals.add(new Peripheral(device, serve));
    }

    private void readCommands() throws IOException {
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while (!stack.isEmpty() && (line = in.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty()) {
                continue;
            }
            String[] words = line.split("\\s+", 3);
            String command = words[0];
            String rest = line.substring(command.length()).trim();
            if (command.equals("quit")) {
                break;
            }
            List<View> before = windows();
            try {
                switch (command) {
                    case "show":
                        show();
                        break;
                    case "tap":
                        tap(rest);
                        break;
                    case "drag":
                        drag(rest);
                        break;
                    case "hold":
                        hold(rest);
                        break;
                    case "type":
                        type(words.length > 1 ? words[1] : "", words.length > 2 ? words[2] : "");
                        break;
                    case "enter":
                        enter();
                        break;
                    case "pull":
                        refreshLayout(rest).autoRefresh();
                        out.println("ok");
                        break;
                    case "more":
                        more(rest);
                        break;
                    case "scan":
                        scan(rest);
                        break;
                    case "publish":
                        publish(words.length > 1 ? words[1] : "", words.length > 2 ? words[2] : "");
                        break;
                    case "map":
                        tapMap(rest);
                        break;
                    case "picture":
                        picture(rest);
                        break;
                    case "back":
                        back();
                        break;
                    case "shot":
                        shot(rest);
                        break;
                    case "wait":
                        waitFor(words.length > 1 && words[1].matches("\\d+") ? Long.parseLong(words[1]) : -1);
                        break;
                    case "power", "energy", "readings", "honeybee", "battery", "meter", "weather", "alarm", "settings", "gateway", "swarm", "message", "whitelist", "qr", "release":
                        out.println(CloudVerbs.run(cloud, gateway, line));
                        break;
                    default:
                        throw new Mistake(HELP);
                }
            } catch (Mistake e) {
                out.println("? " + e.getMessage());
            } catch (Throwable e) {
                out.println("error: " + e); // thrown by the app
                e.printStackTrace();
            }
            try {
                settle(true);
            } catch (Throwable e) {
                out.println("error: " + e);
                e.printStackTrace();
            }
            reportToasts();
            if (stack.isEmpty()) {
                out.println("(the app closed)");
            } else if (!windows().equals(before)) {
                show(); // another activity, dialog or popup came to the front
            }
        }
    }

    // ---- activities ----

    private Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).controller.get();
    }

    /**
     * Builds the intent's activity and brings it to the front, as the system would; false when
     * the activity is not in the build or not the app's.
     */
    private boolean open(Intent intent, int requestCode) {
        if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
            return false; // the system's permission dialog: answered by answerPermissions
        }
        ComponentName component = intent.getComponent();
        if (component == null) {
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
            if (info == null || info.activityInfo == null) {
                out.println("(started outside the app: " + intent + ")");
                return false;
            }
            component = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
        }
        Class<? extends Activity> type;
        try {
            type = Class.forName(component.getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            out.println("(cannot open " + component.getClassName() + ": not in the build)");
            return false;
        }
        Entry below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        if (below != null) {
            below.pause();
        }
        // A cleared task keeps nothing; clear-top keeps what lies under the activity's own
        // instance, which is made anew.
        int keep = stack.size();
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            keep = 0;
        } else if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (stack.get(i).controller.get().getClass() == type) {
                    keep = i;
                    break;
                }
            }
        }
        while (stack.size() > keep) {
            stack.remove(stack.size() - 1).close();
        }
        stack.add(new Entry(Robolectric.buildActivity(type, intent).setup(), requestCode));
        if (below != null && stack.contains(below)) {
            below.stop();
        }
        return true;
    }

    /**
     * Runs what is due on the main looper, then follows the app as the phone would: opens the
     * activities it started and takes away those that finished (returning results and resuming the
     * one beneath), runs the services it started, answers permission requests, lets the devices it
     * connects to answer, and finishes page loads. frame: let one frame's time pass first, as after
     * a person's action.
     */
    private void settle(boolean frame) throws IOException {
        if (frame) {
            ShadowLooper.idleMainLooper(ShadowChoreographer.getFrameDelay().toMillis(), TimeUnit.MILLISECONDS);
        }
        for (int round = 0; round < 20; round++) {
            ShadowLooper.idleMainLooper();
            boolean changed = false;
            // Each start is recorded twice, as an intent and with its request code: take both.
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (started != null) {
                ShadowActivity.IntentForResult request = stack.isEmpty()
                        ? null : shadowOf(top()).getNextStartedActivityForResult();
                open(started, request != null && request.intent == started ? request.requestCode : -1);
                ShadowLooper.idleMainLooper(ShadowChoreographer.getFrameDelay().toMillis(), TimeUnit.MILLISECONDS);
                changed = true;
            }
            for (int i = stack.size() - 1; i >= 0; i--) {
                Entry entry = stack.get(i);
                Activity activity = entry.controller.get();
                if (!activity.isFinishing()) {
                    continue;
                }
                boolean wasTop = i == stack.size() - 1;
                stack.remove(i);
                if (wasTop && i > 0) {
                    Entry under = stack.get(i - 1);
                    entry.pause();
                    if (entry.requestCode >= 0) {
                        ShadowActivity result = shadowOf(activity);
                        shadowOf(under.controller.get()).callOnActivityResult(entry.requestCode,
                                result.getResultCode(), result.getResultIntent());
                    }
                    if (!under.controller.get().isFinishing()) {
                        under.resume();
                    }
                }
                entry.close();
                changed = true;
            }
            changed |= runServices();
            changed |= answerPermissions();
            changed |= servePeripherals();
            changed |= finishPageLoads();
            changed |= answerMapPages();
            answerDiscovery();
            reportNotifications();
            if (!changed) {
                break;
            }
        }
        String locales = AppCompatDelegate.getApplicationLocales().toLanguageTags();
        if (!locales.equals(appLocales)) {
            appLocales = locales;
            relocalize();
        }
        drawFrame();
    }

    /**
     * What a phone does each frame after layout: draws each window on the screen whose views changed
     * since it was last drawn (scrollers and pagers move on as they are drawn), and gives each
     * SurfaceView shown a surface, taking it from those no longer shown.
     */
    private void drawFrame() {
        for (View window : windows()) {
            if (window.getWidth() <= 0 || window.getHeight() <= 0 || drawn.contains(window) && !window.isDirty()) {
                continue;
            }
            if (frame == null || frame.getWidth() < window.getWidth() || frame.getHeight() < window.getHeight()) {
                frame = Bitmap.createBitmap(Math.max(window.getWidth(), frame == null ? 0 : frame.getWidth()),
                        Math.max(window.getHeight(), frame == null ? 0 : frame.getHeight()), Bitmap.Config.ARGB_8888);
            }
            window.draw(new Canvas(frame));
            drawn.add(window);
        }
        List<SurfaceView> shown = surfaceViews();
        for (SurfaceView view : new ArrayList<>(PhoneSurfaceView.withSurface())) {
            if (!shown.contains(view)) {
                PhoneSurfaceView.of(view).destroy();
            }
        }
        for (SurfaceView view : shown) {
            PhoneSurfaceView.of(view).show(view.getWidth(), view.getHeight());
        }
    }

    /** The SurfaceViews of the windows on the screen that are shown and have a size. */
    private List<SurfaceView> surfaceViews() {
        List<SurfaceView> found = viewsOf(SurfaceView.class, windows());
        found.removeIf(view -> view.getWidth() <= 0 || view.getHeight() <= 0);
        return found;
    }

    /** The views of that type in those windows that are shown, on the screen or scrolled off it. */
    private static <T extends View> List<T> viewsOf(Class<T> type, List<View> windows) {
        List<T> found = new ArrayList<>();
        for (View window : windows) {
            List<View> views = new ArrayList<>();
            collect(window, views, false);
            for (View view : views) {
                if (type.isInstance(view)) {
                    found.add(type.cast(view));
                }
            }
        }
        return found;
    }

    /** As the system does when the app's language is set: the new locale, and each open screen made anew. */
    private void relocalize() {
        Locale locale = AppCompatDelegate.getApplicationLocales().get(0);
        if (locale == null) {
            return;
        }
        RuntimeEnvironment.setQualifiers("+" + locale.getLanguage()
                + (locale.getCountry().isEmpty() ? "" : "-r" + locale.getCountry()));
        for (int i = 0; i < stack.size(); i++) {
            Entry old = stack.get(i);
            Bundle state = new Bundle();
            old.stop();
            old.controller.saveInstanceState(state);
            old.close();
            Activity activity = old.controller.get();
            Entry entry = new Entry(Robolectric.buildActivity(activity.getClass(), activity.getIntent()).setup(state),
                    old.requestCode);
            if (i < stack.size() - 1) {
                entry.stop();
            }
            stack.set(i, entry);
        }
        ShadowLooper.idleMainLooper();
        out.println("(language " + appLocales + ": the open screens are made anew)");
    }

    /** Creates each service the app starts (one instance each) and hands it the start; destroys stopped ones. */
    private boolean runServices() {
        Application app = RuntimeEnvironment.getApplication();
        boolean changed = false;
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            changed = true;
            ComponentName component = intent.getComponent();
            if (component == null) {
                ResolveInfo info = app.getPackageManager().resolveService(intent, 0);
                if (info == null) {
                    out.println("(service outside the app: " + intent + ")");
                    continue;
                }
                component = new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name);
            }
            ServiceController<? extends Service> service = services.get(component);
            if (service == null) {
                try {
                    service = Robolectric.buildService(Class.forName(component.getClassName()).asSubclass(Service.class),
                            intent).create();
                } catch (ClassNotFoundException e) {
                    out.println("(cannot start " + component.getClassName() + ": not in the build)");
                    continue;
                }
                services.put(component, service);
            }
            service.get().onStartCommand(intent, 0, ++startIds);
        }
        while ((intent = shadowOf(app).getNextStoppedService()) != null) {
            changed = true;
            ServiceController<? extends Service> service = services.remove(intent.getComponent());
            if (service != null) {
                service.destroy();
            }
        }
        return changed;
    }

    /** Answers each permission request as a person tapping Allow. */
    private boolean answerPermissions() {
        boolean changed = false;
        for (Entry entry : new ArrayList<>(stack)) {
            Activity activity = entry.controller.get();
            ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
            if (request == null || request == entry.answered) {
                continue;
            }
            entry.answered = request;
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
            out.println("permission granted: " + String.join(", ", request.requestedPermissions));
            int[] results = new int[request.requestedPermissions.length]; // all PERMISSION_GRANTED (0)
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
            changed = true;
        }
        return changed;
    }

    /** The devices in range answer each scan the app started, and serve each GATT connection it opened since, once, unless the app closed it. */
    private boolean servePeripherals() {
        boolean changed = false;
        for (ScanCallback scan : shadowOf(scanner).getScanCallbacks()) {
            if (scansSeen.add(scan)) {
                for (Peripheral peripheral : peripherals) {
                    scan.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, peripheral.advertisement);
                }
                changed = true;
            }
        }
        for (Peripheral peripheral : peripherals) {
            List<BluetoothGatt> opened = shadowOf(peripheral.device).getBluetoothGatts();
            for (; peripheral.served < opened.size(); peripheral.served++) {
                BluetoothGatt gatt = opened.get(peripheral.served);
                if (!shadowOf(gatt).isClosed()) {
                    out.println("Bluetooth: the app connected to " + peripheral.device.getName());
                    peripheral.serve.accept(gatt);
                    changed = true;
                }
            }
        }
        return changed;
    }

    /**
     * The gateway hears each discovery broadcast the app sends (the app, bound to the discovery
     * port itself, logs it as it hears it back) and answers it.
     */
    private void answerDiscovery() throws IOException {
        int heard = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("NettyUDP")) {
            if (item.msg.startsWith(DISCOVERY_HEARD)) {
                heard++;
            }
        }
        for (; broadcastsAnswered < heard; broadcastsAnswered++) {
            gateway.announce(DISCOVERY_PORT);
        }
    }

    /** Each page a WebView loads reports finished, as on a phone. */
    private boolean finishPageLoads() {
        boolean changed = false;
        for (WebView web : viewsOf(WebView.class, rootViews())) {
            ShadowWebView page = shadowOf(web);
            String url = page.getLastLoadedUrl();
            if (url == null || url.startsWith("javascript:") || url.equals(pagesLoaded.put(web, url))) {
                continue;
            }
            if (page.getWebChromeClient() != null) {
                page.getWebChromeClient().onProgressChanged(web, 100);
            }
            if (page.getWebViewClient() != null) {
                page.getWebViewClient().onPageStarted(web, url, null);
                page.getWebViewClient().onPageFinished(web, url);
            }
            changed = true;
        }
        return changed;
    }

    /** The map pages on the screen: the page's side the phone keeps for each. */
    private static List<PhoneWebView> mapPages() {
        List<PhoneWebView> pages = new ArrayList<>();
        for (WebView web : viewsOf(WebView.class, rootViews())) {
            if (MAP_PAGE.equals(shadowOf(web).getLastLoadedUrl())) {
                pages.add(Shadow.extract(web));
            }
        }
        return pages;
    }

    /**
     * The map page's side (assets/leaflet/map.html): it keeps the marker the app places and answers
     * saveMarkerPosition() with the marker's position through the page's AndroidInterface.
     */
    private boolean answerMapPages() {
        boolean changed = false;
        for (PhoneWebView page : mapPages()) {
            while (!page.scripts.isEmpty()) {
                String script = page.scripts.remove(0);
                Matcher placed = MARKER.matcher(script);
                if (placed.find()) {
                    page.marker = new double[] {Double.parseDouble(placed.group(1)), Double.parseDouble(placed.group(2))};
                }
                if (script.contains("saveMarkerPosition()") && page.marker != null) {
                    Object bridge = page.getJavascriptInterface("AndroidInterface");
                    try {
                        bridge.getClass().getMethod("onSaveMarkerPosition", String.class).invoke(bridge,
                                "{\"lat\":" + page.marker[0] + ",\"lng\":" + page.marker[1] + "}");
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException("the map page's AndroidInterface: " + e, e);
                    }
                    changed = true;
                }
            }
        }
        return changed;
    }

    /**
     * A tap on the map at a place: the page moves its marker there, as its click handler does. An
     * address after it (COUNTRY|PROVINCE|CITY|DISTRICT|STREET) is what the geocoder gives for the place.
     */
    private void tapMap(String place) {
        Matcher at = Pattern.compile("(-?\\d+(?:\\.\\d+)?) (-?\\d+(?:\\.\\d+)?)(?: (.+))?").matcher(place);
        if (!at.matches()) {
            throw new Mistake("map LAT LNG [COUNTRY|PROVINCE|CITY|DISTRICT|STREET]");
        }
        List<PhoneWebView> pages = mapPages();
        if (pages.isEmpty()) {
            throw new Mistake("no map is on the screen");
        }
        double[] marker = {Double.parseDouble(at.group(1)), Double.parseDouble(at.group(2))};
        pages.get(pages.size() - 1).marker = marker;
        if (at.group(3) != null) {
            String[] parts = Arrays.copyOf(at.group(3).split("\\|", -1), 5);
            Address address = new Address(Locale.getDefault());
            address.setLatitude(marker[0]);
            address.setLongitude(marker[1]);
            address.setCountryName(parts[0]);
            address.setAdminArea(parts[1]);
            address.setLocality(parts[2]);
            address.setSubLocality(parts[3]);
            address.setThoroughfare(parts[4]);
            address.setFeatureName(parts[4]);
            PhoneGeocoder.PLACES.put(List.of(marker[0], marker[1]), address);
        }
        out.println("ok");
    }

    private void reportNotifications() {
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        for (StatusBarNotification posted : manager.getActiveNotifications()) {
            Notification notification = posted.getNotification();
            if (notificationsSeen.add(notification)) {
                lastNotification = posted;
                out.println("notification: \"" + notification.extras.getCharSequence(Notification.EXTRA_TITLE)
                        + "\" \"" + notification.extras.getCharSequence(Notification.EXTRA_TEXT) + "\"");
            }
        }
    }

    // ---- the screen ----

    /** The windows on the screen, as the window manager holds them, the back one first. */
    private static List<View> rootViews() {
        WindowManager manager = RuntimeEnvironment.getApplication().getSystemService(WindowManager.class);
        return ((ShadowWindowManagerImpl) Shadow.extract(manager)).getViews();
    }

    /**
     * The windows a finger can reach, the front one first: the top activity's dialogs and popups,
     * the last opened first, then its own.
     */
    private List<View> windows() {
        List<View> windows = new ArrayList<>();
        if (stack.isEmpty()) {
            return windows;
        }
        List<View> roots = rootViews();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View root = roots.get(i);
            int type = ((WindowManager.LayoutParams) root.getLayoutParams()).type;
            if (root.getVisibility() == View.VISIBLE
                    && type > WindowManager.LayoutParams.TYPE_BASE_APPLICATION
                    && type < WindowManager.LayoutParams.FIRST_SYSTEM_WINDOW && activityOf(root.getContext()) == top()) {
                windows.add(root);
            }
        }
        windows.add(top().getWindow().getDecorView());
        return windows;
    }

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    private void show() {
        Activity activity = top();
        out.println("== " + activity.getClass().getSimpleName() + " (" + activity.getClass().getName() + ")");
        for (View window : windows()) {
            if (window != activity.getWindow().getDecorView()) {
                boolean dialog = ((WindowManager.LayoutParams) window.getLayoutParams()).type
                        == WindowManager.LayoutParams.TYPE_APPLICATION;
                out.println(dialog ? "-- dialog" : "-- popup");
            }
            List<View> views = new ArrayList<>();
            collect(window, views, true);
            // A page is listed with what it shows, even where the layout gives it no room.
            List<View> all = new ArrayList<>();
            collect(window, all, false);
            for (View view : all) {
                int[] at = new int[2];
                view.getLocationOnScreen(at);
                if (view instanceof WebView && !views.contains(view) && at[0] >= 0 && at[0] < window.getWidth()) {
                    views.add(view);
                }
            }
            for (View view : views) {
                String id = idName(view);
                String name = id != null ? id : iconName(view);
                boolean ours = id != null && activity.getPackageName().equals(packageOf(view)) || name != null && id == null;
                StringBuilder row = new StringBuilder("  ").append(name == null ? "-" : name)
                        .append("  ").append(view.getClass().getSimpleName());
                if (view instanceof WebView) {
                    ShadowWebView page = shadowOf((WebView) view);
                    out.println(row.append(" url \"").append(page.getLastLoadedUrl()).append("\" js \"")
                            .append(page.getLastEvaluatedJavascript()).append('"').append(((PhoneWebView) page).marker == null
                                    ? "" : " marker " + ((PhoneWebView) page).marker[0] + "," + ((PhoneWebView) page).marker[1]));
                    continue;
                }
                String text = view instanceof TextView ? ((TextView) view).getText().toString() : "";
                // Layouts are named only where a finger can tap them.
                if (!ours && text.isEmpty() || view instanceof ViewGroup && !view.isClickable()) {
                    continue;
                }
                if (view instanceof TextView) {
                    row.append(" \"").append(text.replace("\n", "\\n")).append('"');
                    CharSequence hint = ((TextView) view).getHint();
                    if (view instanceof EditText && hint != null) {
                        row.append(" hint \"").append(hint).append('"');
                    }
                }
                if (view instanceof CompoundButton && ((CompoundButton) view).isChecked()) {
                    row.append(" (checked)");
                }
                if (!view.isEnabled()) {
                    row.append(" (disabled)");
                }
                out.println(row);
            }
        }
    }

    /** The shown views under view, in drawing order; onScreen: only those not scrolled or paged away. */
    private static void collect(View view, List<View> views, boolean onScreen) {
        if (view.getVisibility() != View.VISIBLE || onScreen && !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        views.add(view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), views, onScreen);
            }
        }
    }

    private static String idName(View view) {
        if (view.getId() == View.NO_ID || (view.getId() >>> 24) == 0) { // none, or made at run time
            return null;
        }
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** An icon the code added to a TitleBar is named by its picture. */
    private static String iconName(View view) {
        if (!(view instanceof ImageView) || !(view.getTag() instanceof TitleBar.Action)) {
            return null;
        }
        try {
            return view.getResources().getResourceEntryName(((TitleBar.Action) view.getTag()).getDrawable());
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String packageOf(View view) {
        try {
            return view.getResources().getResourcePackageName(view.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * The view of the front window with this id or icon name, else with this text: one on the
     * screen, else one a person would scroll to, which is brought into view.
     */
    private View find(String key) {
        // "Total#2": the second view so named or reading so, in the order show lists them.
        int nth = 1;
        Matcher numbered = Pattern.compile("(.+)#(\\d+)").matcher(key);
        if (numbered.matches() && Integer.parseInt(numbered.group(2)) > 0) {
            key = numbered.group(1);
            nth = Integer.parseInt(numbered.group(2));
        }
        for (boolean onScreen : new boolean[] {true, false}) {
            int seen = 0;
            for (View root : reachable()) {
                List<View> views = new ArrayList<>();
                collect(root, views, onScreen);
                List<View> found = match(views, key);
                if (seen + found.size() >= nth) {
                    View view = found.get(nth - seen - 1);
                    if (!onScreen) {
                        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
                    }
                    return view;
                }
                seen += found.size();
            }
        }
        throw new Mistake("nothing on the screen is named or reads \"" + key + "\"" + (nth > 1 ? " " + nth + " times" : ""));
    }

    /** The windows a finger reaches, the front one first: down to the first that keeps touches from those beneath. */
    private List<View> reachable() {
        List<View> reachable = new ArrayList<>();
        for (View window : windows()) {
            reachable.add(window);
            int flags = ((WindowManager.LayoutParams) window.getLayoutParams()).flags;
            if ((flags & (WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)) == 0) {
                break;
            }
        }
        return reachable;
    }

    /**
     * By name, then by text as shown, then ignoring case and spaces around; a line break reads as a
     * space. Those of the first kind found, in the order shown.
     */
    private static List<View> match(List<View> views, String key) {
        List<View> found = new ArrayList<>();
        for (View view : views) {
            if (key.equals(idName(view)) || key.equals(iconName(view))) {
                found.add(view);
            }
        }
        for (boolean exact : new boolean[] {true, false}) {
            if (!found.isEmpty()) {
                break;
            }
            for (View view : views) {
                if (!(view instanceof TextView)) {
                    continue;
                }
                String text = ((TextView) view).getText().toString().replace('\n', ' ');
                if (exact ? key.equals(text) : key.equalsIgnoreCase(text.trim())) {
                    found.add(view);
                }
            }
        }
        return found;
    }

    /** Taps as a finger does: the view under it (or the nearest that takes taps) is pressed, then clicked. */
    private void tap(String key) throws Exception {
        if (key.equals("notification")) {
            tapNotification();
            return;
        }
        Matcher point = Pattern.compile("(.+) at " + NUMBER + " " + NUMBER).matcher(key);
        if (point.matches()) {
            touch(point.group(1), Float.parseFloat(point.group(2)), Float.parseFloat(point.group(3)),
                    Float.parseFloat(point.group(2)), Float.parseFloat(point.group(3)));
            return;
        }
        View view = find(key);
        View target = view;
        while (!target.isClickable() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        if (!target.isClickable()) {
            target = view;
        }
        if (!target.isEnabled()) {
            out.println("(disabled)");
            return;
        }
        target.setPressed(true);
        target.performClick();
        target.setPressed(false);
        out.println("ok");
    }

    /** drag KEY X1 Y1 X2 Y2: a finger put on the view at X1 Y1, moved to X2 Y2 and lifted. */
    private void drag(String line) throws Exception {
        Matcher points = Pattern.compile("(.+) " + NUMBER + " " + NUMBER + " " + NUMBER + " " + NUMBER).matcher(line);
        if (!points.matches()) {
            throw new Mistake("drag <id name or text> X1 Y1 X2 Y2");
        }
        touch(points.group(1), Float.parseFloat(points.group(2)), Float.parseFloat(points.group(3)),
                Float.parseFloat(points.group(4)), Float.parseFloat(points.group(5)));
    }

    /**
     * A finger on the view at x1, y1 (pixels from its top left corner, as in a shot), moved to x2, y2
     * over ten frames (none for a tap), then lifted: the touches go to its window as the screen sends them.
     */
    private void touch(String key, float x1, float y1, float x2, float y2) throws Exception {
        View view = find(key);
        if (x1 < 0 || y1 < 0 || x1 >= view.getWidth() || y1 >= view.getHeight()) {
            throw new Mistake(key + " is " + view.getWidth() + "x" + view.getHeight() + " pixels: " + x1 + " " + y1
                    + " is outside it");
        }
        View window = view.getRootView();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        long down = SystemClock.uptimeMillis();
        int steps = x1 == x2 && y1 == y2 ? 0 : 10;
        touchEvent(window, down, MotionEvent.ACTION_DOWN, at[0] + x1, at[1] + y1);
        for (int i = 1; i <= steps; i++) {
            nextFrame();
            touchEvent(window, down, MotionEvent.ACTION_MOVE, at[0] + x1 + (x2 - x1) * i / steps,
                    at[1] + y1 + (y2 - y1) * i / steps);
        }
        nextFrame();
        touchEvent(window, down, MotionEvent.ACTION_UP, at[0] + x2, at[1] + y2);
        out.println("ok");
    }

    private static void touchEvent(View window, long downTime, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
        event.setSource(InputDevice.SOURCE_TOUCHSCREEN);
        window.dispatchTouchEvent(event);
        event.recycle();
    }

    /** One frame's time passes, on the app's clock and in real time (for what the app draws on its own threads). */
    private void nextFrame() throws Exception {
        Thread.sleep(ShadowChoreographer.getFrameDelay().toMillis());
        settle(true);
    }

    /** A long press on the view, or the nearest one under the finger that takes long presses. */
    private void hold(String key) {
        View target = find(key);
        while (!target.isLongClickable() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        if (!target.isLongClickable() || !target.isEnabled()) {
            throw new Mistake("\"" + key + "\" does nothing when held");
        }
        target.setPressed(true);
        target.performLongClick();
        target.setPressed(false);
        out.println("ok");
    }

    /** Opens the latest notification's intent from the shade, as a tap on it does. */
    private void tapNotification() {
        if (lastNotification == null) {
            throw new Mistake("no notification has come");
        }
        Notification notification = lastNotification.getNotification();
        try {
            notification.contentIntent.send();
        } catch (android.app.PendingIntent.CanceledException e) {
            throw new Mistake("the notification's intent was cancelled");
        }
        if ((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0) {
            RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class)
                    .cancel(lastNotification.getTag(), lastNotification.getId());
        }
        out.println("ok");
    }

    /**
     * Types into the text field named id, or into the edit box inside the compound view of that name;
     * on a number picker (or its box), turns it to the entry showing text.
     */
    private void type(String id, String text) {
        View view = find(id);
        if (view instanceof NumberPicker || view.getParent() instanceof NumberPicker) {
            pick(view instanceof NumberPicker ? (NumberPicker) view : (NumberPicker) view.getParent(), text);
            return;
        }
        EditText field = null;
        if (view instanceof EditText) {
            field = (EditText) view;
        } else if (view instanceof ViewGroup) {
            List<View> inside = new ArrayList<>();
            collect(view, inside, false);
            for (View candidate : inside) {
                if (candidate instanceof EditText) {
                    field = (EditText) candidate;
                    break;
                }
            }
        }
        if (field == null) {
            throw new Mistake(id + " is not a text field");
        }
        field.requestFocus();
        field.setText(text);
        out.println("ok");
    }

    /** Turns the picker to the entry showing text, as the wheel does when turned (its listener told). */
    private void pick(NumberPicker picker, String text) {
        String[] shown = picker.getDisplayedValues();
        for (int value = picker.getMinValue(); value <= picker.getMaxValue(); value++) {
            String entry = shown != null ? shown[value - picker.getMinValue()] : String.valueOf(value);
            if (entry.equals(text)) {
                ReflectionHelpers.callInstanceMethod(picker, "setValueInternal",
                        ReflectionHelpers.ClassParameter.from(int.class, value),
                        ReflectionHelpers.ClassParameter.from(boolean.class, true));
                out.println("ok");
                return;
            }
        }
        throw new Mistake("the picker has no entry \"" + text + "\"" + (shown == null ? ""
                : ": " + String.join(" ", Arrays.copyOf(shown, Math.min(shown.length, 40)))
                + (shown.length > 40 ? " …" : "")));
    }

    /** The keyboard's action key on the focused field: the action its imeOptions name, else Done. */
    private void enter() {
        View focused = null;
        for (View window : windows()) {
            focused = focused != null ? focused : window.findFocus();
        }
        if (!(focused instanceof TextView)) {
            throw new Mistake("no text field has the focus: type into one first");
        }
        int action = ((TextView) focused).getImeOptions() & EditorInfo.IME_MASK_ACTION;
        ((TextView) focused).onEditorAction(action == EditorInfo.IME_ACTION_UNSPECIFIED
                || action == EditorInfo.IME_ACTION_NONE ? EditorInfo.IME_ACTION_DONE : action);
        out.println("ok");
    }

    /** The pull-to-refresh layout named key, around the view named key, or inside it. */
    private RefreshLayout refreshLayout(String key) {
        View view = find(key);
        for (View around = view; around != null;
                around = around.getParent() instanceof View ? (View) around.getParent() : null) {
            if (around instanceof RefreshLayout) {
                return (RefreshLayout) around;
            }
        }
        List<View> inside = new ArrayList<>();
        collect(view, inside, false);
        for (View candidate : inside) {
            if (candidate instanceof RefreshLayout) {
                return (RefreshLayout) candidate;
            }
        }
        throw new Mistake(key + " is not a list that can be pulled or paged");
    }

    /** Scrolls the list to its end and on past it, as a finger does to load the next page. */
    private void more(String key) {
        RefreshLayout layout = refreshLayout(key);
        List<View> inside = new ArrayList<>();
        collect(layout.getLayout(), inside, false);
        for (View view : inside) {
            if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null) {
                int count = ((RecyclerView) view).getAdapter().getItemCount();
                if (count > 0) {
                    ((RecyclerView) view).scrollToPosition(count - 1);
                }
                break;
            } else if (view instanceof AbsListView && ((AbsListView) view).getCount() > 0) {
                ((AbsListView) view).setSelection(((AbsListView) view).getCount() - 1);
                break;
            }
        }
        layout.autoLoadMore();
        out.println("ok");
    }

    /** The camera sees a code: the open scanner takes text as the code its analyzer found. */
    private void scan(String text) {
        if (!(top() instanceof ScannerActivity)) {
            throw new Mistake("no scanner is open");
        }
        top().setResult(Activity.RESULT_OK, new Intent().putExtra("codes", text));
        top().finish();
        out.println("ok");
    }

    /**
     * Puts a picture of a Code 128 barcode reading text in the phone's Pictures folder: the next
     * picture the gallery or the camera gives.
     */
    private void picture(String text) throws IOException {
        if (text.isEmpty()) {
            throw new Mistake("picture TEXT");
        }
        File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (!folder.isDirectory() && !folder.mkdirs()) {
            throw new IOException("cannot make " + folder);
        }
        barcodePicture(text, new File(folder, String.format(Locale.ROOT, "barcode_%03d.png", ++pictures)));
        out.println("ok: the next picture shows the barcode of " + text);
    }

    /** Writes a PNG picture of a Code 128 barcode reading text (ZXing's writer) to file. */
    public static void barcodePicture(String text, File file) throws IOException {
        BitMatrix bars = new Code128Writer().encode(text, BarcodeFormat.CODE_128, 480, 160);
        int[] pixels = new int[bars.getWidth() * bars.getHeight()];
        for (int y = 0; y < bars.getHeight(); y++) {
            for (int x = 0; x < bars.getWidth(); x++) {
                pixels[y * bars.getWidth() + x] = bars.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(pixels, bars.getWidth(), bars.getHeight(), Bitmap.Config.ARGB_8888);
        try (OutputStream stream = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
    }

    /** Publishes text to the broker under topic, kept there for a client that subscribes later. */
    private void publish(String topic, String text) throws Exception {
        if (topic.isEmpty() || text.isEmpty()) {
            throw new Mistake("publish TOPIC TEXT");
        }
        MqttClient sender = new MqttClient(System.getProperty(com.ralrevo.app.service.MqttClient.SERVER_URI_PROPERTY),
                "phone-publisher", new MemoryPersistence());
        sender.connect();
        sender.publish(topic, text.getBytes(StandardCharsets.UTF_8), 1, true);
        sender.disconnect();
        sender.close();
        out.println("ok");
    }

    /** Presses the back key on the front window: a popup's, a dialog's or the activity's. */
    private void back() {
        View front = windows().get(0);
        long now = SystemClock.uptimeMillis();
        front.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0));
        front.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0));
        out.println("ok");
    }

    private void shot(String file) throws Exception {
        View root = top().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        List<View> windows = windows();
        // windows() lists the front first: draw from the back, dialogs and popups placed by their gravity.
        for (int i = windows.size() - 1; i >= 0; i--) {
            View window = windows.get(i);
            int save = canvas.save();
            if (i < windows.size() - 1) {
                WindowManager.LayoutParams params = (WindowManager.LayoutParams) window.getLayoutParams();
                if ((params.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                    canvas.drawColor(Color.argb((int) (params.dimAmount * 255), 0, 0, 0));
                }
                Rect place = new Rect();
                Gravity.apply(params.gravity, window.getWidth(), window.getHeight(),
                        new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), params.x, params.y, place);
                canvas.translate(place.left, place.top);
            }
            window.draw(canvas);
            // Each surface of the window, where its view shows (it covers the views over it).
            for (SurfaceView view : PhoneSurfaceView.withSurface().toArray(new SurfaceView[0])) {
                Rect shown = new Rect();
                if (view.getRootView() == window && view.getGlobalVisibleRect(shown)) {
                    int[] at = new int[2];
                    view.getLocationInWindow(at);
                    canvas.save();
                    canvas.clipRect(shown);
                    if (!PhoneSurfaceView.of(view).drawOn(canvas, at[0], at[1])) {
                        out.println("(" + idName(view) + ": the app is still drawing a frame)");
                    }
                    canvas.restore();
                }
            }
            canvas.restoreToCount(save);
        }
        try (OutputStream stream = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        out.println("saved " + file + " (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");
    }

    /** Lets ms pass on the app's clock and in real time, so replies from the network come in. */
    private void waitFor(long ms) throws Exception {
        if (ms < 0) {
            throw new Mistake("wait MS");
        }
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        for (long left = ms; left > 0; left -= 20) {
            long step = Math.min(20, left);
            Thread.sleep(step);
            main.idleFor(Duration.ofMillis(step));
            settle(false);
        }
        out.println("ok");
    }

    private void reportToasts() {
        int count = ShadowToast.shownToastCount();
        if (count != toastsSeen) {
            toastsSeen = count;
            out.println("toast: \"" + ShadowToast.getTextOfLatestToast() + "\"");
        }
    }
}
