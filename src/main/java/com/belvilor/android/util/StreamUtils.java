package com.belvilor.android.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stream reading helpers.
 */
public class StreamUtils {

    /**
     * Reads the whole stream as UTF-8; "" for a null stream or when reading fails.
     */
    public static String readString(InputStream inputStream) {
        if (inputStream == null) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        try {
            int read;
            // The stream is not closed here, so the caller must close it.
            while ((read = inputStream.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            // Bytes read before the failure are dropped along with it.
            return "";
        }
    }
}
