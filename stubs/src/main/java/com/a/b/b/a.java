/*
 * Bridge: Gson's JsonReader under its ProGuard name com.a.b.b.a; every call is handed on to
 * com.google.gson.stream.JsonReader.
 */
package com.a.b.b;

import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.io.Reader;

public class a extends JsonReader {

    public a(Reader in) {
        super(in);
    }

    /** beginArray */
    public void a() throws IOException {
        beginArray();
    }

    /** endArray */
    public void b() throws IOException {
        endArray();
    }

    /** beginObject */
    public void c() throws IOException {
        beginObject();
    }

    /** endObject */
    public void d() throws IOException {
        endObject();
    }

    /** hasNext */
    public boolean e() throws IOException {
        return hasNext();
    }

    /** peek */
    public e f() throws IOException {
        return e.valueOf(peek().name());
    }

    /** nextName */
    public String g() throws IOException {
        return nextName();
    }

    /** nextString */
    public String h() throws IOException {
        return nextString();
    }

    /** nextBoolean */
    public boolean i() throws IOException {
        return nextBoolean();
    }

    /** nextLong */
    public long j() throws IOException {
        return nextLong();
    }

    /** skipValue */
    public void k() throws IOException {
        skipValue();
    }
}
