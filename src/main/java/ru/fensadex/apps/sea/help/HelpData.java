/*
 * Lazily parses help.json from internal files with libGDX Json and caches the gamePlay section
 * statically, so later calls skip the read.
 */
package ru.fensadex.apps.sea.help;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Json;

public class HelpData {
	public HelpDataGamePlay gamePlay = null;

	private static HelpDataGamePlay cachedGamePlay;

	public static HelpDataGamePlay getGamePlay() {
		// If the parsed gamePlay is null the cache stays empty and the file is parsed again.
		if (HelpData.cachedGamePlay == null) {
			String jsonData = Gdx.files.internal("help.json").readString();
			Json json = new Json();
			json.setElementType(HelpData.class, "gamePlay", HelpDataGamePlay.class);
			HelpData helpData = json.fromJson(HelpData.class, jsonData);
			cachedGamePlay = helpData.gamePlay;
		}
		return cachedGamePlay;
	}
}
