/*
 * Android entry activity: it installs an analytics tracker that reports uncaught exceptions,
 * builds a full-screen layout holding the game view, and starts loading an interstitial ad. It
 * also serves the game's PlatformServices calls: exiting, opening links, logging events and screen
 * views, checking connectivity, and post, which shows a ready ad before running an action.
 * AdShowRunnable and LauncherAdListener share the ad state through package fields, where adStatus
 * prevents a second load from starting and pendingAdAction holds work until the ad closes.
 */
package ru.fensadex.apps.sea.android;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings.Secure;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.ExceptionReporter;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import ru.fensadex.apps.sea.PlatformServices;
import ru.fensadex.apps.sea.SeaGame;

public class AndroidLauncher extends AndroidApplication implements PlatformServices {

	/**
	 * Load state of the interstitial; loadInterstitial checks only for LOADING.
	 */
	enum AD_STATUS {
		NOT_LOADED, 
		LOADING, 
		LOADED
	}

	public static String reviewUrl = "https://play.google.com/store/apps/details?id=com.example.seagame&referrer=utm_source%3Dapp%26utm_medium%3Dapp%26utm_term%3Dapp%26utm_content%3Dapp%26utm_campaign%3Dapp";
	private SeaGame game;
	private Tracker tracker;

	InterstitialAd interstitialAd;
	AD_STATUS adStatus = AD_STATUS.NOT_LOADED;
	/**
	 * Action to run on the game thread after the shown interstitial is dismissed through
	 * LauncherAdListener.onAdClosed(). It is null when nothing is waiting.
	 */
	Runnable pendingAdAction;

	protected View gameView;
	
	@Override
	protected void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        tracker = GoogleAnalytics.getInstance(this).newTracker("UA-XXXXXXXX-X");
    	tracker.enableExceptionReporting(true);
        // Wraps the previous default handler so crashes are reported and still reach it; the
        // reporter must be created before the handler is replaced to keep that chain.
        final ExceptionReporter ex = new ExceptionReporter(tracker, Thread.getDefaultUncaughtExceptionHandler(), this);  
        Thread.setDefaultUncaughtExceptionHandler(ex);
    	
    	
		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		config.useAccelerometer = false;
		config.useCompass = false;
		config.useWakelock = false;
        
		// Android requires window features to be requested before setContentView below.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
    	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		
    	RelativeLayout layout = new RelativeLayout(this);
        layout.setLayoutParams(new RelativeLayout.LayoutParams(
        		RelativeLayout.LayoutParams.MATCH_PARENT,
        		RelativeLayout.LayoutParams.MATCH_PARENT));
        
        // SeaGame.init receives this activity as its platform services along with the device's
        // ANDROID_ID.
        game = SeaGame.init(this, Secure.getString(getContentResolver(), Secure.ANDROID_ID));
		gameView = initializeForView(game, config);
		RelativeLayout.LayoutParams gameViewParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, 
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The game view fills the width, wraps its height, and is pinned to the bottom and
		// centred.
		gameViewParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		gameViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		gameView.setLayoutParams(gameViewParams);

		layout.addView(gameView);
		setContentView(layout);
		
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		
		interstitialAd.setAdListener(new LauncherAdListener(this));
		
		// Start preloading now so an ad can be ready by the first post call.
		loadInterstitial();
	}

	public final void loadInterstitial() {
		// Skips while a request is in flight, so calls from AdShowRunnable and onAdClosed don't
		// stack loads; LOADED or NOT_LOADED starts a fresh request.
		if (!adStatus.equals(AD_STATUS.LOADING)) {
			adStatus = AD_STATUS.LOADING;
			AdRequest adRequest = new AdRequest.Builder().build();
			interstitialAd.loadAd(adRequest);
		}
	}

	@Override
	public void exit() {
		game.dispose();
		finish();
	}

	@Override
	public final void post(Runnable action) {
		// Showing the ad has to happen on the UI thread, so the work goes through runOnUiThread; a
		// failure is logged under the SEA tag and not rethrown.
		try {
			runOnUiThread(new AdShowRunnable(this, action));
		} catch (Exception e) {
			Log.e("SEA", e.getMessage());
		}
	}

	@Override
	public final void openLink(String url) {
		// The keyword "review" maps to reviewUrl; any other string is parsed directly as the URL
		// of a view intent.
		if (url.equals("review")) {
			url = reviewUrl;
		}
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

	@Override
	public final void logEvent(String key, String value) {
		logEvent(key, value, null);
	}

	@Override
	public final void logEvent(String key, String value, String label) {
		try {
			if (tracker != null) {
				// Sends the key as category, the value as action, the label (null from the
				// two-argument form), and a fixed event value of 1.
				tracker.send(new HitBuilders.EventBuilder().set("&ec", key).set("&ea", value).set("&el", label)
						.set("&ev", Long.toString(1))
						.build());
			}
		} catch (Exception e) {
			Log.e("SEA", e.getMessage());
		}
	}

	@Override
	public final boolean isAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo ni = connectivityManager.getActiveNetworkInfo();
		// No active network, or one that is not connected, counts as unavailable.
		return ni != null && ni.isConnected();
	}

	@Override
	public final void logEvent(String screenName) {
		try {
			if (tracker != null) {
				// A screen name set on the tracker stays for later hits until it is set again.
				tracker.set("&cd", screenName);
				tracker.send(new HitBuilders.ScreenViewBuilder().build());
			}
		} catch (Exception e) {
			Log.e("SEA", e.getMessage());
		}
	}

}
