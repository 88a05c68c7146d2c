/*
 * Json target holding nested cell rows, item values and help steps.
 */
package ru.fensadex.apps.sea.help;

import com.badlogic.gdx.utils.Array;

public class HelpDataGamePlay {
	public Array<Array<Float>> fieldCells;
	public Array<Float> fieldItems;
	public Array<HelpDataStep> steps;
}
