/*
 * Draws one map point as a group: Bezier path dots, then the point image, the place flag and a
 * star label, so later children draw on top. updateStatus derives the point's state from the
 * user's progress and reskins the point, every dot and the label; the constructor calls it once.
 */
package ru.fensadex.apps.sea.map;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Bezier;
import com.badlogic.gdx.math.Path;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;

import ru.fensadex.apps.sea.Assets;
import ru.fensadex.apps.sea.User;

public final class MapPointActor extends Group {
	private Integer place;
	private Integer stars;
	public boolean locked;
	private MapPointType pointType;
	public Image image;
	private Vector2 position;
	private Array<Image> pathImages;
	private Label label;
	private Image flag;

	public MapPointActor(Vector2 position, Integer place, Vector2 placePosition, Array<Vector2> path, Integer stars, boolean locked) {
		this.place = place;
		this.stars = stars;
		this.locked = locked;

		this.position = position;
		this.image = new Image(Assets.pointRegions.get(MapPointType.NOT_PASSED));
		this.image.setPosition(position.x, position.y);
		this.image.setUserObject(place);

		this.pathImages = new Array<>(path.size);
		// Dots need a curve of 2 to 4 control points, the range libGDX Bezier accepts; fewer than
		// two points draw no dots.
		if (path.size > 1) {
			float sideFactor = 1.3f;
			TextureRegion pathRegions = Assets.pathRegions.get(MapPointType.NOT_PASSED);
			Path<Vector2> bezierPath = new Bezier<>(path.toArray(Vector2.class), 0, path.size);
			// The int sides are halved with integer division, then scaled: a 21x30 region gives 25
			// * 1.3 = 32.5 spacing.
			float imageSize = (pathRegions.getRegionWidth() + pathRegions.getRegionHeight()) / 2 * sideFactor;
			// Truncated dot count, e.g. length 100 gives 3; below one spacing it is 0 and the loop
			// does not run.
			int pathImagesCount = (int)(bezierPath.approxLength(path.size) / imageSize);
			float pathPartStep = 1f / (pathImagesCount);
			float value = 0f;
			// Dots sit at t = 0, 1/n, ..., (n-1)/n, so the curve's end point gets none.
			for (int i = 0; i < pathImagesCount; i++) {
				Vector2 currentPoint = new Vector2();
				bezierPath.valueAt(currentPoint, value);
				Image img = new Image(pathRegions);
				img.setPosition(currentPoint.x, currentPoint.y, Align.center);
				addActor(img);
				this.pathImages.add(img);
				value += pathPartStep;
			}
		}
		addActor(this.image);

		this.flag = new Image(Assets.mapPlaceRegions.get(place));
		this.flag.setPosition(placePosition.x, placePosition.y);
		addActor(this.flag);

		this.label = new Label(stars.toString(), Assets.skin, "ui");
		this.label.setSize(image.getWidth(), image.getHeight());
		this.label.setAlignment(Align.center);
		this.label.setPosition(position.x, position.y);
		this.label.setTouchable(Touchable.disabled);
		addActor(this.label);

		updateStatus();
	}

	/**
	 * Rules run in order and the first match wins; an unmet star requirement shows NOT_PASSED only
	 * for the place right after the last one.
	 */
	public final void updateStatus() {
		User user = User.getInstance();
		Integer lastPlace = user.getLastPlace();
		// Example: last place 3, user has 6 stars; place 4 needing 10 is NOT_PASSED, place 5
		// needing 10 LOCKED, place 2 needing none PASSED.
		if (locked && !User.isPremium() && !User.isFree())
			pointType = MapPointType.LOCKED;
		else if (stars > 0 && user.getStars() < stars && lastPlace + 1 == place)
			pointType = MapPointType.NOT_PASSED;
		else if (stars > 0 && user.getStars() < stars)
			pointType = MapPointType.LOCKED;
		else if (lastPlace > place)
			pointType = MapPointType.PASSED;
		else if (lastPlace.equals(place))
			pointType = MapPointType.CURRENT;
		else
			pointType = MapPointType.NOT_PASSED;
		image.setDrawable(new TextureRegionDrawable(Assets.pointRegions.get(pointType)));
		TextureRegionDrawable pathRegion = new TextureRegionDrawable(Assets.pathRegions.get(pointType));
		for (Image img : pathImages)
			img.setDrawable(pathRegion);
		label.setVisible(false);
		if (pointType.equals(MapPointType.NOT_PASSED)) {
			label.setVisible(true);
			label.setText(stars.toString());
		}
		if (pointType.equals(MapPointType.PASSED)) {
			label.setVisible(true);
			label.setText(user.getMapPointStars(place).toString());
		}
	}
}
