/*
 * Kinds of failure that a Listener receives through onError.
 */
package com.b.a.b.listener;

public enum ErrorType
{

    IO_ERROR, OUT_OF_MEMORY, UNKNOWN;

}
