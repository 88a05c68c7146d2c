/*
 * One help step from Json: a time, an act string, float parameters.
 */
package ru.fensadex.apps.sea.help;

import com.badlogic.gdx.utils.Array;

public class HelpDataStep {
	public Float time;
	public String act;
	public Array<Float> param;
}
