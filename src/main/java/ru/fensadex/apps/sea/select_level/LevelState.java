/*
 * Score and star count of a level, written and read by libGDX Json under the keys score and stars.
 */
package ru.fensadex.apps.sea.select_level;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;

public class LevelState implements Json.Serializable {
	public Integer score;
	public Integer stars;

	public LevelState(Integer score, Integer stars) {
		this.score = score;
		this.stars = stars;
	}
	/**
	 * Json needs this no-argument constructor to create an instance before read fills it.
	 */
	public LevelState() {}

	@Override
	public void write(Json json) {
		json.writeValue("score", score);
		json.writeValue("stars", stars);
	}

	@Override
	public void read(Json json, JsonValue jsonData) {
		score = json.readValue("score", Integer.class, jsonData);
		stars = json.readValue("stars", Integer.class, jsonData);
	}
}
