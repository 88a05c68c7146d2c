/*
 * Runs the board of a rotate-and-match puzzle, with the turn driven through shared counters by a
 * chain of animation callbacks. rotateCell sets pendingSteps to three. When onPieceMoved brings it
 * to zero, findGroups vanishes every cell whose three pieces match and sets pendingSteps to their
 * count. onPieceVanished then calls fillCells, which slides pieces along cellGroups into empty
 * slots, creates new ones and advances all pieces, so onPieceMoved starts the next check. A turn
 * ends with screen.unlock when nothing matches, and clearing every cell stops the game.
 */
package ru.fensadex.apps.sea.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.IntSet;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.ObjectSet;
import com.badlogic.gdx.utils.Timer;

import ru.fensadex.apps.sea.Assets;
import ru.fensadex.apps.sea.GameConfig;
import ru.fensadex.apps.sea.SeaGame;
import ru.fensadex.apps.sea.User;
import ru.fensadex.apps.sea.action.WinDialog;
import ru.fensadex.apps.sea.actor.Piece;
import ru.fensadex.apps.sea.collection.CollectionFlyAnimation;
import ru.fensadex.apps.sea.collection.CollectionRepository;
import ru.fensadex.apps.sea.util.AudioSettings;
import ru.fensadex.apps.sea.listeners.GameScreen;

/**
 * Board group. actors holds pieces by board slot, cellSlots holds cells by grid position.
 * pendingSteps counts piece animations still running; onPieceMoved and onPieceVanished advance
 * the turn once it reaches zero.
 */
public final class Field extends Group implements Disposable, PieceLayer {
    /**
     * Loaded by restart; its types feed new pieces, and checkScoreStar does nothing while it is
     * null.
     */
    public GameLevel level;
    /**
     * One entry per grid position in row order, null where the level has no cell, so an index into
     * it equals the gridIndex given to each FieldCell.
     */
    public Array<FieldCell> cellSlots = new Array<>(GameConfig.defaultSize.width * GameConfig.defaultSize.height);
    /**
     * Indexed by board slot; restart fills it with nulls up to maxSize width times height, and a
     * null entry is a slot whose piece vanished or moved away and awaits fillCells.
     */
    public Array<Piece> actors = new Array<>(GameConfig.maxSize.width * GameConfig.maxSize.height);
    /**
     * Maps a slot to the set of slots fillCells may pull a piece from to fill it; restart passes
     * it to every FieldCell.
     */
    public ObjectMap<Integer, IntSet> cellGroups;
    public GameScreen screen;
    public enum PauseWaitMethod { FILL, FIND_GROUPS }
    /**
     * Records which step, fillCells or findGroups, stopped because the timer was paused; null when
     * none did.
     */
    PauseWaitMethod pauseWaitMethod;

    /**
     * Cells flipped since the last rotation; each flip adds the new value to that match's score.
     */
    int cascadeCount;
    /**
     * Matches since the last rotation, cascades included; each match scores at least this value.
     */
    int matchCount;
    private FieldTouchListener touchListener;
    /**
     * Slots emptied by matches and waiting for a piece; findGroups fills it, and each fillCells
     * pass replaces it with the set of slots that pass emptied.
     */
    private ObjectSet<Integer> pendingCells = new ObjectSet<>();

    /**
     * The limits cap how many blocked and bonus pieces getOrCreateActor may spawn per level; the
     * spawned counters count toward them.
     */
    private int blockedLimit = 0;
    private int blockedSpawned = 0;
    private int bonusSpawned = 0;
    private int bonusLimit = 0;
    /**
     * Piece animations whose completion callback has not arrived yet; which step follows when it
     * reaches zero depends on the callback that brought it there.
     */
    int pendingSteps = 0;
    /**
     * Raised by addPendingBonus and lowered by onBonusUsed; the win dialog waits for it to drop to
     * zero or below.
     */
    private int pendingBonuses = 0;
    /**
     * totalCells is the cell count set in restart; clearedCells counts flips, and the level is won
     * when the two are equal.
     */
    private int totalCells = 0;
    private int clearedCells = 0;
    private boolean winShown = false;
    private int seed = 0;

    /**
     * The board stays hidden until showBoard fades it in. Its width adds half a cell for the odd
     * rows, which CellLayout shifts right by half a cell. Its height uses rows / 2 with integer
     * division, so 9 rows give 4 cell heights.
     */
    public Field(GameScreen screen) {
        cellGroups = new ObjectMap<>();
        this.screen = screen;
        seed = MathUtils.random(1, 1000);
        touchListener = new FieldTouchListener(this);
        addListener(touchListener);
        setVisible(false);
        setPosition(GameConfig.offset.x, GameConfig.offset.y);
        setSize(GameConfig.defaultSize.width * GameConfig.cellSize.width + GameConfig.cellSize.width / 2,
                GameConfig.defaultSize.height / 2 * GameConfig.cellSize.height);
    }

    /**
     * Returns the piece in the slot, or creates one and stores it there. A new piece is blocked
     * when the roll from 0 to 100 lands below 5 (5 of 101 values) and the blocked limit is not
     * reached. Failing that, it is a bonus piece when the roll is below 10 and the bonus limit is
     * not reached. Otherwise it gets a random type of the level.
     */
    private Piece getOrCreateActor(int index) {
        Piece actor = actors.get(index);
        if (actor == null) {
            Integer type;
            if (blockedLimit > 0 && blockedSpawned < blockedLimit && MathUtils.random(0, 100) < 5) {
                blockedSpawned++;
                type = GameConfig.blockedType;
            } else if (bonusLimit > 0 && bonusSpawned < bonusLimit && MathUtils.random(0, 100) < 10) {
                bonusSpawned++;
                type = GameConfig.bonusType;
            } else {
                type = level.types.random();
            }
            actor = Piece.obtain(this, type, index);
            actors.set(index, actor);
        }
        return actor;
    }

    // Rotates the three pieces of a cell one position further
    void rotateCell(FieldCell cell) {
        // A rotation while the game is stopped or the timer paused does nothing.
        if (GameState.getInstance().running && !screen.controller.paused) {
            cascadeCount = 0;
            matchCount = 0;
            int[] cellIndices = cell.cellIndices;
            Piece first = actors.get(cellIndices[0]);
            Piece second = actors.get(cellIndices[1]);
            Piece third = actors.get(cellIndices[2]);
            // All three pulseHighlight calls must return false for the cell to rotate; the &&
            // stops at the first true, and in that case the screen is unlocked with no move.
            if (!first.pulseHighlight() && !second.pulseHighlight() && !third.pulseHighlight()) {
                // Three moves each end in onPieceMoved, so the third one starts findGroups. Pieces
                // A, B, C in slots 0, 1, 2 end up as C, A, B.
                pendingSteps = 3;
                first.moveToSlot(cellIndices[1]);
                actors.set(cellIndices[1], first);
                second.moveToSlot(cellIndices[2]);
                actors.set(cellIndices[2], second);
                third.moveToSlot(cellIndices[0]);
                actors.set(cellIndices[0], third);
                AudioSettings.playSound(Assets.rotateSound);
            } else {
                screen.unlock();
            }
        }
    }

    private void addPendingBonus() {
        pendingBonuses++;
    }

    /**
     * Saves the level result and opens the win dialog. winShown stops a second dialog when both
     * findGroups and onBonusUsed reach the win; restart and clearBoard reset it.
     */
    private void showWin() {
        Gdx.app.log("sea", "Field showWin");
        if (winShown) {
            Gdx.app.log("sea", "Field showWin exist");
            return;
        }
        winShown = true;

        GameState gameState = GameState.getInstance();
        Integer place = gameState.place;
        Integer level = gameState.level;

        User user = User.getInstance();
        // Saved before the dialog appears, with the star count as it stands at this moment.
        user.saveLevelState(gameState.level, gameState.score, screen.starsView.starCount);

        WinDialog.create().show(screen.getStage());
        // The event label joins place and level with a colon, so place 2 and level 7 give 2:7.
        SeaGame.getInstance().services.logEvent("Game", "Win", place + ":" + level);
    }

    @Override
    public final void onPieceMoved() {
        // Runs as each move ends, a turn's or a refill's. After the last one, cleared slots are
        // refilled; otherwise the board is checked for new matches.
        pendingSteps--;

        if (pendingSteps == 0) {
            if (pendingCells.size > 0) {
                fillCells();
            } else {
                findGroups();
            }
        }
    }

    @Override
    public final void onPieceVanished() {
        // Refills once every matched piece has vanished.
        pendingSteps--;

        if (pendingSteps == 0) {
            fillCells();
        }
    }

    /**
     * Resets the board for the user's current level. It clears every counter and collection, sets
     * the star score and time limit from the difficulty, rebuilds cells and pieces, starts the
     * timer and checks the fresh board for matches.
     */
    public final void restart() {

        // findGroups later reads gameState.place as the place for collection items.
        Integer place = User.getInstance().getCurrentPlace();
        Integer levelIndex = User.getInstance().getCurrentLevel();

        blockedLimit = 0;
        blockedSpawned = 0;
        bonusSpawned = 0;
        bonusLimit = 0;
        pendingSteps = 0;
        pendingBonuses = 0;
        totalCells = 0;
        clearedCells = 0;
        cellGroups.clear();
        pendingCells.clear();
        // Emptied, so the slots below are filled from index 0 again.
        cellSlots.clear();
        actors.clear();
        pauseWaitMethod = null;
        winShown = false;
        cascadeCount = 0;
        matchCount = 0;

        // Indexes the list of levels directly with the user's current level.
        level = LevelCreateFactory.getInstance().get(levelIndex);

        GameState gameState = GameState.getInstance();
        int starScore = level.starsScore;
        // The star score scales with difficulty. With starsScore 50: easy gives 40, hard gives 60,
        // others 50.
        switch (User.getDifficulty()) {
            case 0: starScore = MathUtils.floor(starScore * 0.8f); break;
            case 1: starScore = MathUtils.floor(starScore * 1.0f); break;
            case 2: starScore = MathUtils.floor(starScore * 1.2f); break;
            default: starScore = MathUtils.floor(starScore * 1.0f); break;
        }
        gameState.starScore = starScore;
        gameState.place = place;
        gameState.level = levelIndex;
        gameState.score = 0;
        gameState.running = true;
        gameState.finished = false;
        gameState.fire();

        Stars stars = this.screen.starsView;
        // Old star icons are removed only when at least one was collected, and the count is reset
        // with them.
        if (stars.icons != null && stars.starCount > 0) {
            for (Image icon : stars.icons.values()) {
                icon.remove();
            }
            stars.icons.clear();
            stars.starCount = 0;
        }

        FieldCell cell;
        // A set, so a slot listed by more than one cell gets a single piece.
        ObjectSet<Integer> blocks = new ObjectSet<>();
        int gridIndex = 0;
        // Walks the level grid in row order. A value above zero places a cell whose type is that
        // value minus 2, and each of the cell's three slots joins blocks.
        for (int y = 0, rows = GameConfig.defaultSize.height; y < rows; y++) {
            for (int x = 0, cols = GameConfig.defaultSize.width; x < cols; x++, gridIndex++) {
                if (this.level.field[y][x] > 0) {
                    cell = new FieldCell(cellGroups, y, x, gridIndex,  this.level.field[y][x] - 2);
                    this.addActor(cell);
                    blocks.add(cell.cellIndices[0]);
                    blocks.add(cell.cellIndices[1]);
                    blocks.add(cell.cellIndices[2]);
                    totalCells++;
                } else {
                    cell = null;
                }
                // Added even when null, which keeps positions aligned with gridIndex.
                cellSlots.add(cell);
            }
        }

        // Filled with nulls so that set and get work on any slot index.
        for (int i = 0, n = GameConfig.maxSize.width * GameConfig.maxSize.height; i < n; i++) {
            actors.add(null);
        }

        for (Integer block : blocks) {
            Piece actor = getOrCreateActor(block);
            // A slot listed in the level's bubbles gets a highlight image. fillCells never takes a
            // highlighted piece as a source, so that piece stays in its slot.
            if (this.level.bubbles.size > 0 && this.level.bubbles.indexOf(block, false) >= 0) {
                actor.highlight = new Image(Assets.bubbleRegion);
                actor.highlight.setPosition(actor.getX(Align.center), actor.getY(Align.center) + 4, Align.center);
                actor.highlight.setOrigin(Align.center);
                actor.layer.addActor(actor.highlight);
            }
        }

        // Set only now, after the first pieces exist, so the starting board holds level types only
        // and blocked or bonus pieces appear only in refills.
        bonusLimit = this.level.bonus;
        blockedLimit = this.level.blocked;

        TimeBar controller = this.screen.controller;
        int time = this.level.time;
        // Difficulty scales the time: a limit of 60 becomes 90 on easy, 60 on normal and 51 on
        // hard.
        switch (User.getDifficulty()) {
            case 0: time = MathUtils.floor(time * 1.5f); break;
            case 1: time = MathUtils.floor(time * 1.0f); break;
            case 2: time = MathUtils.floor(time * 0.85f); break;
            default: time = MathUtils.floor(time * 1.0f); break;
        }
        controller.limit = time;
        // The timer task runs at once and then every second.
        controller.elapsed = -1;
        controller.shownValue = 0;
        controller.paused = false;
        controller.fill.setColor(Color.valueOf("00a800"));
        controller.timerTask = new TimeBarTask(controller);
        Timer.schedule(controller.timerTask, 0.0f, 1.0f);
        controller.updateBar();
        // Paused here; showBoard resumes it, but only when the board is hidden at that point.
        controller.setPaused(true);
        controller.setVisible(true);

        showBoard();

        // The new board may already contain matches, and findGroups clears them before play.
        findGroups();
    }

    /**
     * Makes the board visible with a 0.2 s fade from alpha 0, hides the pause menu, unlocks input
     * and resumes the timer. A board that is already visible is left as it is, and the timer is
     * not touched.
     */
    public final Field showBoard() {
        if (!isVisible()) {
            setVisible(true);
            getColor().a = 0;
            screen.pauseMenu.setVisible(false);
            addAction(Actions.fadeIn(0.2f, Interpolation.fade));
            screen.unlock();
            screen.controller.setPaused(false);
        }
        return this;
    }

    @Override
    public final void dispose() {
        // A null screen marks the field as disposed, so a second dispose does nothing.
        if (screen != null) {
            // Must run before the fields are nulled, because it uses screen, actors and cellSlots.
            clearBoard();
            ScorePopup.clearAll();
            touchListener = null;
            cellSlots.clear();
            cellSlots = null;
            actors.clear();
            actors = null;
            pendingCells.clear();
            pendingCells = null;
            level = null;
            pauseWaitMethod = null;
            cellGroups.clear();
            cellGroups = null;
            screen = null;
            clearActions();
            clearChildren();
            clearListeners();
        }
    }

    /**
     * Moves pieces into empty slots in passes until a pass empties nothing new. For each pending
     * slot, the first piece in its cellGroups set that exists and has no highlight slides in, and
     * its old slot goes to the next pass; with no such source, a new piece is created in place.
     * Example: slot 5 with group {9} takes the piece at 9, and the next pass fills 9 with a new
     * piece if 9 has no source. A pause stops it and records FILL.
     */
    final void fillCells() {
        while (GameState.getInstance().running) {
            if (screen.controller.paused) {
                pauseWaitMethod = PauseWaitMethod.FILL;
                break;
            }

            // Slots emptied during this pass; they become pendingCells for the next pass.
            ObjectSet<Integer> remaining = new ObjectSet<>();
            for (Integer targetIndex : pendingCells) {
                IntSet sortedGroup = cellGroups.get(targetIndex);
                Integer sourceIndex = null;
                if (sortedGroup != null) {
                    for (IntSet.IntSetIterator it = sortedGroup.iterator(); it.hasNext;) {
                        Integer n = it.next();
                        Piece actor = actors.get(n);
                        if (actor == null) {
                            continue;
                        }
                        if (actor.highlight != null) {
                            continue;
                        }
                        sourceIndex = n;
                        break;
                    }
                }

                if (sourceIndex != null) {
                    Piece actor = actors.get(sourceIndex);
                    if (actor != null) {
                        actors.set(targetIndex, actor);
                        actors.set(sourceIndex, null);
                        remaining.add(sourceIndex);
                        actor.enqueue(targetIndex, false);
                    } else {
                        remaining.add(targetIndex);
                    }
                } else {
                    Piece newActor = getOrCreateActor(targetIndex);
                    // A new piece is queued with true, a moved piece with false.
                    newActor.enqueue(targetIndex, true);
                }
            }

            pendingCells.clear();
            if (remaining.size > 0) {
                pendingCells = remaining;
            } else {
                // Once settled, every piece advances; pendingSteps counts them for onPieceMoved.
                for (int i = 0, n = actors.size; i < n; ++i) {
                    Piece actor = actors.get(i);
                    if (null != actor) {
                        pendingSteps++;
                        actor.advance();
                    }
                }
                break;
            }
        }
    }

    /**
     * Checks every cell for three pieces of one type. Each match queues its slots for removal,
     * scores matchCount plus cascadeCount when the cell flips, and adds a pending bonus with a
     * score popup. If a match clears the last cell, the game ends here. Otherwise the matched
     * pieces vanish, or the screen is unlocked when nothing matched. A pause stops it and records
     * FIND_GROUPS.
     */
    final void findGroups() {
        if (GameState.getInstance().running) {
            if (screen.controller.paused) {
                pauseWaitMethod = PauseWaitMethod.FIND_GROUPS;
                return;
            }

            pendingCells.clear();
            FieldCell cell = null;

            for (Integer ci = 0; ci < cellSlots.size; ci++) {
                cell = cellSlots.get(ci);
                if (cell == null) {
                    continue;
                }

                int[] cellIndices = cell.cellIndices;
                Piece actor = actors.get(cellIndices[0]);
                // A blocked piece in slot 0 excludes the whole cell.
                Integer aType = actor.type;
                if (aType.equals(GameConfig.blockedType)) {
                    continue;
                }

                actor = actors.get(cellIndices[1]);
                Integer bType = actor.type;
                actor = actors.get(cellIndices[2]);
                Integer cType = actor.type;

                if (aType.equals(bType) && bType.equals(cType) && cType.equals(aType)) {
                    // Score example: the first match after a rotation whose cell flips gets
                    // matchCount 1 plus cascadeCount 1, so 2; a second match that does not flip
                    // gets 2.
                    Integer score = 0;

                    pendingCells.add(cellIndices[0]);
                    pendingCells.add(cellIndices[1]);
                    pendingCells.add(cellIndices[2]);
                    matchCount++;
                    score += matchCount;

                    // Cell centre in stage coordinates: the field's offset plus the cell position
                    // plus half a cell.
                    float sx = GameConfig.offset.x + cell.getX();
                    float sy = GameConfig.offset.y + cell.getY();
                    float x = sx + GameConfig.cellSize.width / 2;
                    float y = sy + GameConfig.cellSize.height / 2;

                    // actor is the piece in slot 2 here, and its type equals the other two.
                    if (actor.type.equals(GameConfig.bonusType)) {
                        // collectStar refuses when the bonus star is already held or three stars
                        // exist, so only the first accepted bonus match gives a collection item.
                        // The item is picked at random among the items of the current place, and
                        // none plays when the place has no items.
                        if (screen.starsView.collectStar(Stars.Type.BONUS, x, y)) {
                            addPendingBonus();
                            CollectionRepository collection = CollectionRepository.getInstance();
                            Integer placeId = GameState.getInstance().place;
                            System.out.println("getRandomItemIndex: " + placeId);
                            Array<Integer> items = collection.itemsByPlace.get(placeId);
                            Integer itemId = null;
                            if (items != null && items.size > 0) {
                                itemId = items.random();
                            }
                            if (itemId != null) {
                                CollectionFlyAnimation.play(itemId, x, y);
                            }
                        }
                    }

                    // A flip counts as a cleared cell and adds the cascade count to this score.
                    if (cell.flip(bType)) {
                        ++cascadeCount;
                        score += cascadeCount;
                        ++clearedCells;
                    }

                    // Every match counts one pending bonus, together with its score popup.
                    addPendingBonus();
                    ScorePopup.spawn(score, x, y);

                    // When this match clears the last cell, the open-cells star is tried and the
                    // game stops at once. Later cells in the loop are not checked, and no pieces
                    // vanish.
                    if (clearedCells == totalCells) {
                        if (screen.starsView.collectStar(Stars.Type.OPEN_CELLS, x, y)) {
                            addPendingBonus();
                        }
                        GameState gameState = GameState.getInstance();
                        if (gameState.running) {
                            gameState.running = false;
                            gameState.finished = true;
                            screen.tryLock();
                            screen.controller.setPaused(true);
                            screen.controller.setVisible(false);
                            clearBoard();
                            // otherwise the win is shown once the pending star animations are done
                            if (pendingBonuses == 0) {
                                showWin();
                                return;
                            }
                        }
                        return;
                    }

                }

            }

            // Matched pieces leave actors at once. pendingSteps equals the vanish count, so
            // onPieceVanished refills after the last one.
            if (pendingCells.size > 0) {
                for (Integer i : pendingCells) {
                    Piece actor = actors.get(i);
                    actors.set(i, null);
                    actor.vanish();
                }
                pendingSteps = pendingCells.size;
            } else {
                // No match: the turn is over and input is allowed again.
                screen.unlock();
            }
        }
    }

    /**
     * Stops the game and empties the board: every piece is released and every cell removed. Both
     * arrays keep their size with null entries, so indices stay valid until restart clears them.
     */
    public final void clearBoard() {
        pauseWaitMethod = null;
        GameState.getInstance().running = false;
        screen.pauseMenu.setVisible(false);
        for (int i = 0; i < actors.size; i++) {
            Piece actor = actors.get(i);
            if (actor != null) {
                actor.release();
            }
            actors.set(i, null);
        }
        for (int i = 0; i < cellSlots.size; i++) {
            FieldCell cell = cellSlots.get(i);
            if (cell != null) {
                cell.remove();
            }
            cellSlots.set(i, null);
        }
        cellGroups.clear();
        pendingCells.clear();
        winShown = false;
    }

    /**
     * Called as one pending bonus ends. The score star is checked first, since the score may have
     * reached the star score. The win is shown only once nothing is pending and the game has
     * finished, which findGroups marks when the last cell clears.
     */
    public final void onBonusUsed() {
        pendingBonuses--;

        checkScoreStar();

        GameState gameState = GameState.getInstance();
        boolean win = (pendingBonuses <= 0 && !gameState.running && gameState.finished);
        if (win) {
            showWin();
        }

    }

    /**
     * collectStar refuses a second score star, so this counts the score star at most once until
     * restart clears the icons. A collected star adds a pending bonus.
     */
    public final void checkScoreStar() {
        Integer score = GameState.getInstance().score;
        if (level != null) {
            // The score star is earned when the score reaches the star score set in restart.
            boolean scoreReached = score >= GameState.getInstance().starScore;
            if (scoreReached && screen.starsView.collectStar(Stars.Type.SCORE, 480 + 5, 1280 - Assets.gameUiTopRegion.getRegionHeight() - 7 + 70)) {
                addPendingBonus();
            }
        }
    }
}
