/*
 * Runs on the Android UI thread. If the interstitial is loaded, it keeps the action for after the
 * ad closes and shows the ad; otherwise it posts the action to the game thread at once and starts
 * another load.
 */
package ru.fensadex.apps.sea.android;

import com.badlogic.gdx.Gdx;

final class AdShowRunnable implements Runnable {
	final AndroidLauncher launcher;
	final Runnable action;

	AdShowRunnable(AndroidLauncher launcher, Runnable action) {
		this.launcher = launcher;
		this.action = action;
	}

	@Override
	public final void run() {
		if (launcher.interstitialAd.isLoaded()) {
			launcher.pendingAdAction = action;
			launcher.adStatus = AndroidLauncher.AD_STATUS.LOADED;
			launcher.interstitialAd.show();
		} else {
			Gdx.app.postRunnable(action);
			launcher.loadInterstitial();
		}
	}
}
