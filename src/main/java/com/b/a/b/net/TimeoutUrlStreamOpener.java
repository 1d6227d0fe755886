/*
 * Opens non-file URLs through a URLConnection with configurable connect and read timeouts,
 * returning the response body buffered and wrapped in the image loader's FlushedInputStream.
 */
package com.b.a.b.net;

import com.nostra13.universalimageloader.core.assist.FlushedInputStream;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class TimeoutUrlStreamOpener extends UrlStreamOpener
{

    /**
     * Both values are milliseconds, handed unchanged to URLConnection, where zero means no
     * timeout.
     */
    private int connectTimeout;
    private int readTimeout;

    public TimeoutUrlStreamOpener(int connectTimeout, int readTimeout)
    {
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
    }

    @Override
    public InputStream openRemote(URL url) throws IOException
    {
        URLConnection conn = url.openConnection();
        conn.setConnectTimeout(connectTimeout);
        conn.setReadTimeout(readTimeout);
        InputStream is = new BufferedInputStream(conn.getInputStream());
        // FlushedInputStream sits outermost, so readers see its skip behaviour over the buffered
        // stream.
        return new FlushedInputStream(is);
    }


}
