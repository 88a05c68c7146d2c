/*
 * Ad callbacks for the launcher. A loaded ad marks the status LOADED. Closing an ad marks it
 * NOT_LOADED, posts any pending action to the game thread, clears that action and starts the next
 * load.
 */
package ru.fensadex.apps.sea.android;

import com.badlogic.gdx.Gdx;
import com.google.android.gms.ads.AdListener;

final class LauncherAdListener extends AdListener {
	final AndroidLauncher launcher;

	LauncherAdListener(AndroidLauncher launcher) {
		this.launcher = launcher;
	}

	@Override
	public final void onAdLoaded() {
		launcher.adStatus = AndroidLauncher.AD_STATUS.LOADED;
	}

	@Override
	public final void onAdClosed() {
		launcher.adStatus = AndroidLauncher.AD_STATUS.NOT_LOADED;
		if (launcher.pendingAdAction != null) {
			Gdx.app.postRunnable(launcher.pendingAdAction);
			launcher.pendingAdAction = null;
		}
		launcher.loadInterstitial();
	}
}
