package hu.quarevo.android.olimpia.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.actionbarsherlock.app.SherlockFragmentActivity;

/**
 * Base of the app's activities.
 */
public class BaseActivity extends SherlockFragmentActivity {

    /**
     * The intent's extras as fragment arguments; an empty Bundle when there are none.
     */
    public static Bundle intentToFragmentArguments(Intent intent) {
        final Bundle arguments = new Bundle();
        if (intent != null && intent.getExtras() != null) {
            arguments.putAll(intent.getExtras());
        }
        return arguments;
    }
}
