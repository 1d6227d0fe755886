/*
 * Callbacks for media playback: buffering progress, errors, stop and start.
 */
package hu.quarevo.android.olimpia.iface;

public interface MediaPlayerObserver {
	public void onPlayerBuffer(int percent);
	public void onPlayerError(String what, String extra);
	public void onPlayerStopped();
	public void onPlayerStarted();
}
