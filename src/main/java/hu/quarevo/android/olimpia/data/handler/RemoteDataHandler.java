/*
 * Base class for network handlers. It holds the context and resolver its subclasses use, and it
 * stores a last update time in a SharedPreferences file named after the provider authority, so
 * each authority keeps its own time.
 */
package hu.quarevo.android.olimpia.data.handler;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;

import com.belvilor.android.data.prefs.EditorUtils;
import com.belvilor.android.provider.ProviderBatchParser;

public abstract class RemoteDataHandler extends ProviderBatchParser {

	public Context mContext;

	protected ContentResolver mResolver;

	
	public RemoteDataHandler(Context context, String authority) {
		super(authority);
		mContext = context;
    }

	private SharedPreferences mPreferences;
	/**
	 * Created on first use, so getAuthority is only called after construction.
	 */
	private SharedPreferences getPreferences() {
		if (mPreferences == null) {
			mPreferences = mContext.getSharedPreferences(getAuthority(), 0);
		}
		return mPreferences;
	}
	
	protected long getLastUpdateTime() {
		// Returns 0 when no time has been saved yet.
		return getPreferences().getLong("lastUpdateTime",0);
	}

	protected void setLastUpdateTime(long time) {
		SharedPreferences.Editor editor = getPreferences().edit();
		editor.putLong("lastUpdateTime", time);
		EditorUtils.save(editor);
	}


}
