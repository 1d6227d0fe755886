/*
 * Runs on a background thread and turns the given time into the bounds of its local calendar day.
 * It hands those bounds, in seconds, to an EventRemoteDataHandler. That handler then runs through
 * a RemoteExecutor built on the app's content resolver.
 */
package hu.quarevo.android.olimpia.task;

import android.content.Context;
import android.os.AsyncTask;

import hu.quarevo.android.olimpia.data.executor.RemoteExecutor;
import hu.quarevo.android.olimpia.data.handler.remote.EventRemoteDataHandler;
import hu.quarevo.android.olimpia.ui.fragment.EventListFragment;

import java.util.Calendar;

/**
 * Syncs the events of the selected local day (time in ms), 00:00:00 to 23:59:59, from the API.
 * The list shows them through its loader.
 */
public class EventRetriverTask extends AsyncTask<Long, Void, Void> {

    private final Context mContext;

    public EventRetriverTask(Context context, EventListFragment fragment) {
        mContext = context;
    }

    @Override
    protected Void doInBackground(Long... params) {
        Calendar day = Calendar.getInstance();
        // Only params[0] is read, so execute must be called with at least one value.
        day.setTimeInMillis(params[0]);
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        EventRemoteDataHandler handler = new EventRemoteDataHandler(mContext);
        // Milliseconds are not reset, but dividing by 1000 drops them. For example, 12:34:56.789
        // becomes 00:00:00.789, which yields the exact second of midnight.
        handler.setStartTime(day.getTimeInMillis() / 1000);
        // The same Calendar is reused for the end bound, so the start time must be read before
        // these set calls change it.
        day.set(Calendar.HOUR_OF_DAY, 23);
        day.set(Calendar.MINUTE, 59);
        day.set(Calendar.SECOND, 59);
        handler.setEndTime(day.getTimeInMillis() / 1000);
        new RemoteExecutor(mContext.getContentResolver()).execute(handler);
        return null;
    }
}
