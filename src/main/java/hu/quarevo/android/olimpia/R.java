package hu.quarevo.android.olimpia;

public final class R {
}
