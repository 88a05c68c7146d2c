/*
 * Checks startup from a fresh launch: the splash loads the assets and then shows the difficulty
 * dialog, and each difficulty opens the map with its own profile. Each test builds its own
 * GameHost, which clears the Settings singleton so the preferences are read again.
 */
package ru.fensadex.apps.sea.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ru.fensadex.apps.sea.Assets;
import ru.fensadex.apps.sea.User;
import ru.fensadex.apps.sea.listeners.SplashScreen;

/** Splash and loading and the difficulty dialog, from the launcher's start. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private GameHost host;

    @Before
    public void start() {
        host = new GameHost();
    }

    @After
    public void end() {
        host.close();
    }

    @Test
    public void theSplashLoadsEveryResourceThenOpensTheDifficultyDialog() {
        // One frame is drawn so that the first screen exists before it is checked.
        host.frame();
        assertTrue(host.screen() instanceof SplashScreen);
        // The asset checks below run only after the dialog shows, because that is when loading has
        // finished.
        assertTrue(host.waitFor(() -> host.shows("DifficultyDialog"), 15));
        assertNotNull(Assets.skin);
        assertNotNull(Assets.bundle);
        assertNotNull(Assets.music);
        assertNotNull(Assets.rotateSound);
        assertEquals(11, Assets.itemRegions.size);
        // An index of -1 for null means that no region slot was left unfilled.
        assertEquals(-1, Assets.itemRegions.indexOf(null, true));
        assertEquals(-1, Assets.collectionItemRegions.indexOf(null, true));
        // The closed-cell region and the configured cell size must agree, both 160 pixels wide.
        assertEquals(160, Assets.cellCloseRegions.get(ru.fensadex.apps.sea.game.FieldCellType.TOP).getRegionWidth());
        assertEquals(160, ru.fensadex.apps.sea.GameConfig.cellSize.width);
        assertTrue(host.shows("TextButton \"Easy\""));
        assertTrue(host.shows("TextButton \"Normal\""));
        assertTrue(host.shows("TextButton \"Hard\""));
    }

    @Test
    public void eachDifficultyOpensTheMapWithItsOwnProfileAndName() {
        // Normal is listed twice so that the fourth start reopens a profile saved during an
        // earlier start.
        String[] names = {"Easy", "Normal", "Hard", "Normal"};
        for (int start = 0; start < 4; start++) {
            if (start > 0) {
                host.close();
                // A new host rereads preferences, so progress survives only through what was
                // saved.
                host = new GameHost();
            }
            host.pickDifficulty(names[start]);
            // The difficulty index is the position in the list, except for the repeated Normal,
            // which must come back as 1.
            assertEquals(start == 3 ? 1 : start, User.getDifficulty());
            assertTrue(host.dump(), host.shows("Label \"Difficulty: " + names[start] + "\""));
            // A new profile has no stars; Normal's own two show when it is picked again.
            assertTrue(host.dump(), host.dump().matches("(?s).*Label \"" + (start == 3 ? 2 : 0) + "\" \\[4\\d\\d,42 .*"));
            // Each start saves levels 0 through start with a last argument of 1; the Normal run
            // saves levels 0 and 1, which gives the 2 its second run expects.
            for (int level = 0; level <= start; level++) User.getInstance().saveLevelState(level, 10, 1);
        }
    }
}
