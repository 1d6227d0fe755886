package hu.quarevo.android.olimpia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.IntentService;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;

import com.nostra13.universalimageloader.core.ImageLoader;

import hu.quarevo.android.olimpia.data.helper.Database;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stub.api.ApiServer;

/** Shared test steps: the stand-in server, a clean database, running the sync, waiting. */
public final class TestApp {

    /**
     * Every table freshInstall empties. A table missing here keeps rows from an earlier test,
     * because the database outlives each test.
     */
    private static final String[] TABLES = { "sports", "medal_table", "events", "participants", "rankings", "news",
            "videos", "galleries", "galleryimages", "news_x_news", "news_x_gallery", "news_x_video",
            "news_x_participant", "news_x_sport", "gallery_x_participant", "gallery_x_sport", "video_x_participant",
            "video_x_sport" };

    /** The stand-in with its data set as shipped, and an empty database (the database outlives a test). */
    public static ApiServer freshInstall() throws IOException {
        ApiServer server = ApiServer.start();
        server.reset();
        Database database = Database.getInstance(RuntimeEnvironment.getApplication());
        for (String table : TABLES) {
            // A null selection deletes every row.
            database.delete(table, null, null);
        }
        return server;
    }

    /**
     * Controllers opened since the last closeAll. The list is static, so a test that never calls
     * closeAll leaves its screens to the next.
     */
    private static final List<ActivityController<?>> sOpened = new ArrayList<>();

    /** Starts the activity as the platform would: created, started, resumed and shown. */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        sOpened.add(controller);
        return controller.get();
    }

    /**
     * Closes the test's screens and drops the image loader's work (a JVM-wide singleton), so no
     * loader or picture of this test reaches a view in the next one.
     */
    public static void closeAll() {
        for (ActivityController<?> controller : sOpened) {
            // Runs the lifecycle in the platform's order, pause before stop before destroy.
            controller.pause().stop().destroy();
        }
        sOpened.clear();
        ImageLoader.getInstance().stop();
    }

    /** Runs an IntentService's work on this (the main) thread, as the start command does. */
    public static void runIntentService(Class<? extends IntentService> type, Intent intent) throws Exception {
        IntentService service = Robolectric.buildService(type, intent).create().get();
        // onHandleIntent is protected, hence the reflection; the call dispatches to the subclass's
        // override.
        Method onHandleIntent = IntentService.class.getDeclaredMethod("onHandleIntent", Intent.class);
        onHandleIntent.setAccessible(true);
        onHandleIntent.invoke(service, intent);
    }

    public static int count(Uri uri, String selection, String... args) {
        Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver()
                .query(uri, null, selection, args.length == 0 ? null : args, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * Runs the main looper until the condition holds (background threads deliver to it), at most
     * 10 s; its clock moves on 100 ms a step, for throttled loaders and delayed posts.
     */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // At most 200 steps: 10 s of real sleep and 20 s on the looper's clock. The condition is
        // checked before each step.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        // A final idle runs whatever is due now, even when the condition held at once. Running out
        // of steps raises nothing, so the caller must still assert.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
