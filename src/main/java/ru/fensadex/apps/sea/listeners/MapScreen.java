/*
 * Builds the map screen. show creates a top menu bar with exit, sound, music, star count and
 * collection buttons, and slides it down. It then parses map.json, resets GameConfig.placeCount
 * and GameConfig.starsToGo from it on every show, and creates one MapPointActor per place, all
 * sharing one LevelSelectListener. A games button is added only while services are available, and
 * a bottom label shows the current difficulty name from the bundle.
 */
package ru.fensadex.apps.sea.listeners;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;

import ru.fensadex.apps.sea.Assets;
import ru.fensadex.apps.sea.GameConfig;
import ru.fensadex.apps.sea.SeaGame;
import ru.fensadex.apps.sea.User;
import ru.fensadex.apps.sea.util.AudioSettings;
import ru.fensadex.apps.sea.map.MapCreateFactory;
import ru.fensadex.apps.sea.map.MapCreateFactoryPlace;
import ru.fensadex.apps.sea.map.MapPointActor;

public final class MapScreen extends BaseScreen {

    /**
     * One actor per place in map.json order; each actor's index argument equals its position here.
     */
    public Array<MapPointActor> places;

    public MapScreen() {
        Gdx.app.log("sea", "MapScreen constructor");
    }

    @Override public void show() {
        super.show();
        Gdx.app.log("sea", "MapScreen show");

        Interpolation ip = Interpolation.swing;

        Image backgroundImage = new Image(Assets.backgroundMapRegion);
        stage.addActor(backgroundImage);

        Group menuGroup = new Group();
        menuGroup.setSize(
            Assets.mapUiTopRegion.getRegionWidth(),
            Assets.mapUiTopRegion.getRegionHeight()
        );
        stage.addActor(menuGroup);

        Image backgroundGroup = new Image(Assets.mapUiTopRegion);
        menuGroup.addActor(backgroundGroup);

        Button btnBack = new ImageButton(Assets.skin, "btn_exit");
        btnBack.setPosition(26f, 34f);
        btnBack.addListener(new MapExitListener(this));
        menuGroup.addActor(btnBack);

        Button btnSound = new ImageButton(
            new TextureRegionDrawable(Assets.btnSoundOffRegion),
            new TextureRegionDrawable(Assets.btnSoundRegion),
            new TextureRegionDrawable(Assets.btnSoundRegion)
        );
        menuGroup.addActor(btnSound);
        btnSound.setPosition(116f, 34f);
        btnSound.setChecked(AudioSettings.soundOn);
        btnSound.addListener(new MapSoundToggleListener(this));

        Button btnMusic = new ImageButton(
            new TextureRegionDrawable(Assets.btnMusicOffRegion),
            new TextureRegionDrawable(Assets.btnMusicRegion),
            new TextureRegionDrawable(Assets.btnMusicRegion)
        );
        menuGroup.addActor(btnMusic);
        btnMusic.setPosition(189f, 34f);
        btnMusic.setChecked(AudioSettings.musicOn);
        btnMusic.addListener(new MapMusicToggleListener(this));
        starsLabel = new Label(User.getInstance().getStars().toString(), Assets.skin, "ui");
        starsLabel.setPosition(430f, 70f, Align.center);
        menuGroup.addActor(starsLabel);

        User.getInstance().addListener(userListener);

        Button btnCollection = new ImageButton(Assets.skin, "btn_collection");
        btnCollection.setPosition(515f, 34f);
        btnCollection.addListener(new MapCollectionListener(this));
        menuGroup.addActor(btnCollection);

        // Same slide-in as the other screens: the bar starts 300 above its resting y, which is 7
        // below the 1280 top edge, and moves down 300 over one second.
        menuGroup.setPosition(
            (800 - Assets.mapUiTopRegion.getRegionWidth()) / 2,
            1280 - Assets.mapUiTopRegion.getRegionHeight() - 7 + 300
        );
        menuGroup.addAction(Actions.moveBy(0, -300, 1f, ip));

        // i is each place's index in file order; one listener instance is shared by every place.
        Integer i = 0;
        LevelSelectListener listener = new LevelSelectListener(this);

        String json = Gdx.files.internal("map.json").readString();
        Json jsonBuilder = new Json();
        // Tells Json that each entry of the places field is a MapCreateFactoryPlace, since the
        // element class cannot be inferred from the JSON text.
        jsonBuilder.setElementType(MapCreateFactory.class, "places", MapCreateFactoryPlace.class);
        MapCreateFactory factory = jsonBuilder.fromJson(MapCreateFactory.class, json);
        GameConfig.placeCount = factory.places.size;
        // Entries are added in places order, so starsToGo.get(n) is the star threshold of place n.
        GameConfig.starsToGo = new Array<Integer>(GameConfig.placeCount);
        for (MapCreateFactoryPlace place : factory.places) {
            GameConfig.starsToGo.add(place.starsToGo);
        }
        places = new Array<MapPointActor>(factory.places.size);
        for (MapCreateFactoryPlace place : factory.places) {
            // Elements 0 and 1 of each position list, and of each path entry, are read as x and y.
            Vector2 point = new Vector2(place.pointPosition.get(0), place.pointPosition.get(1));
            Vector2 name = new Vector2(place.placePosition.get(0), place.placePosition.get(1));
            Array<Vector2> path = new Array<Vector2>();
            for(Array<Float> pathPoint : place.path) {
                path.add(new Vector2(pathPoint.get(0), pathPoint.get(1)));
            }
            MapPointActor mapPoint = new MapPointActor(point, i, name, path, place.starsToGo, place.premium);
            stage.addActor(mapPoint);
            places.add(mapPoint);
            // The shared listener is attached to the actor's image rather than to the actor
            // itself.
            mapPoint.image.addListener(listener);
            ++i;
        }

        // A new MapRefreshListener is added to User on every show.
        User.getInstance().addListener(new MapRefreshListener(this));

        if (SeaGame.getInstance().services.isAvailable()) {
            Button btnGames = new ImageButton(Assets.skin, "btn_games");
            btnGames.setPosition(708f, 7f);
            btnGames.addListener(new MapGamesListener(this));
            stage.addActor(btnGames);
        }

        // The difficulty key is built from User.getDifficulty(); for example, a difficulty of 1
        // reads dialog.difficulty.1.
        Label diffInfo = new Label(
            Assets.bundle.get("dialog.difficulty.title") + ": " + Assets.bundle.get("dialog.difficulty." + User.getDifficulty()),
            Assets.skin,
            "difficulty_info"
        );
        diffInfo.setPosition(400f, 38f, Align.center);
        stage.addActor(diffInfo);
    }
}
