/*
 * Listener whose every callback is empty, usable wherever a Listener is required but no reaction
 * to events is wanted.
 */
package com.b.a.b.listener;

public class NoOpListener implements Listener
{

    @Override
    public void onStart()
    {
    }

    @Override
    public void onError(ErrorType errorType)
    {
    }

    @Override
    public void onFinish()
    {
    }

    @Override
    public void onCancel()
    {
    }
}
