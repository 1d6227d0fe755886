/*
 * Fetches a media URL from the API and reports the result to one listener on the main thread.
 * retrieve sends the request, and its response handler fills either mMediaUrl or the two error
 * fields. onPostExecute then chooses the listener callback by whether mMediaUrl is set. The same
 * work runs as an AsyncTask through doInBackground, or as the Runnable from getTaskAsRunnable,
 * which posts onPostExecute to the main looper itself.
 */
package hu.quarevo.android.olimpia.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import com.belvilor.android.http.handler.JsonResponseHandler;

import hu.quarevo.android.olimpia.helper.HttpClientHelper;
import hu.quarevo.android.olimpia.helper.MiddleWareHelper;

import org.apache.http.client.HttpResponseException;
import org.json.JSONObject;

/**
 * Asks the API for the media URL of a stream, a video or the radio, e.g. "stream/<ms>/m1?type=hq",
 * and tells the listener on the main thread whether it got one.
 */
public class MediaStreamRetrieverTask extends AsyncTask<String, Void, Void> {

    public interface MediaStreamPreparedListener {

        void onMediaStreamPrepared();

        void onMediaStreamRetrieveError(String errorCode, String errorMessage);
    }

    private final Context mContext;
    private final MediaStreamPreparedListener mListener;
    /**
     * Set only when the response has "success" true; whether it is set alone decides which
     * callback onPostExecute fires.
     */
    private String mMediaUrl;
    /**
     * The response's "code", the HTTP status as text, "response" for other failures that carry a
     * body, or "network".
     */
    private String mErrorCode;
    private String mErrorMessage;

    public MediaStreamRetrieverTask(Context context, MediaStreamPreparedListener listener) {
        mContext = context;
        mListener = listener;
    }

    /** The media URL found for the quality asked. */
    public String getMediaUrl(int quality) {
        return mMediaUrl;
    }

    /** The same work as a plain Runnable, for platforms without executeOnExecutor. */
    public Runnable getTaskAsRunnable(final String queryUrl) {
        // Runs retrieve on the calling thread, then posts the result step to the main looper so
        // the listener is called there, as with AsyncTask.
        return new Runnable() {

            @Override
            public void run() {
                retrieve(queryUrl);
                new Handler(Looper.getMainLooper()).post(new Runnable() {

                    @Override
                    public void run() {
                        onPostExecute(null);
                    }
                });
            }
        };
    }

    @Override
    protected Void doInBackground(String... params) {
        // Only the first parameter is used, as the query URL.
        retrieve(params[0]);
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        // A missing URL counts as failure even when no error was recorded, so both error values
        // can be null here.
        if (mMediaUrl != null) {
            mListener.onMediaStreamPrepared();
        } else {
            mListener.onMediaStreamRetrieveError(mErrorCode, mErrorMessage);
        }
    }

    private void retrieve(String queryUrl) {
        HttpClientHelper.getClient(mContext).get(MiddleWareHelper.getApiUrl(queryUrl), new JsonResponseHandler() {

            @Override
            public void onSuccess(JSONObject response) {
                if (response.optBoolean("success")) {
                    // The null fallback leaves mMediaUrl null when "url" is absent, which
                    // onPostExecute reports as an error.
                    mMediaUrl = response.optString("url", null);
                } else {
                    mErrorCode = response.optString("code");
                    mErrorMessage = response.optString("message");
                }
            }

            @Override
            public void onFailure(Throwable error, String body) {
                // For example, an HttpResponseException with status 404 gives the code "404".
                mErrorCode = error instanceof HttpResponseException
                        ? String.valueOf(((HttpResponseException) error).getStatusCode()) : "response";
                mErrorMessage = error.getMessage();
            }

            @Override
            public void onFailure(Throwable error) {
                mErrorCode = "network";
                mErrorMessage = error.getMessage();
            }
        });
    }
}
