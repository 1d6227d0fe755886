/*
 * Callbacks for the lifecycle of an operation: start, an error carrying an ErrorType, finish and
 * cancel.
 */
package com.b.a.b.listener;

/**
 * @see ErrorType
 */
public interface Listener
{
    void onStart();

    void onError(ErrorType errorType);

    void onFinish();

    void onCancel();
}
