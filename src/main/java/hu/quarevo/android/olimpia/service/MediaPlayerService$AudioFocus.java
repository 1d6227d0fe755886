package hu.quarevo.android.olimpia.service;

// AUDIO FOCUS SETTINGS
enum AudioFocus {
	/**
	 * The no-duck state silences the player but leaves the service state unchanged.
	 */
	NoFocusNoDuck, // we don't have audio focus, and can't duck
	/**
	 * The can-duck state plays at DUCK_VOLUME.
	 */
	NoFocusCanDuck, // we don't have focus, bt can play pretty quietly
	/**
	 * Full focus restores volume 1.0.
	 */
	Focused // we have full audio focus
}
