/*
 * Base class for handlers whose input parser is set beforehand, for example by LocalExecutor.
 * handle parses and applies in one step, and any exception is logged at debug level and swallowed,
 * so callers cannot see that a load failed.
 */
package hu.quarevo.android.olimpia.data.handler;

import android.content.ContentResolver;
import android.content.Context;
import android.util.Log;

import com.belvilor.android.provider.ProviderBatchParser;

public abstract class LocalDataHandler extends ProviderBatchParser {

    private static final String DEBUG_TAG = "LocalDataHandler";

    protected Context mContext;

    public LocalDataHandler(Context context, String authority) {
        super(authority);
        mContext = context;
    }

    @Override
    public void handle(ContentResolver resolver) {
        
        try {
            parseAndApply(getParser(), resolver);

        } catch (Exception e) {
            // String.valueOf turns a null message into the text "null".
            Log.d(DEBUG_TAG, String.valueOf(e.getMessage()), e);
        }
        
    }


    
}
