package com.calnevex.dealerapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.calnevex.dealerapp.pro.ui.ActionBarTabs;
import com.calnevex.dealerapp.pro.ui.SplashScreen;
import com.calnevex.dealerapp.stub.DealerServer;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code39Writer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/** The host's part for tests and the launcher: the stand-in server, the launcher intent, the user's taps between screens. */
public final class Host {
    /**
     * Keeps each opened activity's controller so back() can drive its lifecycle; launch() clears
     * it, and the splash screen is never added.
     */
    private static final Map<Activity, ActivityController<? extends Activity>> opened =
            new HashMap<Activity, ActivityController<? extends Activity>>();

    private Host() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts the stand-in server on the address that R.string.appcenter names. */
    public static void startServer() throws Exception {
        // Only the port is taken from the address; without an explicit port, getPort gives -1.
        DealerServer.start(URI.create(app().getString(R.string.appcenter)).getPort());
    }

    /** Lets the main looper and the background tasks run for the given time. */
    public static void run(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        // The do-while idles at least once, even for 0 ms.
        do {
            // Each round advances the main looper's clock by 50 ms, and the sleep gives background
            // task threads real time to post back.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
    }

    /** Runs until an activity is started, and returns its intent (null when none is started in time). */
    public static Intent nextStarted(long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (System.currentTimeMillis() < end) {
            // The timeout is checked only between rounds, so the wait can run a little over.
            run(50);
            // getNextStartedActivity removes the intent it returns, so each started screen is
            // reported once.
            Intent next = shadowOf(app()).getNextStartedActivity();
            if (next != null) {
                return next;
            }
        }
        return null;
    }

    /** Creates, starts and resumes the activity an intent names, as the system would, and lets its tasks run. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) throws Exception {
        // The intent must name an explicit component; an intent without one fails here.
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        // setup() runs create, start, postCreate, resume and makes the activity visible.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.put(controller.get(), controller);
        // 500 ms for the tasks that onCreate started.
        run(500);
        return controller.get();
    }

    /**
     * Goes back to an opened activity, as the system does: the opened activities that have finished are paused and
     * destroyed, then it is paused and resumed.
     */
    public static void back(Activity activity) throws InterruptedException {
        // Iterates over a copy because entries are removed inside the loop.
        for (Activity finished : new ArrayList<Activity>(opened.keySet())) {
            if (finished != activity && finished.isFinishing()) {
                // Lifecycle order matters: pause, then stop, then destroy.
                opened.remove(finished).pause().stop().destroy();
            }
        }
        // The target must have come through open(), or get returns null; pausing and resuming
        // replays its return to the front.
        opened.get(activity).pause().resume();
        run(500);
    }

    /** Launches the app from the launcher with its permissions granted; returns the splash screen. */
    public static SplashScreen launch() throws Exception {
        // Forgets the screens of an earlier launch in the same test.
        opened.clear();
        startServer();
        // Granted up front so no runtime permission request stops the flow.
        shadowOf(app()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.ACCESS_FINE_LOCATION", "android.permission.CALL_PHONE", "android.permission.CAMERA");
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app(), SplashScreen.class);
        // The splash screen is not kept in opened, so back() cannot return to it.
        return Robolectric.buildActivity(SplashScreen.class, launcher).setup().get();
    }

    /** Starts the app as a new user: accepts the privacy policy, chooses the first location; returns the home screen. */
    public static ActionBarTabs startAtHome() throws Exception {
        launch();
        Activity screen = open(nextStarted(20000));
        while (!(screen instanceof ActionBarTabs)) {
            tapForward(screen);
            screen = open(nextStarted(20000));
        }
        return (ActionBarTabs) screen;
    }

    /** What a new user taps to go on from the privacy policy and the location chooser. */
    public static void tapForward(Activity screen) {
        // The policy screen is recognised by its accept button; any other screen is taken as the
        // location chooser.
        if (screen.findViewById(R.id.privacyPolicyAcceptButton) != null) {
            screen.findViewById(R.id.privacyPolicyAcceptButton).performClick();
        } else {
            ListView locations = (ListView) screen.findViewById(R.id.locationSelectorList);
            // getChildAt(0) is null until the list has laid out its rows.
            locations.performItemClick(locations.getChildAt(0), 0, 0);
        }
    }

    /** Taps what shows a text (the clickable view around its first visible occurrence) and lets the tasks run. */
    public static void tap(Activity activity, String text) throws InterruptedException {
        View view = find(activity.getWindow().getDecorView(), text);
        // The text must be visible; the walk goes up to the nearest view with a click listener.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        run(500);
    }

    private static View find(View view, String text) {
        // Exact, visible matches only; the search is depth-first, so the first match in view order
        // wins.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A grey Y800 camera frame with the text drawn as a Code 39 barcode across its middle. */
    public static byte[] barcodeFrame(String text, int width, int height) throws Exception {
        // The text must fit in width - 40 pixels. Example: a 640x480 frame gets a code 600 wide
        // and 160 high.
        BitMatrix code = new Code39Writer().encode(text, BarcodeFormat.CODE_39, width - 40, height / 3);
        byte[] frame = new byte[width * height];
        // One luminance byte per pixel: a light 200 ground with bars of 20.
        Arrays.fill(frame, (byte) 200);
        for (int y = 0; y < code.getHeight(); y++) {
            for (int x = 0; x < code.getWidth(); x++) {
                if (code.get(x, y)) {
                    // The code starts one third down and 20 pixels in; for 640x480 that is row
                    // 160, column 20.
                    frame[(y + height / 3) * width + x + 20] = 20;
                }
            }
        }
        return frame;
    }

    /** The visible texts of a screen, joined by " | ". */
    public static String texts(Activity activity) {
        StringBuilder texts = new StringBuilder();
        collect(activity.getWindow().getDecorView(), texts);
        return texts.toString();
    }

    private static void collect(View view, StringBuilder texts) {
        // A hidden view hides its whole subtree, so the texts inside it are skipped.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Texts appear in depth-first order, joined like "Dropped Off | At the next best date
            // and time".
            texts.append(texts.length() > 0 ? " | " : "").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
