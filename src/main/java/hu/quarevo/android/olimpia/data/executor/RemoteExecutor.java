/*
 * Executor that adds nothing to its base and runs handlers with the given resolver.
 */
package hu.quarevo.android.olimpia.data.executor;

import android.content.ContentResolver;

public class RemoteExecutor extends Executor {

    public RemoteExecutor(ContentResolver r) {
        super(r);
    }

    
}
