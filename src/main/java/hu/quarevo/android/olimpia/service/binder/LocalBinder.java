package hu.quarevo.android.olimpia.service.binder;

import android.app.Service;
import android.os.Binder;

/**
 * Binder of a service running in the app's own process: hands the service itself to the client.
 */
public class LocalBinder extends Binder {

    private final Service mService;

    public LocalBinder(Service service) {
        mService = service;
    }

    /**
     * The same object, not a proxy, so it can only be used in the service's own process.
     */
    public Service getService() {
        return mService;
    }
}
