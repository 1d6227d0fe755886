/*
 * Base for turning a source object into a batch of provider operations applied under one
 * authority. Subclasses implement parse to build the operation list. parseAndApply passes that
 * list to ContentResolver.applyBatch in a single call. handle and the opaque mParser slot are left
 * to subclasses.
 */
package com.belvilor.android.provider;

import android.content.ContentResolver;
import android.content.OperationApplicationException;
import android.os.RemoteException;

import java.io.IOException;
import java.util.ArrayList;

public abstract class ProviderBatchParser {
    protected final String mAuthority;
    /**
     * Opaque value stored by setParser; nothing in this class reads it except getParser.
     */
    protected Object mParser;

    public ProviderBatchParser(String authority) {
        mAuthority = authority;
    }

    public String getAuthority() {
        return mAuthority;
    }

    public Object getParser() {
        return mParser;
    }

    public abstract void handle(ContentResolver resolver);

    /**
     * The returned list is passed straight to applyBatch, so its elements must be
     * ContentProviderOperation instances.
     */
    public abstract ArrayList parse(Object obj, ContentResolver resolver) throws IOException;

    public void parseAndApply(Object obj, ContentResolver resolver) throws BatchException {
        try {
            // parse runs before applyBatch, so a read failure means no operations are applied.
            resolver.applyBatch(getAuthority(), parse(obj, resolver));
        } catch (IOException e) {
            // Read failures stay checked as BatchException, while provider and operation failures
            // below become unchecked RuntimeExceptions.
            throw new BatchException("Problem reading source", e);
        } catch (RemoteException e) {
            throw new RuntimeException("Problem applying batch operation", e);
        } catch (OperationApplicationException e) {
            throw new RuntimeException("Problem applying batch operation", e);
        }
    }

    public void setParser(Object obj) {
        mParser = obj;
    }
}
