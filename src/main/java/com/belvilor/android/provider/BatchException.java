/*
 * IOException that carries a cause; its toString adds the cause after the message when one is set.
 */
package com.belvilor.android.provider;

import java.io.IOException;

public class BatchException extends IOException {
    public BatchException(String message, Throwable cause) {
        super(message);
        initCause(cause);
    }

    @Override
    public String toString() {
        // With a cause, the text is the message, then ": ", then the cause's own toString.
        return getCause() != null ? getLocalizedMessage() + ": " + getCause() : getLocalizedMessage();
    }
}
