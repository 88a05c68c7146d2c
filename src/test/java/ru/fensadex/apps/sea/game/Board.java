/*
 * Gives tests access to the running GameScreen's field and drives play with taps in screen pixels,
 * where y counts down from the top of the 1280-pixel surface. openLevel walks map, level select
 * and game screen in order, waiting for each. move searches a copy of the piece types for a cell
 * whose rotation leads to three of a kind on a closed cell within one or two turns. play repeats
 * that search, waiting whenever pieces move or the game is paused.
 */
package ru.fensadex.apps.sea.game;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import ru.fensadex.apps.sea.Assets;
import ru.fensadex.apps.sea.GameConfig;
import ru.fensadex.apps.sea.actor.Piece;
import ru.fensadex.apps.sea.android.GameHost;
import ru.fensadex.apps.sea.User;
import ru.fensadex.apps.sea.listeners.GameScreen;
import ru.fensadex.apps.sea.listeners.LevelSelectScreen;

import static org.junit.Assert.assertTrue;

/** Reads the board of the current level and plays it with taps, as a player would. */
public final class Board {
    public static GameScreen screen(GameHost host) {
        return (GameScreen) host.screen();
    }

    public static Field field(GameHost host) {
        return screen(host).field;
    }

    /** Saves the given number of levels as passed. */
    public static void passLevels(int count) {
        // Worked values: level 0 is saved with 20 and 1, and level 4 with 24 and 2.
        for (int level = 0; level < count; level++) User.getInstance().saveLevelState(level, 20 + level, 1 + level % 3);
    }

    public static boolean running() {
        return GameState.getInstance().running;
    }

    public static void tapPlace(GameHost host, int place) {
        // One map place per group of twelve levels, so these three places cover levels 0 to 35.
        float[][] points = {{370, 1080}, {500, 740}, {320, 400}};
        host.tap(points[place][0], points[place][1]);
    }

    public static void tapLevelCell(GameHost host, int cell) {
        // Three columns 240 apart from x 145, rows 250 apart; y is flipped from stage to screen.
        // Cell 4 taps at x 385, y 1280 - (840 - 250 + 115) = 575.
        host.tap(145 + cell % 3 * 240, 1280 - (840 - cell / 3 * 250 + 115));
    }

    /** From the map, opens the level through its place and level select, as a player does. */
    public static void openLevel(GameHost host, int level) {
        tapPlace(host, level / 12);
        assertTrue(host.waitForScreen(LevelSelectScreen.class));
        tapLevelCell(host, level % 12);
        assertTrue(host.waitForScreen(GameScreen.class));
        // The board is ready for taps only once the game runs and no piece moves.
        assertTrue(host.waitFor(() -> running() && settled(field(host)), 10));
    }

    public static FieldCell cell(Field field, int row, int col) {
        // The grid occupies the last width × height entries of cellSlots in row-major order; any
        // entries before them are skipped.
        return field.cellSlots.get(field.cellSlots.size - GameConfig.defaultSize.width * GameConfig.defaultSize.height
                + row * GameConfig.defaultSize.width + col);
    }

    public static int[] slots(FieldCell cell) {
        return cell.cellIndices;
    }

    public static boolean open(FieldCell cell) {
        // A cell counts as open when its image shows the open region for its type, compared by
        // identity.
        return ((TextureRegionDrawable) cell.cell.getDrawable()).getRegion() == Assets.cellOpenRegions.get(cell.type);
    }

    public static boolean hasAnchor(FieldCell cell) {
        return cell.numberImage != null;
    }

    public static int type(Field field, int slot) {
        Piece piece = field.actors.get(slot);
        // -1 marks an empty slot; matches rejects negative kinds, so empty slots never form a
        // match.
        return piece == null ? -1 : piece.type;
    }

    /** Taps the middle of the cell's triangle. */
    public static void tap(GameHost host, FieldCell cell) {
        float[] v = cell.hitArea.getVertices();
        // Aims at the triangle's centroid, converted from field to stage coordinates; the next
        // line flips y to screen pixels.
        Vector2 point = field(host).localToStageCoordinates(new Vector2((v[0] + v[2] + v[4]) / 3, (v[1] + v[3] + v[5]) / 3));
        host.tap(point.x, 1280 - point.y);
    }

    /** Whether no piece moves and the turn is over. */
    public static boolean settled(Field field) {
        // A nonzero pendingSteps means the last turn is still being resolved.
        if (field.pendingSteps != 0) return false;
        for (Piece piece : field.actors)
            if (piece != null && piece.hasActions()) return false;
        return true;
    }

    /** A cell whose turn, alone or before one more, makes three of a kind that a closed cell takes. */
    public static FieldCell move(Field field) {
        int[] types = new int[field.actors.size];
        // The search rotates copies of this snapshot and never touches the board.
        for (int i = 0; i < types.length; i++) types[i] = type(field, i);
        // Depth 1 tries single turns on every cell first, so a direct match wins over one that
        // needs a second turn.
        for (int depth = 1; depth <= 2; depth++)
            for (int i = 0; i < field.cellSlots.size; i++) {
                FieldCell cell = field.cellSlots.get(i);
                if (cell != null && turnable(field, cell) && matches(field, turn(types, cell), depth - 1)) return cell;
            }
        return null;
    }

    private static int[] turn(int[] types, FieldCell cell) {
        int[] s = cell.cellIndices, turned = types.clone();
        // Rotation moves s[0] to s[1], s[1] to s[2] and s[2] to s[0]: types A, B, C become C, A,
        // B.
        turned[s[1]] = types[s[0]];
        turned[s[2]] = types[s[1]];
        turned[s[0]] = types[s[2]];
        return turned;
    }

    private static boolean matches(Field field, int[] types, int turnsLeft) {
        for (int i = 0; i < field.cellSlots.size; i++) {
            FieldCell target = field.cellSlots.get(i);
            if (target == null || open(target)) continue;
            int[] t = target.cellIndices;
            int kind = types[t[0]];
            // A numbered target takes only the kind one below its number, unless that number is 0;
            // number 3 accepts kind 2.
            if (kind >= 0 && kind != GameConfig.blockedType && kind == types[t[1]] && kind == types[t[2]]
                    && (!hasAnchor(target) || target.number == 0 || target.number - 1 == kind)) return true;
        }
        // Recurses only while turns remain; turnable reads the live pieces, not the simulated
        // types.
        for (int i = 0; turnsLeft > 0 && i < field.cellSlots.size; i++) {
            FieldCell cell = field.cellSlots.get(i);
            if (cell != null && turnable(field, cell) && matches(field, turn(types, cell), turnsLeft - 1)) return true;
        }
        return false;
    }

    private static boolean turnable(Field field, FieldCell cell) {
        for (int slot : cell.cellIndices) {
            Piece piece = field.actors.get(slot);
            // A cell with an empty or highlighted slot cannot be turned.
            if (piece == null || piece.highlight != null) return false;
        }
        return true;
    }

    /** Plays the level with taps until it ends or the seconds are up; false if it did not end. */
    public static boolean play(GameHost host, double seconds) {
        long end = System.currentTimeMillis() + (long) (seconds * 1000);
        // A fixed seed makes the random shuffle turns repeat from run to run.
        java.util.Random random = new java.util.Random(1);
        while (System.currentTimeMillis() < end) {
            Field field = field(host);
            // A field with no screen, or a game that has stopped running, means the level ended.
            if (field.screen == null || !GameState.getInstance().running) return true;
            if (!settled(field) || screen(host).controller.paused) {
                host.frame();
                continue;
            }
            FieldCell cell = move(field);
            if (cell == null) {
                // No turn makes a match soon: turn a cell at random to shuffle the pieces.
                java.util.List<FieldCell> turnable = new java.util.ArrayList<>();
                for (FieldCell any : field.cellSlots)
                    if (any != null && turnable(field, any)) turnable.add(any);
                if (!turnable.isEmpty()) cell = turnable.get(random.nextInt(turnable.size()));
            }
            if (cell != null) tap(host, cell);
            // Frames are drawn for 0.3 seconds after each tap so the turn can start before the
            // board is read again.
            host.waitSeconds(0.3);
        }
        // Reached only when the time ran out with the level still running.
        return false;
    }
}
