/*
 * Application subclass that stores itself in a static field from its constructor, so any code can
 * reach an application Context through getInstance. It keeps the paralympics or olympics choice in
 * a shared preferences file and caches it in a static Boolean after the first read. On start it
 * configures the shared Universal Image Loader instance.
 */
package hu.quarevo.android.olimpia;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.belvilor.android.data.prefs.EditorUtils;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

public class OlimpiaApplication extends Application {

	private static OlimpiaApplication sInstance;
	private static Boolean sIsParalympics;

	/** Keep a reference to ourself */
	public OlimpiaApplication() { 
		sInstance = this;
	}

	public static Context getInstance() {
		return sInstance;
	}
	
	/** Get if the event type is paralympics. */
	public static boolean isParalympics()  {
		// A null Boolean means the preference has not been read yet; the read relies on the
		// application already having been constructed.
		if (sIsParalympics == null) {
			sIsParalympics = getInstance().getSharedPreferences("paralympics", 0).getBoolean("isParalympics", false);
		}
		return sIsParalympics;
	}

	/** Set the event type: paralympics or olympics. */
	public static void setParalympics(boolean filter) {
		SharedPreferences.Editor editor = getInstance().getSharedPreferences("paralympics", 0).edit();
		// The cache is updated before saving, so later isParalympics calls return the new value
		// without rereading the preferences.
		sIsParalympics = filter;
		editor.putBoolean("isParalympics", filter);
		EditorUtils.save(editor);
	}


	@Override
	public void onCreate() {
		super.onCreate();
		try {
			// Loads the AsyncTask class, running its static initialisation on the thread running
			// onCreate; a missing class is ignored.
			Class.forName("android.os.AsyncTask");
		} catch (ClassNotFoundException e) {
		}
		ActivityManager am = ((ActivityManager)getSystemService(Context.ACTIVITY_SERVICE));
		int memoryClass = am.getMemoryClass();
		int MB = 1024 * 1024;
		// Memory cache gets an eighth of the app's memory class
		int memoryCacheSize = memoryClass * MB / 8;

		// With a memory class of 64 the memory cache gets 64 * 1048576 / 8 = 8388608 bytes; there
		// are 5 loader threads, a 50 MB disk cache, and connect and read timeouts of 10 seconds
		// each.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
		.threadPoolSize(5)
		.threadPriority(3)
		.memoryCache(new LruMemoryCache(memoryCacheSize))
		.diskCacheSize(50 * 1024 * 1024)
		.imageDownloader(new BaseImageDownloader(getApplicationContext(), 10 * 1000, 10 * 1000))
		.denyCacheImageMultipleSizesInMemory()
		.diskCacheFileNameGenerator(new Md5FileNameGenerator())
		.build()
		;

		// Must run before any code uses ImageLoader.getInstance() to load images.
		ImageLoader.getInstance().init(config);
	}

}
