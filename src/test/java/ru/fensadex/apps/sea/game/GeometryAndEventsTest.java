/*
 * Plain JUnit tests, with no Android runner, of the board geometry that CellLayout and FieldCell
 * compute and of the listener rules of EventDispatcher and GameState. cells runs once for the
 * class and sets a 160 by 110 cell size plus empty closed-cell and anchor regions, so FieldCell
 * objects can be built without loading files. Every expected coordinate follows from that cell
 * size. The event tests check when listener changes take effect, what fire returns and what
 * dispose clears.
 */
package ru.fensadex.apps.sea.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntSet;
import com.badlogic.gdx.utils.ObjectMap;

import org.junit.BeforeClass;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import ru.fensadex.apps.sea.Assets;
import ru.fensadex.apps.sea.GameConfig;
import ru.fensadex.apps.sea.util.CellLayout;
import ru.fensadex.apps.sea.util.EventDispatcher;
import ru.fensadex.apps.sea.util.FieldSize;

/** The board's geometry (CellLayout, FieldCell) and the event rules (EventDispatcher, GameState). */
public class GeometryAndEventsTest {
    @BeforeClass
    public static void cells() {
        // All expected coordinates below rest on this 160 by 110 cell.
        GameConfig.cellSize = new FieldSize(160, 110);
        // Closed-cell regions for both cell types and an empty anchor list are set before any
        // FieldCell is built.
        Assets.cellCloseRegions = new ObjectMap<>();
        Assets.cellCloseRegions.put(FieldCellType.TOP, new TextureRegion());
        Assets.cellCloseRegions.put(FieldCellType.BOTTOM, new TextureRegion());
        Assets.anchorRegions = new Array<>();
    }

    @Test
    public void vertexSlotsLieOnStaggeredRowsFiveWide() {
        // Slots run five to a row with x = column × 160, odd rows shifted 80 right, and rows 103
        // apart going down from 985; slot 6 is row 1, column 1, giving 160 + 80 = 240 and 985 −
        // 103 = 882.
        assertEquals(new Vector2(0, 985), CellLayout.cellPosition(0, GameConfig.defaultSize));
        assertEquals(new Vector2(480, 985), CellLayout.cellPosition(3, GameConfig.defaultSize));
        assertEquals("odd rows shift half a cell", new Vector2(240, 882), CellLayout.cellPosition(6, GameConfig.defaultSize));
        assertEquals(new Vector2(160, 779), CellLayout.cellPosition(11, GameConfig.defaultSize));
        assertEquals("a smaller board starts lower", new Vector2(0, 105), CellLayout.cellPosition(0, new FieldSize(4, 2)));
    }

    @Test
    public void eachRowOfFourKindsOfCellTakesItsThreeCornersAndLinksTheSlotsAbove() {
        ObjectMap<Integer, IntSet> links = new ObjectMap<>();
        FieldCell[] cells = {new FieldCell(links, 0, 0, 0, -1), new FieldCell(links, 1, 0, 4, -1),
                new FieldCell(links, 2, 1, 9, -1), new FieldCell(links, 3, 1, 13, -1)};
        // A BOTTOM cell takes two neighbouring slots of one row and one slot of the row below, as
        // in 0, 1 and 5; the TOP cell beside it takes 5, 1 and 6.
        assertArrayEquals(new int[] {0, 1, 5}, cells[0].cellIndices);
        assertArrayEquals(new int[] {5, 1, 6}, cells[1].cellIndices);
        assertArrayEquals(new int[] {6, 7, 12}, cells[2].cellIndices);
        assertArrayEquals(new int[] {11, 6, 12}, cells[3].cellIndices);
        assertEquals(FieldCellType.BOTTOM, cells[0].type);
        assertEquals(FieldCellType.TOP, cells[1].type);
        // Neighbouring cells in a row start half a cell (80) apart, and the next row of cells sits
        // 103 lower, at 777.
        assertEquals(new Vector2(0, 880), new Vector2(cells[0].getX(), cells[0].getY()));
        assertEquals(new Vector2(80, 880), new Vector2(cells[1].getX(), cells[1].getY()));
        assertEquals(new Vector2(240, 777), new Vector2(cells[2].getX(), cells[2].getY()));
        // A slot falls from the slots linked under it.
        assertTrue(links.get(5).contains(0) && links.get(5).contains(1));
        assertTrue(links.get(6).contains(1));
        assertTrue(links.get(12).contains(6) && links.get(12).contains(7));
        assertTrue(links.get(11).contains(6));
        // For every cell, the hit triangle must contain its own centroid, and its third vertex
        // must lie within the cell's 160 by 110 bounds.
        for (FieldCell cell : cells) {
            float[] v = cell.hitArea.getVertices();
            assertTrue(cell.hitArea.contains((v[0] + v[2] + v[4]) / 3, (v[1] + v[3] + v[5]) / 3));
            assertTrue(cell.getX() <= v[4] && v[4] <= cell.getX() + 160 && cell.getY() <= v[5] && v[5] <= cell.getY() + 110);
        }
        // A point near cell 0's top-left corner, inside its box, falls outside its triangle.
        assertFalse(cells[0].hitArea.contains(10, 890));
    }

    @Test
    public void aDispatcherReachesEachListenerOnceAndAppliesChangesAfterTheFire() {
        EventDispatcher dispatcher = new EventDispatcher();
        List<String> calls = new ArrayList<>();
        EventListener late = event -> calls.add("late");
        EventListener[] self = new EventListener[1];
        self[0] = event -> {
            calls.add("self");
            dispatcher.removeListener(self[0]);
            dispatcher.addListener(late);
            return false;
        };
        EventListener handler = event -> {
            calls.add("handler");
            return true;
        };
        // addListener returns true for a new listener and false for one already held.
        assertTrue(dispatcher.addListener(self[0]));
        assertTrue(dispatcher.addListener(handler));
        assertFalse("the same listener is held once", dispatcher.addListener(handler));
        Event event = new Event();
        // fire returns false although the handler marked the event handled; it returns true only
        // for the cancelled event below, so the return reports cancellation.
        assertFalse(dispatcher.fire(event));
        assertTrue(event.isHandled());
        // During the fire, self removes itself and adds late, yet handler still runs and late does
        // not, so changes wait until the fire ends.
        assertEquals(List.of("self", "handler"), calls);
        calls.clear();
        dispatcher.fire();
        // On the next fire, self is gone and late runs after handler.
        assertEquals(List.of("handler", "late"), calls);
        Event cancelled = new Event();
        cancelled.cancel();
        assertTrue(dispatcher.fire(cancelled));
        dispatcher.dispose();
        // dispose leaves no listeners.
        assertEquals(0, dispatcher.getListeners().size);
    }

    @Test
    public void theGameStateIsOneSharedStateUntilDisposed() {
        GameState state = GameState.getInstance();
        // getInstance keeps returning the same object until dispose.
        assertSame(state, GameState.getInstance());
        boolean[] told = {false};
        state.addListener(event -> told[0] = true);
        state.score = 12;
        state.running = true;
        state.fire();
        assertTrue(told[0]);
        // dispose resets score and running, drops the listeners, and the next getInstance builds a
        // new state.
        state.dispose();
        assertEquals(0, (int) state.score);
        assertFalse(state.running);
        assertEquals(0, state.getListeners().size);
        assertNotSame(state, GameState.getInstance());
    }
}
