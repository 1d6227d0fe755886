package hu.quarevo.android.olimpia.receiver;

import android.os.Bundle;

/**
 * Told the results that reach a DetachableResultReceiver.
 */
public interface DetachableResultReceiver$Receiver {
    void onReceiveResult(int resultCode, Bundle resultData);
}
