/*
 * Robolectric tests that start the game at the map on "Normal" and drive it through GameHost taps,
 * BACK presses and frame waits. They cover navigation between the map, level select, collection
 * and my games, premium and locked places, loss of network, banners served by a local HTTP server,
 * sound and music toggles saved across a restart, interstitial ads and analytics hits. Screen
 * checks match substrings of the host's dump, which holds a widget's type, name and a bracketed
 * position. end puts the user type back to Free, because several tests change this shared setting.
 */
package ru.fensadex.apps.sea.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import ru.fensadex.apps.sea.User;
import ru.fensadex.apps.sea.UserType;
import ru.fensadex.apps.sea.android.GameHost;
import ru.fensadex.apps.sea.listeners.CollectionScreen;
import ru.fensadex.apps.sea.listeners.GameScreen;
import ru.fensadex.apps.sea.listeners.LevelSelectScreen;
import ru.fensadex.apps.sea.listeners.MapScreen;
import ru.fensadex.apps.sea.listeners.MyGamesScreen;
import ru.fensadex.apps.sea.util.AudioSettings;

/** The map, my games, sound, BACK, ads and analytics. */
@RunWith(RobolectricTestRunner.class)
public class MapTest {
    private GameHost host;

    @Before
    public void start() {
        host = GameHost.atMap("Normal");
    }

    @After
    public void end() {
        // Resets the user type before closing so a Normal or Premium user does not carry into the
        // next test.
        User.setType(UserType.Free);
        host.close();
    }

    private void noNetwork() {
        // Makes Robolectric's shadowed ConnectivityManager report no active network.
        ConnectivityManager connectivity = (ConnectivityManager) host.launcher.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
    }

    @Test
    public void theMapOpensPlacesCollectionAndMyGamesAndItsExitQuits() {
        assertTrue(host.shows("Image point_current [330,1040"));
        Board.tapPlace(host, 0);
        assertTrue(host.waitForScreen(LevelSelectScreen.class));
        host.back();
        assertTrue(host.waitForScreen(MapScreen.class));
        host.tapOn("ImageButton btn_collection");
        assertTrue(host.waitForScreen(CollectionScreen.class));
        host.back();
        assertTrue(host.waitForScreen(MapScreen.class));
        host.tapOn("ImageButton btn_games");
        assertTrue(host.waitForScreen(MyGamesScreen.class));
        host.back();
        assertTrue(host.waitForScreen(MapScreen.class));
        host.tapOn("ImageButton btn_exit");
        // The exit button must end the launcher.
        assertTrue(host.finished());
    }

    @Test
    public void aPremiumPlaceShowsThePremiumPopupToAUserNeitherFreeNorPremium() {
        User.setType(UserType.Normal);
        // Runs a frame after the type change so the map shows the locked marker checked next.
        host.frame();
        assertTrue(host.shows("Image point_locked [280,360"));
        Board.tapPlace(host, 2);
        assertTrue(host.waitFor(() -> host.shows("PremiumPopup"), 3));
        host.waitSeconds(0.5);
        host.tapOn("ImageButton btn_cancel");
        assertTrue(host.waitFor(() -> !host.shows("PremiumPopup"), 3));
        User.setType(UserType.Free);
        Board.tapPlace(host, 2);
        // The same place gives a Free user the locked-level popup, not the premium one.
        assertTrue("a free user is stopped by the stars alone", host.waitFor(() -> host.shows("LockedLevelPopup"), 3));
    }

    @Test
    public void withoutNetworkThereIsNoGamesButtonAndMyGamesGoesBack() {
        host.tapOn("ImageButton btn_games");
        // The network is dropped after the tap, so the games screen opens, then returns to the map
        // without its button.
        noNetwork();
        assertTrue(host.waitForScreen(MyGamesScreen.class));
        assertTrue(host.waitForScreen(MapScreen.class));
        assertFalse(host.shows("btn_games"));
    }

    @Test
    public void myGamesShowsTheBannersFourAPageAndABannerOpensItsLink() throws Exception {
        // Serves the file under stubs/banners named by each request path on loopback port 8765;
        // the finally block stops it even when an assertion fails.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8765), 0);
        server.createContext("/", exchange -> {
            byte[] body = Files.readAllBytes(Path.of("stubs/banners", exchange.getRequestURI().getPath()));
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            host.tapOn("ImageButton btn_games");
            assertTrue(host.waitFor(() -> host.screen() instanceof MyGamesScreen, 10));
            MyGamesScreen screen = (MyGamesScreen) host.screen();
            Thread.sleep(1000);
            // After a second of real time with no frame run, games is still null.
            assertNull("the answer is taken at a frame, not on the network thread", screen.games);
            assertTrue(host.waitForScreen(MyGamesScreen.class));
            // Five pieces means four banners on the first page, and none may sit at the unlaid
            // position [100,380 0x0].
            assertTrue(host.waitFor(() -> screen.games != null && host.dump().split("MyGameActor").length == 5
                    && !host.dump().contains("MyGameActor [100,380 0x0]"), 10));
            assertEquals(2, screen.pageCount);
            host.tapOn("ImageButton btn_page_right");
            assertEquals(1, screen.pageIndex);
            // The second page holds the remaining two banners.
            assertEquals(3, host.dump().split("MyGameActor").length);
            host.tapOn("ImageButton btn_page_right");
            assertEquals("Next stops at the last page", 1, screen.pageIndex);
            host.tapOn("ImageButton btn_page_left");
            assertEquals(0, screen.pageIndex);
            host.tapOn("MyGameActor");
            // Tapping the first banner starts an activity whose data is that banner's link.
            assertEquals("https://example.com/games/1", shadowOf(host.launcher).getNextStartedActivity().getDataString());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void soundAndMusicTogglesOnEveryScreenAreSavedForTheNextStart() {
        assertTrue(AudioSettings.soundOn && AudioSettings.musicOn);
        host.tapOn("Image btn_sound");
        host.tapOn("Image btn_music");
        assertFalse(AudioSettings.soundOn);
        assertFalse(AudioSettings.musicOn);
        // Turning music off also stops the playing track.
        assertFalse(ru.fensadex.apps.sea.Assets.music.isPlaying());
        Board.passLevels(1);
        Class<?>[] screens = {LevelSelectScreen.class, GameScreen.class, CollectionScreen.class, MyGamesScreen.class};
        // Both toggles are off here, so the first screen must show the off images; every screen
        // flips both and inverts on.
        boolean on = false;
        for (Class<?> screen : screens) {
            if (screen == LevelSelectScreen.class) Board.tapPlace(host, 0);
            if (screen == GameScreen.class) Board.tapLevelCell(host, 1);
            if (screen == CollectionScreen.class) host.tapOn("ImageButton btn_collection");
            if (screen == MyGamesScreen.class) host.tapOn("ImageButton btn_games");
            assertTrue(host.waitForScreen(screen));
            // The trailing " [" in the on names keeps them from also matching the "_off" names.
            assertTrue(host.dump(), host.shows(on ? "Image btn_sound [" : "Image btn_sound_off"));
            host.tapOn(on ? "Image btn_sound [" : "Image btn_sound_off");
            host.tapOn(on ? "Image btn_music [" : "Image btn_music_off");
            on = !on;
            assertEquals(screen.getSimpleName(), on, AudioSettings.soundOn);
            assertEquals(on, AudioSettings.musicOn);
            // The collection and game screens have to return to the map before the next screen in
            // the list can be reached; level select leads straight on to the game screen.
            if (screen == CollectionScreen.class) {
                host.back();
                assertTrue(host.waitForScreen(MapScreen.class));
            }
            if (screen == GameScreen.class) {
                host.back();
                host.waitSeconds(0.6);
                host.tapOn("ImageButton btn_map");
                assertTrue(host.waitForScreen(MapScreen.class));
            }
        }
        // Four flips from off end at off, which the new host must read back from saved settings
        // once its difficulty dialog appears.
        host.close();
        host = new GameHost();
        assertTrue(host.waitFor(() -> host.shows("DifficultyDialog"), 15));
        assertFalse(AudioSettings.soundOn);
        assertFalse(AudioSettings.musicOn);
    }

    @Test
    public void backGoesFromEachScreenAndAnOpenDialogTakesItFirst() {
        Board.tapPlace(host, 2);
        assertTrue(host.waitFor(() -> host.shows("LockedLevelPopup"), 3));
        host.waitSeconds(0.5);
        // BACK closes the open popup first and leaves the map screen in place.
        host.back();
        assertTrue(host.waitFor(() -> !host.shows("LockedLevelPopup"), 3));
        assertTrue(host.screen() instanceof MapScreen);
        Board.passLevels(2);
        Board.openLevel(host, 1);
        host.back();
        assertTrue("BACK pauses a running level", Board.screen(host).controller.paused);
        host.waitSeconds(0.6);
        host.tapOn("ImageButton btn_play");
        TimeBar bar = Board.screen(host).controller;
        // Setting the limit one past the time already used makes the level time out shortly after.
        bar.limit = bar.elapsed + 1;
        assertTrue(host.waitFor(() -> host.shows("GameOverDialog"), 5));
        host.back();
        // BACK on the game-over dialog goes to level select, not to the map.
        assertTrue("an ended level goes back to level select", host.waitForScreen(LevelSelectScreen.class));
        host.back();
        assertTrue(host.waitForScreen(MapScreen.class));
        host.back();
        assertTrue("BACK on the map leaves the app", host.waitFor(host::finished, 3));
    }

    @Test
    public void pastLevelTwoAnInterstitialShowsBeforeTheLevelUnlessPremium() {
        Board.passLevels(3);
        ShadowLog.clear();
        Board.openLevel(host, 2);
        // With three levels passed, opening level 2 logs exactly one interstitial and tracks a
        // show event.
        assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());
        assertTrue(host.tracked().get(host.tracked().size() - 1).contains("&ea=show"));
        host.back();
        host.waitSeconds(0.6);
        User.setType(UserType.Premium);
        host.tapOn("ImageButton btn_replay");
        assertTrue(host.waitFor(Board::running, 5));
        // For a Premium user, the replay adds no interstitial log, so the count stays at 1.
        assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());
    }

    @Test
    public void screenChangesAndGameEventsReachTheTracker() {
        Board.passLevels(2);
        Board.openLevel(host, 1);
        TimeBar bar = Board.screen(host).controller;
        bar.limit = bar.elapsed + 1;
        assertTrue(host.waitFor(() -> host.shows("GameOverDialog"), 5));
        host.waitSeconds(0.5);
        host.tapOn("ImageButton btn_replay");
        List<String> hits = host.tracked();
        String[] expected = {"&cd=MapScreen, &t=screenview", "&cd=SelectLevelScreen, &t=screenview",
                "&cd=GameScreen, &t=screenview", "&ea=Over, &ec=Game, &el=0:1", "&ea=Replay, &ec=Game, &el=0:1"};
        // Hits are checked in order from the first one, each by substring; the Over and Replay
        // events carry the same label.
        for (int i = 0; i < expected.length; i++) assertTrue(hits.get(i), hits.get(i).contains(expected[i]));
    }
}
