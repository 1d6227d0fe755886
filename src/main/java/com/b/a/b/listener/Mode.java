/*
 * Two-value choice between FAST and MEMORY_SAVING operation; no behaviour is attached to it here.
 */
package com.b.a.b.listener;

public enum Mode
{
    FAST, MEMORY_SAVING;
}
