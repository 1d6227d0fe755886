/*
 * Holds a ContentResolver and hands it to a ProviderBatchParser's handle method, which does the
 * parsing and applying; subclasses add input sources.
 */
package hu.quarevo.android.olimpia.data.executor;

import android.content.ContentResolver;

import com.belvilor.android.provider.ProviderBatchParser;

public class Executor {

    protected final ContentResolver mResolver;

    public Executor(ContentResolver r) {
        mResolver = r;
    }

    public void execute(ProviderBatchParser h) {
        h.handle(mResolver);
    }
}
