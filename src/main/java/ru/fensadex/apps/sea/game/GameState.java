/*
 * Holds the shared game state (score, star score, place, level, running and finished) behind a
 * lazily created instance. dispose() zeroes it all and drops the instance, so the next
 * getInstance() builds a new one.
 */
package ru.fensadex.apps.sea.game;

import ru.fensadex.apps.sea.util.EventDispatcher;

/**
 * Простой синглтон для хранения текущего состояния игры.
 */
public final class GameState extends EventDispatcher {
	public GameState() {
		level = place = starScore = score = 0;
		running = finished = false;
	}

	public static GameState getInstance() {
		if (instance == null) {
			instance = new GameState();
		}
		return instance;
	}

	@Override
	public final void dispose() {
		instance = null;
		score = starScore = place = level = 0;
		running = finished = false;
		super.dispose();
	}

	public Integer starScore, score;

	Integer place, level;
	boolean running, finished;
	private static GameState instance;
}
