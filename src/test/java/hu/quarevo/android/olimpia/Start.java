package hu.quarevo.android.olimpia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.IntentService;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import stub.api.ApiServer;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.time.Duration;

/**
 * Starts the app in its host, Robolectric: `mvn -Pstart test`, against the stand-in API server
 * (stubs/), running the services the app starts. Starts the manifest's launcher, or
 * -Dstart.activity=class with -Dstart.extras=key=value,key=value as string extras, optionally in
 * -Dstart.qualifiers (e.g. xlarge-land); prints the texts the screen shows and saves a PNG of the
 * window under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        ApiServer.start();
        // Empty keeps the default device configuration.
        String qualifiers = System.getProperty("start.qualifiers", "");
        if (!qualifiers.isEmpty()) {
            RuntimeEnvironment.setQualifiers(qualifiers);
        }
        // The launcher runs first (its first run seeds and syncs the content); then the activity asked for.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The launcher's first run seeds and syncs; its services run inside this call.
        Activity activity = run(intent);
        String name = System.getProperty("start.activity", "");
        if (!name.isEmpty()) {
            intent = new Intent(RuntimeEnvironment.getApplication(), Class.forName(name));
            // Each piece is split at its first '=': "a=b=c" gives key "a" and value "b=c". Values
            // always go in as strings.
            for (String extra : System.getProperty("start.extras", "").split(",")) {
                int eq = extra.indexOf('=');
                // Pieces with no '=' or with an empty key are dropped silently.
                if (eq > 0) {
                    intent.putExtra(extra.substring(0, eq), extra.substring(eq + 1));
                }
            }
            activity = run(intent);
        }
        Class<? extends Activity> type = activity.getClass();
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + type.getName());
        printTexts(root);

        int width = activity.getResources().getDisplayMetrics().widthPixels;
        int height = activity.getResources().getDisplayMetrics().heightPixels;
        // Measured and laid out again at the full display size with exact specs, so the views fill
        // the bitmap drawn below.
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        // Named by the activity's simple name, so a later run of the same screen overwrites its
        // PNG.
        File png = new File(dir, type.getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screen saved to " + png.getAbsolutePath());
    }

    /** Starts the activity, running the services it starts and the main looper for a while. */
    private static Activity run(Intent intent) throws Exception {
        // The class comes from the intent's component; an intent without one throws here.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // 50 steps: the looper's clock moves 5 s in 100 ms steps, and about 5 s of real sleep lets
        // background threads finish.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // One started service is taken per step; any others wait for the following steps.
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            // Only intents carrying an action or extras are run; a bare start is skipped.
            if (started != null && (started.getAction() != null || started.getExtras() != null)) {
                runService(started, i);
            }
            Thread.sleep(100);
        }
        return activity;
    }

    /**
     * Runs a started service. An IntentService's work runs on this thread: Robolectric hands a
     * ResultReceiver's results to the sending thread, and they update views.
     */
    private static void runService(Intent intent, int startId) throws Exception {
        Service service = Robolectric.buildService(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Service.class), intent).create().get();
        // onHandleIntent is protected, hence the reflection; the call still reaches the subclass's
        // override.
        if (service instanceof IntentService) {
            Method onHandleIntent = IntentService.class.getDeclaredMethod("onHandleIntent", Intent.class);
            onHandleIntent.setAccessible(true);
            onHandleIntent.invoke(service, intent);
        } else {
            // Flags are 0; the loop index serves as the start id.
            service.onStartCommand(intent, 0, startId);
        }
    }

    private static void printTexts(View view) {
        // A hidden or gone view is skipped with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out of the printout.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
