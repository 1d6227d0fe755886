/*
 * Bridge: Gson's JsonToken under its ProGuard name com.a.b.b.e, with the same constants.
 */
package com.a.b.b;

public enum e {
    BEGIN_ARRAY, END_ARRAY, BEGIN_OBJECT, END_OBJECT, NAME, STRING, NUMBER, BOOLEAN, NULL, END_DOCUMENT
}
