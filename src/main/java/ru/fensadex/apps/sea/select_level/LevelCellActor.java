/*
 * Builds one level-select cell: the user's last level is split into a place and a level within it,
 * twelve per place, and compared with the current place and this cell's level to pick PASSED,
 * CURRENT or NOT_PASSED, which chooses the texture and label style.
 */
package ru.fensadex.apps.sea.select_level;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

import ru.fensadex.apps.sea.Assets;
import ru.fensadex.apps.sea.User;
import ru.fensadex.apps.sea.actor.ScaleLabel;

public final class LevelCellActor extends Group {
	public LevelCellActor(Integer level) {
		User user = User.getInstance();
		Integer place = user.getCurrentPlace();
		// Example: last level 27 gives place 2, level 3; on place 2, levels 0 to 2 are passed and
		// 3 is current.
		Integer maxLevel = user.getLastLevel() % 12;
		Integer maxPlace = user.getLastLevel() / 12;
		LevelStatus levelStatus;
		if (maxPlace > place || (maxPlace == place && maxLevel > level)) {
			levelStatus = LevelStatus.PASSED;
		} else if (maxPlace == place && maxLevel == level) {
			levelStatus = LevelStatus.CURRENT;
		} else {
			levelStatus = LevelStatus.NOT_PASSED;
		}
		TextureRegion tx = Assets.levelStatusRegions.get(levelStatus);
		Image image = new Image(tx);
		addActor(image);
		String resName = "";
		switch (levelStatus) {
			case NOT_PASSED:
				resName = "_not_passed";
				break;
			case CURRENT:
				resName = "_current";
				break;
			case PASSED:
				resName = "_passed";
				break;
		}
		final ScaleLabel label = new ScaleLabel(Integer.valueOf(level + 1).toString(), Assets.skin, "level" + resName);
		label.setPosition(image.getWidth() / 2, 145f, Align.center);
		addActor(label);
		if (levelStatus == LevelStatus.PASSED) {
			// Saved states are keyed by the global index place * 12 + level; with none saved, only
			// the number shows.
			LevelState savedLevelState = user.getLevelState(place * 12 + level);
			if (savedLevelState != null) {
				final ScaleLabel labelScore = new ScaleLabel(savedLevelState.score.toString(), Assets.skin, "level_score");
				labelScore.setPosition(image.getWidth() / 2, 84f, Align.center);
				addActor(labelScore);
				// Saved stars are 1-based, so a star count of 1 selects region 0.
				Image starsImage = new Image(Assets.selectLevelStarsRegions.get(savedLevelState.stars - 1));
				starsImage.setPosition(image.getWidth() / 2, 200f, Align.center);
				addActor(starsImage);
			}
		}
	}
}
