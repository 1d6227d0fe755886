/*
 * Robolectric tests for the settings screens. They cover ticking favourite sports, which must set
 * is_favorite in the Sport table and the HAS_FAVORITE_SPORT flag; the background-sync switch
 * arming and cancelling an alarm; the cache entry's size summary and clearing; the legal page; and
 * the stored mobile-data warning. Preferences are pressed through click, which finds the
 * preference's row in the screen's root adapter and calls onItemClick as a tap would. Only the
 * favourite-sports test resets the install and runs a sync first. After every test,
 * TestApp.closeAll runs.
 */
package hu.quarevo.android.olimpia.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.webkit.WebView;

import com.belvilor.android.util.StorageUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import hu.quarevo.android.olimpia.R;
import hu.quarevo.android.olimpia.TestApp;
import hu.quarevo.android.olimpia.data.table.Sport;
import hu.quarevo.android.olimpia.service.RemoteSyncService;
import hu.quarevo.android.olimpia.ui.fragment.FavoriteSportPreferenceFragment;
import hu.quarevo.android.olimpia.ui.fragment.PreferenceFragment;
import hu.quarevo.android.olimpia.util.SettingsUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import stub.api.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @After
    public void closeScreens() {
        TestApp.closeAll();
    }

    /**
     * An instance field, so it is read again for each test's fresh application.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Uses the framework FragmentManager, not the support one, and returns the first preference
     * fragment found. It throws AssertionError when there is none.
     */
    private static android.preference.PreferenceFragment fragmentOf(android.app.Activity activity) {
        for (Fragment fragment : activity.getFragmentManager().getFragments()) {
            if (fragment instanceof android.preference.PreferenceFragment) {
                return (android.preference.PreferenceFragment) fragment;
            }
        }
        throw new AssertionError("no preference fragment");
    }

    /** A tap on the preference's row of the screen. */
    private static void click(PreferenceScreen screen, Preference preference) {
        // Rows are matched by identity with ==. The index i counts every row of the root adapter,
        // categories included, which is the position onItemClick expects.
        for (int i = 0; i < screen.getRootAdapter().getCount(); i++) {
            if (screen.getRootAdapter().getItem(i) == preference) {
                screen.onItemClick(null, null, i, 0);
                return;
            }
        }
        // A missing preference reaches this line; a null preference throws a NullPointerException
        // on getTitle instead.
        throw new AssertionError("not on screen: " + preference.getTitle());
    }

    private PreferenceScreen settings(Intent intent) {
        PreferenceActivity activity = TestApp.open(PreferenceActivity.class, intent);
        return fragmentOf(activity).getPreferenceScreen();
    }

    private boolean hasFavoriteSport() {
        // A flag that was never stored reads as false.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(SettingsUtils.HAS_FAVORITE_SPORT, false);
    }

    @Test
    public void tickingFavouriteSportsMarksThemAndTheFlag() throws Exception {
        TestApp.freshInstall();
        TestApp.runIntentService(RemoteSyncService.class, new Intent());
        // ":android:show_fragment" is the extra PreferenceActivity reads to open one fragment
        // directly.
        Intent intent = new Intent(context, PreferenceActivity.class)
                .putExtra(":android:show_fragment", FavoriteSportPreferenceFragment.class.getName());
        final PreferenceScreen screen = settings(intent);
        TestApp.idleUntil(() -> screen.getPreferenceCount() == 3);
        // The Olympic sports, by their unaccented names.
        assertEquals("Kajak-kenu", screen.getPreference(0).getTitle());
        assertEquals("Úszás", screen.getPreference(1).getTitle());

        // The keys "1" and "3" are sport ids, which match _id IN (1, 3) in the queries below.
        click(screen, screen.findPreference("1"));
        click(screen, screen.findPreference("3"));
        // Both the database rows and the flag are written after the tap, so the test waits for
        // both before asserting.
        TestApp.idleUntil(() -> TestApp.count(Sport.CONTENT_URI, "is_favorite = 1") == 2 && hasFavoriteSport());
        assertEquals(2, TestApp.count(Sport.CONTENT_URI, "is_favorite = 1 AND _id IN (1, 3)"));
        assertTrue(hasFavoriteSport());

        // Unticking one of the two leaves one favourite, so the flag must stay true. Unticking the
        // last must clear it.
        click(screen, screen.findPreference("1"));
        TestApp.idleUntil(() -> TestApp.count(Sport.CONTENT_URI, "is_favorite = 1") == 1);
        assertTrue(hasFavoriteSport());
        click(screen, screen.findPreference("3"));
        TestApp.idleUntil(() -> !hasFavoriteSport());
        assertEquals(0, TestApp.count(Sport.CONTENT_URI, "is_favorite = 1"));
        assertFalse(hasFavoriteSport());
    }

    @Test
    public void backgroundSyncSwitchCancelsAndArmsTheAlarm() {
        Intent intent = new Intent(context, PreferenceActivity.class)
                .putExtra(":android:show_fragment", PreferenceFragment.class.getName())
                .putExtra(":android:no_headers", true);
        PreferenceScreen screen = settings(intent);
        Preference sync = screen.findPreference(SettingsUtils.SYNC_ALLOW);
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        // Three taps alternate armed, cancelled, armed, so each tap must flip the switch and the
        // alarm together.
        click(screen, sync);
        assertNotNull(shadowOf(alarms).getNextScheduledAlarm());
        click(screen, sync);
        assertNull(shadowOf(alarms).getNextScheduledAlarm());
        click(screen, sync);
        assertNotNull(shadowOf(alarms).getNextScheduledAlarm());
    }

    @Test
    public void cacheEntryShowsTheSizeAndClearsTheFolder() throws Exception {
        File cache = StorageUtils.getCacheDirectory(context);
        // Beside the image loader's folder, whose few KB stay below the shown precision.
        try (FileOutputStream out = new FileOutputStream(new File(cache, "image"))) {
            // Writes 2 × 1024 × 1024 zero bytes, which the summary must show as "2 MB".
            out.write(new byte[2 * 1024 * 1024]);
        }
        CompatPreferenceActivity activity = TestApp.open(CompatPreferenceActivity.class, null);
        @SuppressWarnings("deprecation")
        final PreferenceScreen screen = activity.getPreferenceScreen();
        final Preference clear = screen.findPreference("clear_cache");
        TestApp.idleUntil(() -> clear.getSummary() != null);
        assertEquals("Gyorsítótár mérete: 2 MB", clear.getSummary());

        click(screen, clear);
        TestApp.idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals(context.getString(R.string.clear_cache_success), ShadowToast.getTextOfLatestToast());
        // Clearing must empty the whole cache folder, the loader's folder included, and then
        // recompute the summary as "0 B".
        assertEquals(0, cache.list().length);
        assertEquals("Gyorsítótár mérete: 0 B", clear.getSummary());
    }

    @Test
    public void cacheEntryCountsAndClearsThePicturesOfTheImageLoader() throws Exception {
        // The loader is one per JVM; this test's app sets it up again, in this test's folders.
        ImageLoader.getInstance().destroy();
        // Running onCreate again rebuilds the app's setup, the image loader with it, for this
        // test.
        RuntimeEnvironment.getApplication().onCreate();
        String url = ApiServer.start().getBaseUrl() + "/images/sports/mdpi/1-image_photo.png";
        // cacheOnDisk(true) makes the synchronous load write the picture to the loader's disk
        // cache, whose file is fetched next.
        ImageLoader.getInstance().loadImageSync(url, new DisplayImageOptions.Builder().cacheOnDisk(true).build());
        File picture = ImageLoader.getInstance().getDiskCache().get(url);
        assertTrue(picture.exists());

        CompatPreferenceActivity activity = TestApp.open(CompatPreferenceActivity.class, null);
        @SuppressWarnings("deprecation")
        final PreferenceScreen screen = activity.getPreferenceScreen();
        final Preference clear = screen.findPreference("clear_cache");
        TestApp.idleUntil(() -> clear.getSummary() != null);
        // Only checks that the size is non-zero, since the picture's size depends on the served
        // image.
        assertNotEquals("Gyorsítótár mérete: 0 B", clear.getSummary());

        click(screen, clear);
        TestApp.idleUntil(() -> ShadowToast.getLatestToast() != null);
        // The toast marks the end of clearing, so the file is checked only after it appears.
        assertFalse(picture.exists());
    }

    @Test
    public void legalPageOpensFromTheSettingsWithTheAsset() throws Exception {
        PreferenceScreen screen = settings(new Intent(context, PreferenceActivity.class));
        Preference legal = null;
        // The legal entry is found by its title. If several rows match, the last one is used; if
        // none match, legal stays null.
        for (int i = 0; i < screen.getRootAdapter().getCount(); i++) {
            Preference preference = (Preference) screen.getRootAdapter().getItem(i);
            if (context.getString(R.string.settings_legal_title).equals(preference.getTitle())) {
                legal = preference;
            }
        }
        click(screen, legal);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LegalInformationActivity.class.getName(), opened.getComponent().getClassName());

        LegalInformationActivity activity = TestApp.open(LegalInformationActivity.class, opened);
        WebView page = (WebView) activity.findViewById(R.id.legalinfo_webview);
        assertEquals("file:///android_asset/legal_information.html", shadowOf(page).getLastLoadedUrl());
        // Reads the asset itself as UTF-8 to check that the bundled page holds the expected
        // heading text.
        assertTrue(new String(context.getAssets().open("legal_information.html").readAllBytes(), "UTF-8")
                .contains("Jogi információk"));
    }

    @Test
    public void mobileDataWarningIsStoredUnderItsKey() {
        PreferenceScreen screen = settings(new Intent(context, PreferenceActivity.class));
        // Read with a default of false, so the warning must already be stored as true. After the
        // tap it is read with a default of true, so it must now be stored as false under the same
        // key.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(context).getBoolean(SettingsUtils.WARN_MOBILE_DATA_USAGE, false));
        click(screen, screen.findPreference(SettingsUtils.WARN_MOBILE_DATA_USAGE));
        assertFalse(PreferenceManager.getDefaultSharedPreferences(context).getBoolean(SettingsUtils.WARN_MOBILE_DATA_USAGE, true));
    }
}
