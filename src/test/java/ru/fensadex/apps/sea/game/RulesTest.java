/*
 * Checks the game's rules under Robolectric, each test on a fresh GameHost opened at the map on
 * the "Hard" setting, through the game's singletons and through the Board helpers that pass
 * levels, open one and read its field. The user type is static, so end() puts it back to Free
 * after every test; otherwise a Normal or Premium type set by one test would carry into the next.
 * Board tests poll host.waitFor with a timeout until pieces settle, because matches and refills
 * play out over frames rather than at once.
 */
package ru.fensadex.apps.sea.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ru.fensadex.apps.sea.GameConfig;
import ru.fensadex.apps.sea.SeaGame;
import ru.fensadex.apps.sea.User;
import ru.fensadex.apps.sea.UserType;
import ru.fensadex.apps.sea.actor.Piece;
import ru.fensadex.apps.sea.android.GameHost;
import ru.fensadex.apps.sea.collection.CollectionItem;
import ru.fensadex.apps.sea.collection.CollectionRepository;
import ru.fensadex.apps.sea.listeners.MapScreen;
import ru.fensadex.apps.sea.map.MapPointActor;
import ru.fensadex.apps.sea.util.Settings;

/** The rules play rests on: profiles, collections, settings, map points, the board and its time bar. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    private GameHost host;

    @Before
    public void start() {
        // The time bar test relies on this difficulty: it expects 51 seconds, which is 0.85 of a
        // 60-second level.
        host = GameHost.atMap("Hard");
    }

    @After
    public void end() {
        // The map point test switches to Normal and then Premium, so this reset keeps later tests
        // on a Free user.
        User.setType(UserType.Free);
        host.close();
    }

    @Test
    public void aProfileKeepsTheBestResultAndOpensPlacesByStars() {
        User user = User.getInstance();
        user.saveLevelState(0, 50, 2);
        user.saveLevelState(0, 40, 3);
        assertEquals("more stars win", 40, (int) user.getLevelState(0).score);
        user.saveLevelState(0, 45, 3);
        assertEquals("equal stars keep the higher score", 45, (int) user.getLevelState(0).score);
        // Fewer stars never replace a stored state, whatever the score, so stars stay 3 and the
        // restored profile later still shows a score of 45.
        user.saveLevelState(0, 99, 1);
        assertEquals(3, (int) user.getLevelState(0).stars);
        // Level 7 goes into the next free slot, index 1, not index 7, so the profile holds two
        // levels and index 2 stays empty.
        user.saveLevelState(7, 10, 1);
        assertEquals("a level past the stored ones is appended", 2, (int) user.getLastLevel());
        assertNull(user.getLevelState(2));
        for (int level = 2; level < 12; level++) user.saveLevelState(level, 10, 1);
        // Level 0 gives 3 stars, the appended level 1, and levels 2 to 11 one each: 3 + 1 + 10 =
        // 14, all counted at map point 0.
        assertEquals(14, (int) user.getStars());
        assertEquals(14, (int) user.getMapPointStars(0));
        assertEquals(0, (int) user.getMapPointStars(1));
        assertEquals("10 stars open place 1", 1, (int) user.getLastPlace());
        // starsToGo is static config shared by all tests, so the raised threshold (14 < 15 closes
        // place 1) is set back to 10 at once.
        GameConfig.starsToGo.set(1, 15);
        assertEquals(0, (int) user.getLastPlace());
        GameConfig.starsToGo.set(1, 10);
        // Levels 12 to 39 add 28 × 3 = 84 stars, far past every threshold, yet the place stays at
        // 2.
        for (int level = 12; level < 40; level++) user.saveLevelState(level, 10, 3);
        assertEquals("capped at the last place", 2, (int) user.getLastPlace());
        user.viewReview();
        user.addCollectionItem(3);
        // Disposing drops the instance, so the next getInstance() must reload the profile from
        // storage, which is what the checks below prove.
        user.dispose();
        User restored = User.getInstance();
        assertEquals(40, (int) restored.getLastLevel());
        assertEquals(45, (int) restored.getLevelState(0).score);
        assertTrue(restored.isViewReview());
        assertEquals(1, (int) restored.getCountCollectionItems(3));
        // After switching difficulty the old instance is disposed, so the next one loads the empty
        // profile of difficulty 0.
        User.setDifficulty(0);
        User.getInstance().dispose();
        assertEquals("each difficulty has its own profile", 0, (int) User.getInstance().getLastLevel());
    }

    @Test
    public void setsCountTheirItemsAndCompleteOnceEveryItemIsHeld() {
        CollectionRepository repository = CollectionRepository.getInstance();
        assertEquals(7, repository.sets.size);
        assertEquals(Array.with(15, 16, 17, 18, 19, 20, 21, 22, 23, 24), repository.itemsByPlace.get(1));
        assertEquals(2, (int) repository.setIndexByItem.get(13));
        assertEquals(3, (int) repository.slotIndexByItem.get(13));
        // Only indices 0 to 6 name a set; outside that range getSet gives null.
        assertNull(repository.getSet(7));
        assertNull(repository.getSet(-1));
        User user = User.getInstance();
        for (CollectionItem item : repository.getSet(1).items)
            for (int n = 1; n < item.count; n++) user.addCollectionItem(item.item);
        // Every item is one short of its count, so set 1 is not complete and earns 0.
        assertEquals(0, user.checkCollectionCollected(1));
        assertEquals(1, (int) user.getCountCollectionItems(6));
        for (CollectionItem item : repository.getSet(1).items) user.addCollectionItem(item.item);
        user.addCollectionItem(6);
        // Completing set 1 gives 3 and takes each item's count from the stock; the extra item 6
        // stays behind and item 5 drops to 0.
        assertEquals(3, user.checkCollectionCollected(1));
        assertEquals("spare items stay", 1, (int) user.getCountCollectionItems(6));
        assertEquals(0, (int) user.getCountCollectionItems(5));
        assertEquals(3, (int) user.getCollectionCollectedStars());
        for (CollectionItem item : repository.getSet(1).items)
            for (int n = 0; n < item.count; n++) user.addCollectionItem(item.item);
        user.checkCollectionsCollected();
        // A second full set completed through the all-sets check adds another 3, so stars are 3 +
        // 3 = 6.
        assertEquals("each completion counts", 6, (int) user.getCollectionCollectedStars());
        // No level is saved in this test, so the profile's star total is made of collection stars
        // alone.
        assertEquals(6, (int) user.getStars());
    }

    @Test
    public void settingsArePrefixedByTheDeviceAndFlagsDefaultToOn() {
        Settings settings = Settings.getInstance();
        // A flag that was never saved reads true.
        assertTrue(settings.loadBoolean("vibration"));
        settings.saveBoolean("vibration", false);
        assertFalse(settings.loadBoolean("vibration"));
        // The value is stored as the string "false" under the prefixed key, and the bare key is
        // never written.
        assertEquals("false", settings.preferences.getString(Settings.prefixed("vibration")));
        assertFalse(settings.preferences.contains("vibration"));
        assertTrue(Settings.prefixed("x").endsWith("x") && Settings.prefixed("x").length() > 1);
    }

    @Test
    public void mapPointsFollowProgressStarsAndPremium() {
        Array<Vector2> path = Array.with(new Vector2(0, 0), new Vector2(100, 100));
        MapPointActor first = new MapPointActor(new Vector2(), 0, new Vector2(), path, 0, false);
        // The fifth argument is the star threshold and the sixth marks a premium point.
        MapPointActor second = new MapPointActor(new Vector2(), 1, new Vector2(), path, 10, false);
        MapPointActor third = new MapPointActor(new Vector2(), 2, new Vector2(), path, 25, true);
        assertEquals("point_current", region(first));
        assertEquals("point_not_passed", region(second));
        assertEquals("point_locked", region(third));
        // A Normal user still finds the premium point locked; only Premium opens it below.
        User.setType(UserType.Normal);
        third.updateStatus();
        assertEquals("point_locked", region(third));
        User.setType(UserType.Premium);
        // 24 levels with one star each give 24 stars: enough for the 10 of the second point, one
        // short of the 25 of the third.
        for (int level = 0; level < 24; level++) User.getInstance().saveLevelState(level, 10, 1);
        first.updateStatus();
        second.updateStatus();
        third.updateStatus();
        assertEquals("point_passed", region(first));
        assertEquals("point_current", region(second));
        assertEquals("24 stars are short of 25", "point_not_passed", region(third));
        // Saving levels 0 and 1 again with 2 stars raises the total to 26, which reaches the third
        // point's 25.
        for (int level = 0; level < 2; level++) User.getInstance().saveLevelState(level, 10, 2);
        third.updateStatus();
        assertEquals("point_current", region(third));
    }

    private static String region(MapPointActor point) {
        // Strips the "Image " prefix from the description, leaving just the region name the image
        // draws.
        return GameHost.describe(point.image).substring("Image ".length());
    }

    @Test
    public void theGameRoutesScreensByNameAndTracksEachChange() {
        SeaGame game = SeaGame.getInstance();
        assertFalse("no dialog waits for BACK", SeaGame.runResultCallback());
        // An unknown name still ends on the map screen after a short wait, and the analytics hit
        // carries the name as given.
        game.changeScreen("Nowhere");
        host.waitSeconds(0.5);
        assertTrue(host.screen() instanceof MapScreen);
        assertTrue(host.tracked().get(host.tracked().size() - 1).contains("&cd=Nowhere"));
        MapScreen map = (MapScreen) host.screen();
        game.changeScreen("MapScreen");
        // Asking for the map while on the map builds a new instance with no wait.
        assertTrue("the map replaces itself at once", host.screen() != map && host.screen() instanceof MapScreen);
    }

    @Test
    public void aMatchNeedsThreeOfAKindOutsideBlockedPiecesAndAnAnchorGoesBeforeItsCellOpens() {
        Board.passLevels(4);
        Board.openLevel(host, 4);
        Field field = Board.field(host);
        FieldCell anchored = Board.cell(field, 1, 1);
        assertEquals("anchor 1 is taken by type 0 alone", 1, anchored.number);
        int[] slots = Board.slots(anchored);
        set(field, slots, 1);
        // Type 1 does not take anchor 1, so the anchor stays and the cell stays closed.
        field.findGroups();
        assertTrue(Board.hasAnchor(anchored));
        assertFalse(Board.open(anchored));
        // The next step rewrites piece types, so it waits until falling and refilled pieces have
        // come to rest.
        assertTrue(host.waitFor(() -> Board.settled(field), 5));
        set(field, slots, 0);
        field.findGroups();
        assertTrue(host.waitFor(() -> !Board.hasAnchor(anchored) && Board.settled(field), 5));
        assertFalse("the first match takes the anchor only", Board.open(anchored));
        set(field, slots, 2);
        field.actors.get(slots[0]).type = GameConfig.blockedType;
        // The score is taken before the blocked attempt, so the final rise can only come from the
        // last, unblocked match.
        int before = GameState.getInstance().score;
        Piece blocked = field.actors.get(slots[0]);
        field.findGroups();
        host.waitSeconds(0.3);
        assertSame("a blocked piece stops the match", blocked, field.actors.get(slots[0]));
        set(field, slots, 2);
        field.findGroups();
        assertTrue(host.waitFor(() -> Board.open(anchored), 3));
        assertTrue(host.waitFor(() -> GameState.getInstance().score > before, 3));
    }

    /** Gives the pieces on the slots one type, as refills may bring them. */
    private static void set(Field field, int[] slots, int type) {
        for (int slot : slots) field.actors.get(slot).type = type;
    }

    @Test
    public void theTimeBarRedsAsTimeRunsOutAndStandsStillWhilePaused() {
        Board.passLevels(2);
        Board.openLevel(host, 1);
        TimeBar bar = Board.screen(host).controller;
        assertEquals("hard takes 0.85 of the level's 60 seconds", 51, bar.limit);
        // 51 × 6 / 10 is 30 in integer maths, 21 seconds left, which should show orange.
        bar.elapsed = bar.limit * 6 / 10;
        bar.updateBar();
        assertEquals(Color.valueOf("ff5300"), bar.fill.getColor());
        // 51 × 8 / 10 = 40, so 11 seconds are shown and the fill shrinks to barWidth − 40 ×
        // barWidth / 51.
        bar.elapsed = bar.limit * 8 / 10;
        bar.updateBar();
        assertEquals(Color.valueOf("d81800"), bar.fill.getColor());
        assertEquals(bar.limit - bar.elapsed, (int) bar.shownValue);
        assertEquals(bar.barWidth - bar.elapsed * bar.barWidth / bar.limit, bar.fill.getWidth(), 0.5f);
        // setPaused returns the new paused state: true here, false when resumed.
        assertTrue(bar.setPaused(true));
        int elapsed = bar.elapsed;
        host.waitSeconds(1.5);
        assertEquals(elapsed, bar.elapsed);
        assertFalse(bar.setPaused(false));
        host.waitSeconds(1.5);
        assertTrue(bar.elapsed > elapsed);
    }
}
