/*
 * Robolectric tests of the collection feature, each on a fresh GameHost started at the map on
 * "Normal" with one level passed. A bonus match on a closed cell must drop an item that flies into
 * its set's panel and is kept in the saved profile. An item that completes a set must spend that
 * set's items and credit its stars. The collection screen must page its sets four at a time.
 * Checks read the host's widget dump, its tracked analytics hits and the User singleton, and
 * bonusMatch is the shared setup for the first two tests.
 */
package ru.fensadex.apps.sea.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ru.fensadex.apps.sea.GameConfig;
import ru.fensadex.apps.sea.User;
import ru.fensadex.apps.sea.android.GameHost;
import ru.fensadex.apps.sea.collection.CollectionFlyAnimation;
import ru.fensadex.apps.sea.collection.CollectionItem;
import ru.fensadex.apps.sea.collection.CollectionRepository;
import ru.fensadex.apps.sea.collection.CollectionSetData;
import ru.fensadex.apps.sea.listeners.CollectionScreen;

/** Items dropped by bonus matches, complete sets and the collection screen. */
@RunWith(RobolectricTestRunner.class)
public class CollectionTest {
    /**
     * Created by start before each test and closed by end after it, so no test sees another's
     * screens.
     */
    private GameHost host;

    @Before
    public void start() {
        host = GameHost.atMap("Normal");
        // Every test begins with one level passed, which the tests rely on when they open level 1
        // directly.
        Board.passLevels(1);
    }

    @After
    public void end() {
        // Closing here lets the next test's start build a new host from the map.
        host.close();
    }

    /** How many of the items of the first place's sets the player holds. */
    private static int heldOfPlaceZero() {
        int held = 0;
        // Sums the held counts of item ids 0 to 14 inclusive, so any item with a higher id is left
        // out of the total.
        for (int item = 0; item < 15; item++) held += User.getInstance().getCountCollectionItems(item);
        return held;
    }

    /** Three bonus pieces meet on a closed cell, as refills may bring them, and the board is checked. */
    private void bonusMatch() {
        Board.openLevel(host, 1);
        Field field = Board.field(host);
        // Takes the first non-null cell that is not open and sets all of its slot pieces to the
        // bonus type, then stops; null entries in cellSlots are skipped.
        for (int i = 0; i < field.cellSlots.size; i++) {
            FieldCell cell = field.cellSlots.get(i);
            if (cell == null || Board.open(cell)) continue;
            for (int slot : Board.slots(cell)) field.actors.get(slot).type = GameConfig.bonusType;
            break;
        }
        // Calls findGroups directly, so the match is judged at once without a tap or a refill.
        field.findGroups();
        assertTrue(Board.screen(host).starsView.hasStar(Stars.Type.BONUS));
        // Polls until the set's panel appears or the limit of 3 runs out.
        assertTrue("the set's panel slides in", host.waitFor(() -> host.shows("CollectionSetView"), 3));
    }

    @Test
    public void aBonusMatchDropsAnItemOfThePlaceThatThePlayerKeeps() {
        bonusMatch();
        // A one-element array so the lambda can write to it; on each poll it records the icon's
        // centre y and stops once the icon is null or off the stage, leaving the last position
        // seen before it went.
        float[] landed = new float[1];
        assertTrue(host.waitFor(() -> {
            CollectionFlyAnimation play = CollectionFlyAnimation.instance;
            if (play.flyingIcon == null || play.flyingIcon.getStage() == null) return true;
            landed[0] = play.flyingIcon.getY(Align.center);
            return false;
        }, 3));
        // The panel rises from -height to 0, so its slot's centre ends at y 95.
        assertEquals("the icon lands in its slot of the risen panel", 95, landed[0], 1);
        assertTrue(host.waitFor(() -> heldOfPlaceZero() == 1, 3));
        // The item event must be the newest tracked hit.
        assertTrue(host.tracked().get(host.tracked().size() - 1).contains("&ea=Item, &ec=Collection"));
        assertTrue("the panel goes again", host.waitFor(() -> !host.shows("CollectionSetView"), 5));
        // Disposing the user and then reading the counts again makes the check depend on the saved
        // profile, not on in-memory state.
        User.getInstance().dispose();
        assertEquals("kept in the saved profile", 1, heldOfPlaceZero());
    }

    @Test
    public void anItemThatCompletesItsSetSpendsItsItemsAndGivesItsStars() {
        CollectionRepository repository = CollectionRepository.getInstance();
        // Gives the player every item of sets 0 to 2, each item.count times, so the item dropped
        // by the bonus match can complete one of those sets.
        for (int set = 0; set < 3; set++)
            for (CollectionItem item : repository.getSet(set).items)
                for (int n = 0; n < item.count; n++) User.getInstance().addCollectionItem(item.item);
        int held = heldOfPlaceZero();
        bonusMatch();
        assertTrue(host.waitFor(() -> User.getInstance().getCollectionCollectedStars() > 0, 3));
        int stars = User.getInstance().getCollectionCollectedStars();
        CollectionSetData completed = null;
        // Picks the set whose star value equals the stars credited; if several sets share that
        // value, the last one wins.
        for (CollectionSetData set : repository.sets) if (set.stars == stars) completed = set;
        int spent = 0;
        for (CollectionItem item : completed.items) spent += item.count;
        // For example, 30 held plus 1 dropped, minus 10 spent on the completed set, expects 21.
        assertEquals(held + 1 - spent, heldOfPlaceZero());
        // The stars gained are shown as a label "+" followed by that number.
        assertTrue(host.waitFor(() -> host.shows("ScaleLabel \"+" + stars + "\""), 2));
        assertTrue(host.tracked().get(host.tracked().size() - 1).contains("&ea=Collected, &ec=Collection"));
    }

    @Test
    public void twoItemsCollectedAtOnceEachFlyIntoTheirOwnSet() {
        Board.openLevel(host, 1);
        // Starts two flights, for items 0 and 5, from the same point (400, 640) with no bonus
        // match behind them.
        CollectionFlyAnimation.play(0, 400, 640);
        CollectionFlyAnimation.play(5, 400, 640);
        assertTrue(host.waitFor(() -> User.getInstance().getCountCollectionItems(0) == 1
                && User.getInstance().getCountCollectionItems(5) == 1, 3));
        assertTrue("both panels go again", host.waitFor(() -> !host.shows("CollectionSetView"), 5));
    }

    @Test
    public void theCollectionScreenPagesThroughTheSetsFourAPageWithCounts() {
        User.getInstance().addCollectionItem(6);
        User.getInstance().addCollectionItem(6);
        host.tapOn("ImageButton btn_collection");
        assertTrue(host.waitForScreen(CollectionScreen.class));
        CollectionScreen screen = (CollectionScreen) host.screen();
        // Splitting on the marker gives one more piece than there are matches, so 5 means four set
        // views on the first page.
        assertEquals(5, host.dump().split("CollectionSetView").length);
        assertTrue(host.shows("Label \"Shells\""));
        assertTrue(host.shows("Label \"Corals\""));
        // Item 6, added twice above, shows its image with a count label reading "2" beneath it.
        assertTrue(host.dump(), host.dump().contains("Image 6 [175,430 70x70]\nCollectionCountLabel [168,540 85x0]\nLabel \"2\""));
        host.tapOn("ImageButton btn_page_right");
        assertEquals(1, screen.page);
        // Four pieces here means three set views on the second page, the last one.
        assertEquals(4, host.dump().split("CollectionSetView").length);
        assertTrue(host.shows("Label \"Treasures\""));
        assertTrue(screen.nextButton.isDisabled());
        // A second tap on the disabled next button leaves the page at 1.
        host.tapOn("ImageButton btn_page_right");
        assertEquals(1, screen.page);
        host.tapOn("ImageButton btn_page_left");
        assertEquals(0, screen.page);
        assertTrue(screen.prevButton.isDisabled());
    }

    @Test
    public void withFourSetsThereIsOnePage() {
        CollectionRepository repository = CollectionRepository.getInstance();
        Array<CollectionSetData> sets = repository.sets;
        // Works on a copy truncated to four sets so that exactly one page exists; the finally
        // block puts the original array back for later tests.
        repository.sets = new Array<>(sets);
        repository.sets.truncate(4);
        try {
            host.tapOn("ImageButton btn_collection");
            assertTrue(host.waitForScreen(CollectionScreen.class));
            host.tapOn("ImageButton btn_page_right");
            // With only one page, next leaves the page at 0.
            assertEquals(0, ((CollectionScreen) host.screen()).page);
        } finally {
            repository.sets = sets;
        }
    }
}
