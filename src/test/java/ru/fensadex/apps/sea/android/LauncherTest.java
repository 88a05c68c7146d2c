/*
 * Checks the launcher's platform side under Robolectric: wiring at launch, deferred posting around
 * the interstitial, link opening, network checks and exit. Each test gets a fresh GameHost, and
 * the process-wide default uncaught-exception handler is swapped for one that records what reaches
 * it. The launcher is built only after that swap, and end() closes the host before restoring the
 * saved handler.
 */
package ru.fensadex.apps.sea.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.provider.Settings.Secure;

import com.google.android.gms.analytics.ExceptionReporter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import ru.fensadex.apps.sea.SeaGame;
import ru.fensadex.apps.sea.util.Settings;

/** The launcher's own work: launch, exit and the platform services the game calls. */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    /**
     * Holds the last exception that reached the replacement default handler, so the crash test can
     * see the reporter passed its exception on.
     */
    private final AtomicReference<Throwable> passedOn = new AtomicReference<>();
    private Thread.UncaughtExceptionHandler before;
    private GameHost host;

    @Before
    public void start() {
        // Saved here and restored in end(), because the default handler is shared by every test in
        // the process.
        before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> passedOn.set(e));
        // Built after the swap, so the crash reporter installed during launch hands exceptions on
        // to the recording handler rather than to the one saved above.
        host = new GameHost();
    }

    @After
    public void end() {
        host.close();
        Thread.setDefaultUncaughtExceptionHandler(before);
    }

    @Test
    public void launchBuildsTheGameWithTheLauncherAsServicesAndPreloadsAnInterstitial() {
        AndroidLauncher launcher = host.launcher;
        assertSame(launcher, SeaGame.getInstance().services);
        String androidId = Secure.getString(launcher.getContentResolver(), Secure.ANDROID_ID);
        // During launch the key prefix is set to the device's ANDROID_ID, so keys written through
        // saveBoolean belong to this device.
        assertEquals(androidId + "user.1", Settings.prefixed("user.1"));
        assertSame(launcher.gameView, ((android.view.ViewGroup) launcher.gameView.getParent()).getChildAt(0));
        assertTrue(launcher.interstitialAd.isLoaded());
        assertEquals(AndroidLauncher.AD_STATUS.LOADED, launcher.adStatus);
        // The crash reporter sends the exception to the tracker, then hands it on.
        Thread.UncaughtExceptionHandler reporter = Thread.getDefaultUncaughtExceptionHandler();
        assertTrue(reporter instanceof ExceptionReporter);
        RuntimeException crash = new RuntimeException("crash");
        // The reporter is called directly, so the test needs no real crash or thread.
        reporter.uncaughtException(Thread.currentThread(), crash);
        assertSame(crash, passedOn.get());
        // The newest tracker hit must carry the exception text in its exd field.
        assertTrue(host.tracked().get(host.tracked().size() - 1).contains("&exd=java.lang.RuntimeException: crash"));
    }

    @Test
    public void postRunsTheActionOnTheGameSideAfterTheInterstitialCloses() {
        AndroidLauncher launcher = host.launcher;
        boolean[] ran = {false};
        // post only queues the action: it has not run right after the call, and it runs once a
        // frame is drawn.
        launcher.post(() -> ran[0] = true);
        assertFalse("runs on the game side, not at once", ran[0]);
        assertNull(launcher.pendingAdAction);
        host.frame();
        assertTrue(ran[0]);
        assertTrue("the next ad is loaded", launcher.interstitialAd.isLoaded());
    }

    @Test
    public void postWithoutALoadedAdRunsTheActionAtOnceAndReloads() {
        AndroidLauncher launcher = host.launcher;
        // Both the ad's loaded flag and the launcher's status are cleared to stand for an
        // interstitial that never loaded.
        launcher.interstitialAd.loaded = false;
        launcher.adStatus = AndroidLauncher.AD_STATUS.NOT_LOADED;
        boolean[] ran = {false};
        launcher.post(() -> ran[0] = true);
        host.frame();
        assertTrue(ran[0]);
        assertEquals(AndroidLauncher.AD_STATUS.LOADED, launcher.adStatus);
        assertTrue(launcher.interstitialAd.isLoaded());
    }

    @Test
    public void openLinkOpensTheStorePageForReviewAndOtherLinksAsGiven() {
        AndroidLauncher launcher = host.launcher;
        launcher.openLink("review");
        // getNextStartedActivity hands out started intents in order, so the second call below sees
        // the second link.
        Intent store = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(AndroidLauncher.reviewUrl, store.getDataString());
        launcher.openLink("https://example.com/game");
        assertEquals("https://example.com/game", shadowOf(launcher).getNextStartedActivity().getDataString());
    }

    @Test
    public void isAvailableFollowsTheNetwork() {
        AndroidLauncher launcher = host.launcher;
        assertTrue(launcher.isAvailable());
        ConnectivityManager connectivity = (ConnectivityManager) launcher.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, isAvailable must report false.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertFalse(launcher.isAvailable());
    }

    @Test
    public void exitDisposesTheGameAndFinishes() {
        // Reaching the map first means exit disposes a game that is fully running.
        host.pickDifficulty("Easy");
        host.launcher.exit();
        // A null SeaGame instance shows the game was disposed; for the same reason close() in
        // end() skips calling exit again.
        assertNull(SeaGame.getInstance());
        assertTrue(host.launcher.isFinishing());
    }
}
