/*
 * Robolectric tests that play levels through GameHost, starting at the map on "Normal". They cover
 * level select markers and locked cells, the first level's tutorial, a win by taps, a bubble that
 * blocks a turn, the pause and BACK menus, losing on time, progress saved across a restart, the
 * one-time review prompt and Next after a place's last level. Board helpers set saved progress
 * with passLevels, open levels and find and tap cells. Checks read the host dump, the tracked hits
 * and the User and GameState singletons.
 */
package ru.fensadex.apps.sea.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ru.fensadex.apps.sea.User;
import ru.fensadex.apps.sea.actor.Piece;
import ru.fensadex.apps.sea.android.AndroidLauncher;
import ru.fensadex.apps.sea.android.GameHost;
import ru.fensadex.apps.sea.listeners.GameScreen;
import ru.fensadex.apps.sea.listeners.LevelSelectScreen;
import ru.fensadex.apps.sea.listeners.MapScreen;
import ru.fensadex.apps.sea.select_level.LevelState;

/** Levels played with taps and keys on the game view from the launcher's start. */
@RunWith(RobolectricTestRunner.class)
public class PlayTest {
    private GameHost host;

    @Before
    public void start() {
        host = GameHost.atMap("Normal");
    }

    @After
    public void end() {
        host.close();
    }

    @Test
    public void levelSelectShowsSavedLevelsAndStartsOnlyOpenOnes() {
        Board.passLevels(2);
        Board.tapPlace(host, 0);
        assertTrue(host.waitForScreen(LevelSelectScreen.class));
        String dump = host.dump();
        // With two levels passed, cells at x 25 and 265 show as passed, the third as current, and
        // the first cell of the next row as not passed.
        assertTrue(dump, dump.contains("Image item_passed [25,210"));
        assertTrue(dump, dump.contains("ScaleLabel \"20\""));
        assertTrue(dump, dump.contains("Image stars_1"));
        assertTrue(dump, dump.contains("Image item_passed [265,210"));
        assertTrue(dump, dump.contains("Image item_current [505,210"));
        assertTrue(dump, dump.contains("Image item_not_passed [25,460"));
        // The locked cell must leave the screen unchanged after half a second.
        Board.tapLevelCell(host, 3);
        host.waitSeconds(0.5);
        assertTrue("a locked level does nothing", host.screen() instanceof LevelSelectScreen);
        host.tapOn("btn_exit");
        assertTrue(host.waitForScreen(MapScreen.class));
        Board.tapPlace(host, 0);
        assertTrue(host.waitForScreen(LevelSelectScreen.class));
        Board.tapLevelCell(host, 2);
        assertTrue(host.waitForScreen(GameScreen.class));
        // Tapping cell 2, the current one, opens the game with the current level at 2.
        assertEquals(2, (int) User.getInstance().getCurrentLevel());
    }

    @Test
    public void theFirstLevelPlaysTheTutorialAndItsPlayButtonStartsTheLevel() {
        Board.tapPlace(host, 0);
        assertTrue(host.waitForScreen(LevelSelectScreen.class));
        Board.tapLevelCell(host, 0);
        assertTrue(host.waitFor(() -> host.shows("HelpDialog"), 10));
        // While the help script plays, the game state is not running; only the play button starts
        // it.
        assertFalse(GameState.getInstance().running);
        assertTrue("the script ends with its text and play button",
                host.waitFor(() -> host.shows("ScaleLabel \"Tap a cell") && host.shows("ImageButton btn_play"), 15));
        host.tapOn("ImageButton btn_play");
        assertTrue(host.waitFor(() -> !host.shows("HelpDialog"), 5));
        assertTrue(GameState.getInstance().running);
        assertTrue(Board.field(host).isVisible());
    }

    @Test
    public void aLevelIsPlayedWithTapsToItsWin() {
        Board.passLevels(1);
        Board.openLevel(host, 1);
        Field field = Board.field(host);
        GameScreen screen = Board.screen(host);
        // The timer label may already have ticked from 60 to 59.
        assertTrue(host.shows("Label \"60\"") || host.shows("Label \"59\""));
        // A tap turns the cell's three pieces one corner on.
        FieldCell cell = Board.cell(field, 1, 1);
        int[] slots = Board.slots(cell);
        Piece first = field.actors.get(slots[0]);
        Board.tap(host, cell);
        // After the tap, the piece that was in slot 0 is found in slot 1.
        assertSame(first, field.actors.get(slots[1]));
        FieldCell anchored = Board.cell(field, 0, 0);
        assertTrue(Board.hasAnchor(anchored));
        // Board.play must report success, and by then the anchor on cell (0, 0) is gone.
        assertTrue(Board.play(host, 60));
        assertFalse("the anchor went", Board.hasAnchor(anchored));
        assertTrue(GameState.getInstance().score > 0);
        assertTrue(screen.starsView.hasStar(Stars.Type.OPEN_CELLS));
        assertTrue(host.waitFor(() -> host.shows("WinDialog"), 10));
        assertTrue(host.tracked().get(host.tracked().size() - 1).contains("&ea=Win, &ec=Game"));
        assertTrue("the time bar ran down", screen.controller.elapsed > 0);
        LevelState saved = User.getInstance().getLevelState(1);
        // The saved level state holds the same score as the finished game.
        assertEquals(GameState.getInstance().score, saved.score);
        assertTrue(saved.stars >= 1);
        assertTrue(host.waitFor(() -> host.shows("ScoreLabel \"" + saved.score + "\""), 10));
        host.tapOn("ImageButton btn_next");
        assertTrue(host.waitFor(() -> GameState.getInstance().running, 5));
        assertEquals(2, (int) User.getInstance().getCurrentLevel());
        // With the current level at index 2, the screen shows a label "3".
        assertTrue(host.shows("Label \"3\" [2"));
    }

    @Test
    public void aPieceUnderABubblePulsesAndStopsTheTurn() {
        Board.passLevels(2);
        Board.openLevel(host, 2);
        Field field = Board.field(host);
        Piece bubbled = field.actors.get(6);
        // The piece in slot 6 starts out with a highlight.
        assertTrue(bubbled.highlight != null);
        FieldCell held = Board.cell(field, 1, 1);
        Piece heldFirst = field.actors.get(Board.slots(held)[0]);
        Board.tap(host, held);
        // The tap leaves the held cell's first piece where it was, and the highlight starts its
        // actions.
        assertSame(heldFirst, field.actors.get(Board.slots(held)[0]));
        assertTrue(bubbled.highlight.hasActions());
    }

    @Test
    public void thePauseButtonAndBackPauseTheLevelWithItsMenu() {
        Board.passLevels(2);
        Board.openLevel(host, 1);
        GameScreen screen = Board.screen(host);
        host.tapOn("Image btn_pause");
        assertTrue(screen.controller.paused);
        // Pausing hides the field; the menu's "Pause" label is checked after a 0.6 wait.
        assertFalse(screen.field.isVisible());
        host.waitSeconds(0.6);
        assertTrue(host.shows("ScaleLabel \"Pause\""));
        host.tapOn("ImageButton btn_play");
        assertFalse(screen.controller.paused);
        assertTrue(screen.field.isVisible());
        assertFalse(host.shows("ScaleLabel \"Pause\""));
        host.back();
        assertTrue(screen.controller.paused);
        host.waitSeconds(0.6);
        host.tapOn("ImageButton btn_replay");
        assertTrue(host.waitFor(() -> GameState.getInstance().running && !screen.controller.paused, 5));
        // The replay resets the score to 0 and rebuilds the same 72 slots.
        assertEquals(0, (int) GameState.getInstance().score);
        assertEquals("a slot a grid place, as before the replay", 72, screen.field.cellSlots.size);
        host.back();
        host.waitSeconds(0.6);
        host.tapOn("ImageButton btn_levels");
        assertTrue(host.waitForScreen(LevelSelectScreen.class));
        Board.tapLevelCell(host, 1);
        assertTrue(host.waitForScreen(GameScreen.class));
        host.back();
        host.waitSeconds(0.6);
        host.tapOn("ImageButton btn_map");
        assertTrue(host.waitForScreen(MapScreen.class));
    }

    @Test
    public void theLevelIsLostWhenTheTimeRunsOut() {
        Board.passLevels(2);
        String[] buttons = {"btn_replay", "btn_levels", "btn_map"};
        Board.openLevel(host, 1);
        // Each pass forces a timeout and takes one button; btn_map must stay last, because it
        // leaves the game that the earlier passes need.
        for (String button : buttons) {
            TimeBar bar = Board.screen(host).controller;
            bar.limit = bar.elapsed + 1;
            assertTrue(host.waitFor(() -> host.shows("GameOverDialog"), 5));
            assertTrue(host.shows("Label \"Time is up!\""));
            assertFalse(GameState.getInstance().running);
            host.waitSeconds(0.5);
            host.tapOn("ImageButton " + button);
            if (button.equals("btn_replay")) {
                assertTrue(host.waitFor(() -> GameState.getInstance().running, 5));
                // After a replay, the board must settle and the game-over dialog must close.
                assertTrue(host.waitFor(() -> Board.settled(Board.field(host)) && !host.shows("GameOverDialog"), 5));
            } else if (button.equals("btn_levels")) {
                assertTrue(host.waitForScreen(LevelSelectScreen.class));
                Board.tapLevelCell(host, 1);
                assertTrue(host.waitForScreen(GameScreen.class));
                assertTrue(host.waitFor(() -> GameState.getInstance().running, 5));
            } else {
                assertTrue(host.waitForScreen(MapScreen.class));
            }
        }
    }

    @Test
    public void savedLevelsAndStarsOpenTheNextLevelAndPlace() {
        Board.passLevels(12);
        host.close();
        // A new host reads the twelve passed levels back from the saved profile.
        host = new GameHost();
        host.pickDifficulty("Normal");
        String dump = host.dump();
        assertTrue(dump, dump.contains("Image point_passed [330,1040"));
        assertTrue(dump, dump.contains("Image point_current [460,700"));
        assertTrue(dump, dump.contains("Image point_not_passed [280,360"));
        // Place 0 shows as passed, place 1 as current, and place 2 as not passed with a label "25"
        // beside it.
        assertTrue(dump, dump.contains("Label \"25\" [280,360"));
        Board.tapPlace(host, 2);
        // Place 2 is still locked and shows the popup, which btn_ok closes.
        assertTrue(host.waitFor(() -> host.shows("LockedLevelPopup"), 3));
        host.waitSeconds(0.5);
        host.tapOn("ImageButton btn_ok");
        assertTrue(host.waitFor(() -> !host.shows("LockedLevelPopup"), 3));
        Board.tapPlace(host, 1);
        assertTrue(host.waitForScreen(LevelSelectScreen.class));
        assertTrue(host.shows("Image item_current [25,210"));
        Board.tapLevelCell(host, 0);
        assertTrue(host.waitForScreen(GameScreen.class));
        // Twelve passed levels, indices 0 to 11, make level 12 current and place 1 the current
        // place.
        assertEquals(12, (int) User.getInstance().getCurrentLevel());
        assertEquals(1, (int) User.getInstance().getCurrentPlace());
    }

    /** Plays level 5 and takes the map button of its pause menu. */
    private void mapFromLevelFive() {
        // Opens level 5 and presses BACK to reach the pause menu, which takes 0.6 to show, before
        // tapping its map button.
        Board.openLevel(host, 5);
        host.back();
        host.waitSeconds(0.6);
        host.tapOn("ImageButton btn_map");
    }

    @Test
    public void fromLevelFiveTheMapButtonAsksForAReviewOnce() {
        Board.passLevels(6);
        mapFromLevelFive();
        assertTrue(host.waitFor(() -> host.shows("InfoDialog"), 3));
        host.waitSeconds(0.5);
        host.tapOn("ImageButton btn_ok");
        // btn_ok on the prompt starts an activity at the launcher's review URL before the map
        // opens.
        assertEquals(AndroidLauncher.reviewUrl, shadowOf(host.launcher).getNextStartedActivity().getDataString());
        assertTrue(host.waitForScreen(MapScreen.class));
        assertTrue(User.getInstance().isViewReview());
        mapFromLevelFive();
        // With the review already seen, the second trip goes straight to the map with no prompt.
        assertTrue("seen once, the map opens at once", host.waitForScreen(MapScreen.class));
    }

    @Test
    public void cancelOnTheReviewPromptOpensTheMap() {
        Board.passLevels(6);
        mapFromLevelFive();
        assertTrue(host.waitFor(() -> host.shows("InfoDialog"), 3));
        host.waitSeconds(0.5);
        host.tapOn("ImageButton btn_cancel");
        assertTrue(host.waitForScreen(MapScreen.class));
        // Cancel starts no activity.
        assertEquals(null, shadowOf(host.launcher).getNextStartedActivity());
    }

    @Test
    public void nextAfterTheLastLevelOfAPlaceOpensTheMap() {
        Board.passLevels(12);
        Board.openLevel(host, 11);
        // Invokes the next-button handler directly, without waiting for a win dialog.
        ru.fensadex.apps.sea.ButtonHandler.handle("btn_next");
        assertTrue(host.waitForScreen(MapScreen.class));
        assertEquals("the next level waits for the new place", 11, (int) User.getInstance().getCurrentLevel());
    }
}
