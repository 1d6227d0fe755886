package hu.quarevo.android.olimpia.data.executor;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;

import com.belvilor.android.provider.ProviderBatchParser;
import com.belvilor.android.provider.BatchException;
import com.google.gson.stream.JsonReader;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Runs ProviderBatchParser handlers on bundled input: either a compiled XML resource or a JSON
 * file from the assets. Each overload opens the input, sets it as the handler's parser and then
 * calls the base execute, so the handler reads it while it is still open.
 */
public class LocalExecutor extends Executor {

    private final Resources mResources;

    public LocalExecutor(ContentResolver r, Resources res) {
        super(r);
        mResources = res;
    }

    public void execute(int resId, ProviderBatchParser h) {

        // The handler must not keep the parser after execute returns, because the parser is closed
        // in the finally block even if the handler throws.
        XmlResourceParser parser = mResources.getXml(resId);

        try {
            h.setParser(parser);
            execute(h);
        } finally {
            parser.close();
        }

    }

    public void execute(Context context, String assetPath, ProviderBatchParser h) throws BatchException {
        AssetManager am = context.getAssets();
        // The asset is closed when the handler is done, whether it succeeded or not.
        try (InputStream asset = am.open(assetPath)) {
            // InputStreamReader decodes with the platform default charset.
            BufferedReader r = new BufferedReader(new InputStreamReader(asset));
            
            JsonReader parser = new JsonReader(r);
            h.setParser(parser);
            execute(h);
        } catch (BatchException e) {
            throw e;
        } catch (IOException e) {
            // Any IOException, including a missing asset, comes out as BatchException with the asset path in
            // its message.
            throw new BatchException("Problem parsing local asset:" + assetPath, e);
        }
    }

}
