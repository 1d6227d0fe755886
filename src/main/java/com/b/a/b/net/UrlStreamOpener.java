/*
 * Opens a stream for a URL: file URLs are read directly through a buffered stream, and every other
 * protocol is handed to the subclass's openRemote.
 */
package com.b.a.b.net;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public abstract class UrlStreamOpener
{
    public InputStream open(URL url) throws IOException
    {
        return "file".equals(url.getProtocol()) ? openFileStream(url) : openRemote(url);
    }

    protected abstract InputStream openRemote(URL url) throws IOException;

    protected InputStream openFileStream(URL url) throws IOException
    {
        return new BufferedInputStream(url.openStream());
    }
}
