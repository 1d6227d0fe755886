/*
 * Drives the remote sync service through its status receiver against the ApiServer that
 * TestApp.freshInstall returns, then checks what reached the content provider. Each test installs
 * afresh, runs sync() one or more times and asserts three things: the reported result codes, the
 * request paths the server logged and the row counts read back through TestApp.count. Between runs
 * the tests change server data with put and delete, to check that a later run applies only what
 * changed since the one before.
 */
package hu.quarevo.android.olimpia.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.os.Bundle;
import android.os.ResultReceiver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import hu.quarevo.android.olimpia.TestApp;
import hu.quarevo.android.olimpia.data.table.News;
import hu.quarevo.android.olimpia.data.table.Participant;
import hu.quarevo.android.olimpia.data.table.Sport;
import hu.quarevo.android.olimpia.receiver.SyncReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stub.api.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class RemoteSyncServiceTest {

    /**
     * Each status report adds one entry to codes and one to data, in arrival order. JUnit builds a
     * new instance for each test, so both lists start empty.
     */
    private final List<Integer> codes = new ArrayList<>();
    private final List<Bundle> data = new ArrayList<>();

    /**
     * Runs the service once through TestApp.runIntentService. The tests read codes right after the
     * call, so the run has finished by the time it returns.
     */
    private void sync() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RemoteSyncService.class);
        // A ResultReceiver built with a null handler calls onReceiveResult on the sending thread,
        // so every report is recorded before sync() returns.
        intent.putExtra(RemoteSyncService.EXTRA_STATUS_RECEIVER, new ResultReceiver(null) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                codes.add(resultCode);
                data.add(resultData);
            }
        });
        TestApp.runIntentService(RemoteSyncService.class, intent);
    }

    @Test
    public void secondSyncAsksSinceAndAppliesOnlyChangesAndDeletions() throws Exception {
        ApiServer server = TestApp.freshInstall();
        sync();
        assertEquals(5, TestApp.count(News.CONTENT_URI, null));
        assertTrue(server.getRequests().contains("/v2/sport/update/count?"));
        // Renames sport 3 only in the local table, so the second run can show whether it rewrites
        // a row the server never touched.
        ContentValues local = new ContentValues();
        local.put("name", "Helyi név");
        RuntimeEnvironment.getApplication().getContentResolver().update(Sport.CONTENT_URI, local, "_id = 3", null);

        // Leaves a few milliseconds between the first run and the server-side edits below.
        Thread.sleep(10);
        // deepCopy leaves the server's stored sport 2 untouched until put replaces it with the
        // renamed copy.
        JsonObject renamed = server.get("sport", "2").deepCopy();
        renamed.addProperty("name", "Kajak");
        server.put("sport", renamed);
        server.delete("news", "402");
        sync();

        // Two runs, and each one reports 1 and then 3.
        assertEquals(List.of(1, 3, 1, 3), codes);
        // The first run asked the count path; the second asks the list path with a since
        // parameter.
        assertTrue(server.getRequests().stream().anyMatch(r -> r.startsWith("/v2/sport/update/list?since=")));
        assertEquals(1, TestApp.count(Sport.CONTENT_URI, "_id = 2 AND name = 'Kajak'"));
        // Sport 3 did not change on the server, so it is not sent again.
        assertEquals(1, TestApp.count(Sport.CONTENT_URI, "_id = 3 AND name = 'Helyi név'"));
        // There were five news rows after the first run; news 402 was deleted on the server, so
        // four remain.
        assertEquals(4, TestApp.count(News.CONTENT_URI, null));
        assertEquals(0, TestApp.count(News.CONTENT_URI, "_id = 402"));
    }

    @Test
    public void changeMadeWhileAListIsAppliedComesWithTheNextSync() throws Exception {
        ApiServer server = TestApp.freshInstall();
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // The server renames a sport while the sports list is being applied, which ends in a later second.
        resolver.registerContentObserver(Sport.CONTENT_URI, true, new ContentObserver(null) {
            @Override
            public void onChange(boolean selfChange) {
                // Unregisters on the first change, so the rename and the wait happen once rather
                // than on every row the list writes.
                resolver.unregisterContentObserver(this);
                JsonObject renamed = server.get("sport", "2").deepCopy();
                renamed.addProperty("name", "Kajak");
                server.put("sport", renamed);
                try {
                    // Sleeps to 10 ms past the next whole second. If the clock reads 300 ms into a
                    // second, it sleeps 710 ms, and the list finishes in a later second than the
                    // rename.
                    Thread.sleep(1010 - System.currentTimeMillis() % 1000);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
        });
        sync();
        // The second run must fetch the rename made while the first run was still applying the
        // list.
        sync();
        assertEquals(1, TestApp.count(Sport.CONTENT_URI, "_id = 2 AND name = 'Kajak'"));
    }

    @Test
    public void serverDownAppliesNothingAndTheSyncFinishes() throws Exception {
        ApiServer server = TestApp.freshInstall();
        server.setDown(true);
        try {
            sync();
        } finally {
            // The finally puts the server back up even if sync() throws.
            server.setDown(false);
        }
        // Even with the server down, the run still reports 1 then 3, and it writes no sport or
        // news row.
        assertEquals(List.of(1, 3), codes);
        assertEquals(0, TestApp.count(Sport.CONTENT_URI, null));
        assertEquals(0, TestApp.count(News.CONTENT_URI, null));
    }

    @Test
    public void malformedListStopsTheSyncAndReportsError() throws Exception {
        ApiServer server = TestApp.freshInstall();
        // Adds sport 9 to the server's list. The run then reports 2 as its second code, and that
        // report's bundle carries EXTRA_TEXT naming IllegalStateException.
        server.put("sport", JsonParser.parseString(
                "{\"id\": 9, \"name\": \"Hibás\", \"name_unaccented\": \"Hibas\", \"is_paralympics\": 1}").getAsJsonObject());
        sync();
        assertEquals(List.of(1, 2), codes);
        assertTrue(data.get(1).getString(Intent.EXTRA_TEXT).contains("IllegalStateException"));
        // Sports come first; the run ends there, so participants are never asked for.
        assertEquals(0, TestApp.count(Participant.CONTENT_URI, null));
    }

    @Test
    public void syncAlarmStartsTheSync() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Schedules the repeating alarm, then fires the PendingIntent the shadow AlarmManager
        // recorded, as the platform would when the alarm goes off.
        SyncReceiver.startSyncInterval(context);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent operation = shadowOf(alarmManager).getNextScheduledAlarm().operation;
        operation.send();
        // The service starts asynchronously from the broadcast, so the test polls until
        // Robolectric has recorded a started service.
        TestApp.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
        assertEquals(RemoteSyncService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
    }
}
