/*
 * An action that plays the star sound through AudioSettings and reports itself finished on its
 * first act call, so it fires once.
 */
package ru.fensadex.apps.sea.action;

import com.badlogic.gdx.scenes.scene2d.Action;

import ru.fensadex.apps.sea.Assets;
import ru.fensadex.apps.sea.util.AudioSettings;

final class PlaySoundAction extends Action {
	final WinDialog owner;
	
	PlaySoundAction(WinDialog owner) {
		this.owner = owner;
	}

	@Override
	public final boolean act(float delta) {
		AudioSettings.playSound(Assets.starSound);
		// Returning true ends the action at once, so a surrounding sequence moves straight to its
		// next action.
		return true;
	}
}
