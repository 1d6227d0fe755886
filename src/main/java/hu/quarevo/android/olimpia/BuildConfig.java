package hu.quarevo.android.olimpia;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
