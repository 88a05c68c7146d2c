/*
 * Loads every texture atlas, background, sound, the music track and the string bundle through one
 * AssetManager, then unpacks them into public static fields that the screens read directly.
 * loadAssets queues the files, and isLoaded must then be polled until it returns true. On the
 * first completed poll it takes each asset out of the manager, cuts atlas regions into named
 * fields, arrays and enum-keyed maps, generates two FreeType fonts, builds the UI skin, sets
 * GameConfig.cellSize and restores the audio settings. disposeAll releases what was unpacked, and
 * loadState links loadAssets and isLoaded so unpacking runs once per loadAssets call.
 */
package ru.fensadex.apps.sea;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.I18NBundle;
import com.badlogic.gdx.utils.ObjectMap;

import ru.fensadex.apps.sea.util.FieldSize;
import ru.fensadex.apps.sea.util.AudioSettings;
import ru.fensadex.apps.sea.util.Settings;
import ru.fensadex.apps.sea.game.FieldCellType;
import ru.fensadex.apps.sea.map.MapPointType;
import ru.fensadex.apps.sea.select_level.LevelStatus;

/**
 * Static holder for all game resources. Call loadAssets once, then isLoaded every frame until it returns
 * true; the fields stay null until then.
 */
public final class Assets {
	/* Атласы */
	public static TextureAtlas mainAtlas, collectionItemsAtlas, collectionAtlas, mapAtlas, selectLevelAtlas, itemsAtlas;
	/**
	 * Created anew by each loadAssets call; isLoaded and disposeAll use it without a null check,
	 * so loadAssets must run first.
	 */
	private static AssetManager manager;
	/**
	 * 0 means queued but not unpacked, 1 means unpacking has started, and 2 means done; isLoaded
	 * reports true only at 2, so if unpacking throws partway the state stays 1 and later calls
	 * return false without retrying.
	 */
	private static short loadState;

	/* Шрифты */
	private static FreeTypeFontGenerator fontGenerator;

	/* Звуки */
	public static Music music;
	/**
	 * rotateSound is loaded from step.ogg; all five are assigned in isLoaded and disposed without
	 * null checks in disposeAll.
	 */
	public static Sound clickSound, rotateSound, collectSound, starSound, gameOverSound;

	/**
	 * False in the code shown, so flipIfNeeded returns regions untouched and the fonts are
	 * generated unflipped; the one flag drives both, keeping text and sprites in the same
	 * orientation.
	 */
	private static boolean flipY = false;
	/**
	 * Returns the same region object, flipped vertically when flipY is set; the isFlipY check
	 * stops a region that is fetched twice from being flipped back.
	 */
	private static TextureRegion flipIfNeeded(TextureRegion region) {
		if (flipY && !region.isFlipY()) {
			region.flip(false, true);
		}
		return region;
	}
	/**
	 * Only queues assets; nothing can be read until isLoaded returns true. Calling it again replaces
	 * the manager and resets unpacking.
	 */
	public static void loadAssets() {
		loadState = 0;
		manager = new AssetManager();
		// Linear filters and mipmaps apply only to the two background textures loaded with this
		// parameter; the atlases use the filter settings from their own files.
		TextureLoader.TextureParameter parameter = new TextureLoader.TextureParameter();
		parameter.minFilter = Texture.TextureFilter.Linear;
		parameter.magFilter = Texture.TextureFilter.Linear;
		parameter.genMipMaps = true;
		manager.load("textures/map.atlas", TextureAtlas.class);
		manager.load("textures/main.atlas", TextureAtlas.class);
		manager.load("textures/items.atlas", TextureAtlas.class);
		manager.load("textures/collection.atlas", TextureAtlas.class);
		manager.load("textures/collection_items.atlas", TextureAtlas.class);
		manager.load("textures/select_level.atlas", TextureAtlas.class);
		manager.load("textures/background.jpg", Texture.class, parameter);
		manager.load("textures/background_map.png", Texture.class, parameter);
		manager.load("sounds/music.ogg", Music.class);
		manager.load("sounds/click.ogg", Sound.class);
		manager.load("sounds/step.ogg", Sound.class);
		manager.load("sounds/collect.ogg", Sound.class);
		manager.load("sounds/star.ogg", Sound.class);
		manager.load("sounds/game_over.ogg", Sound.class);
		manager.load("i18n/string", I18NBundle.class);
	}
	/**
	 * Releases the manager, atlases, fonts, skin, the 1 x 1 dialog texture and the sounds; the
	 * whole sequence sits in one try block, so an exception from any step skips the remaining
	 * steps without being reported.
	 */
	public static void disposeAll() {
		try {
			manager.dispose();
			mainAtlas.dispose();
			if (collectionItemsAtlas != null) collectionItemsAtlas.dispose();
			if (collectionAtlas != null) collectionAtlas.dispose();
			if (mapAtlas != null) mapAtlas.dispose();
			if (selectLevelAtlas != null) selectLevelAtlas.dispose();
			if (defaultFont != null) defaultFont.dispose();
			// The skin also holds the border font; the dialog background's texture is the 1 x 1 pixel.
			if (skin != null) skin.dispose();
			// The cast matches isLoaded, which assigns a SpriteDrawable here; its texture is
			// created outside the manager, so it has to be released by hand.
			if (dialogBackground != null) ((SpriteDrawable) dialogBackground).getSprite().getTexture().dispose();
			if (music != null) music.dispose();
			clickSound.dispose(); rotateSound.dispose(); collectSound.dispose(); starSound.dispose(); gameOverSound.dispose();
		} catch (Exception ignored) {}
	}

	/* Текстуры */
	public static TextureRegion
            btnMusicOffRegion, btnMusicRegion, btnPauseRegion, btnPlayRegion, btnSoundOffRegion, btnSoundRegion, arrowsBottom, arrowsTop, bubbleRegion, decorBubbleRegion,
            buttonRegion, buttonClickedRegion, socialBlock, gameUiTopRegion, backgroundRegion, backgroundMapRegion, mapUiTopRegion,
            collectionUiTopRegion, collectionUiBottomRegion, collectionItemRegion, selectLevelUiTopRegion, fingerRegion, progressbarBgRegion;

	/**
	 * Keyed by FieldCellType; isLoaded fills BOTTOM and TOP from the cells_*_open and
	 * cells_*_close regions.
	 */
	public static ObjectMap<FieldCellType, TextureRegion> cellOpenRegions, cellCloseRegions;
	/**
	 * Each array holds every region found under one name, such as all regions called anchor in the
	 * main atlas; these arrays are not passed through flipIfNeeded.
	 */
	public static Array<TextureAtlas.AtlasRegion> anchorRegions, starRegions, starsBigRegions, mapPlaceRegions;
	public static TextureAtlas.AtlasRegion grassRegion;
	/**
	 * Six animations each, fish0 to fish5, where index i of fishFlipRegions holds the fishi_flip
	 * frames matching index i of fishRegions.
	 */
	public static Array<Array<TextureAtlas.AtlasRegion>> fishRegions, fishFlipRegions;
	/**
	 * pathRegions uses the passed image for PASSED and CURRENT and the not-passed image for
	 * NOT_PASSED and LOCKED, while pointRegions has a separate image for each of the four types.
	 */
	public static ObjectMap<MapPointType, TextureRegion> pathRegions, pointRegions;
	public static Array<TextureAtlas.AtlasRegion> selectLevelStarsRegions;
	public static ObjectMap<LevelStatus, TextureRegion> levelStatusRegions;

	/* Остальные данные */
	public static I18NBundle bundle;
	public static BitmapFont defaultFont;
	/**
	 * A SpriteDrawable over a 1 x 1 texture holding one black pixel at 60 percent alpha, drawn
	 * stretched to whatever size is asked; it is also registered in the skin as
	 * dialogStageBackground.
	 */
	public static Drawable dialogBackground;

    public static Skin skin;
    /**
     * collectionItemRegions holds 35 regions named 0 to 34 and itemRegions 11 named 0 to 10, so an
     * item type from 0 up to GameConfig.bonusType 10 is its own index.
     */
    public static Array<TextureRegion> collectionItemRegions, itemRegions;

	/**
	 * The place frames of the main atlas, separate from mapPlaceRegions, which come from the map
	 * atlas.
	 */
	public static Array<TextureAtlas.AtlasRegion> placeRegions;

	/**
	 * Продолжает загрузку; возвращает true, когда все ресурсы загружены и разобраны.
	 */
	public static boolean isLoaded() {
		// update loads a little more each call and returns true only once every queued asset is
		// ready, so the get calls below find each file already loaded.
		if (!manager.update()) {
			return false;
		}
		// Unpacking runs only on the first completed poll; later polls skip it and return whether
		// it finished.
		if (loadState == 0) {
			loadState = 1;
			// Fetched first because the font's character set below is read from this bundle.
			bundle = manager.get("i18n/string", I18NBundle.class);
			Texture backgroundTexture = manager.get("textures/background.jpg", Texture.class);
			backgroundRegion = flipIfNeeded(new TextureRegion(backgroundTexture));
			Texture backgroundMap = manager.get("textures/background_map.png", Texture.class);
			backgroundMapRegion = flipIfNeeded(new TextureRegion(backgroundMap));
			mapAtlas = manager.get("textures/map.atlas", TextureAtlas.class);
			mainAtlas = manager.get("textures/main.atlas", TextureAtlas.class);
			collectionAtlas = manager.get("textures/collection.atlas", TextureAtlas.class);
			anchorRegions = mainAtlas.findRegions("anchor");
			arrowsBottom = flipIfNeeded(mainAtlas.findRegion("arrows_bottom"));
			arrowsTop = flipIfNeeded(mainAtlas.findRegion("arrows_top"));
			bubbleRegion = flipIfNeeded(mainAtlas.findRegion("bubble"));
			decorBubbleRegion = flipIfNeeded(mainAtlas.findRegion("decor_bubble"));
			socialBlock = flipIfNeeded(mainAtlas.findRegion("social_block"));
			cellOpenRegions = new ObjectMap<FieldCellType, TextureRegion>(2);
			cellCloseRegions = new ObjectMap<FieldCellType, TextureRegion>(2);
			cellOpenRegions.put(FieldCellType.BOTTOM, flipIfNeeded(mainAtlas.findRegion("cells_bottom_open")));
			cellOpenRegions.put(FieldCellType.TOP, flipIfNeeded(mainAtlas.findRegion("cells_top_open")));
			cellCloseRegions.put(FieldCellType.BOTTOM, flipIfNeeded(mainAtlas.findRegion("cells_bottom_close")));
			cellCloseRegions.put(FieldCellType.TOP, flipIfNeeded(mainAtlas.findRegion("cells_top_close")));
			// The cell size is read from the closed top-cell image, for example a region 90 wide
			// and 100 high gives FieldSize(90, 100); a vertical flip does not change these
			// dimensions.
			int frontWidth = mainAtlas.findRegion("cells_top_close").getRegionWidth();
			int frontHeight = mainAtlas.findRegion("cells_top_close").getRegionHeight();
			GameConfig.cellSize = new FieldSize(frontWidth, frontHeight);
			gameUiTopRegion = flipIfNeeded(mainAtlas.findRegion("game_ui_top"));
			fingerRegion = flipIfNeeded(mainAtlas.findRegion("finger"));
			progressbarBgRegion = flipIfNeeded(mainAtlas.findRegion("progressbar_bg"));
			music = manager.get("sounds/music.ogg", Music.class);
			clickSound = manager.get("sounds/click.ogg", Sound.class);
			rotateSound = manager.get("sounds/step.ogg", Sound.class);
			collectSound = manager.get("sounds/collect.ogg", Sound.class);
			starSound = manager.get("sounds/star.ogg", Sound.class);
			gameOverSound = manager.get("sounds/game_over.ogg", Sound.class);
			// The font file is read directly, outside the manager, and the generator lives only
			// until both fonts exist.
			FileHandle fontFile = Gdx.files.internal("fonts/BrushType-SemiBold.ttf");
			fontGenerator = new FreeTypeFontGenerator(fontFile);
			FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
			parameter.minFilter = Texture.TextureFilter.Linear;
			parameter.magFilter = Texture.TextureFilter.Linear;
			parameter.genMipMaps = true;
			parameter.flip = flipY;
			// Only the glyphs listed under the bundle key characters are rasterised, so text using
			// any other character shows no glyph for it.
			parameter.characters = bundle.get("characters");
			parameter.size = 40;
			defaultFont = fontGenerator.generateFont(parameter);
			// The same parameter object is reused, so the second font keeps the filters, mipmaps,
			// flip and size 40 and changes only its character set to plus and digits and adds a
			// border and shadow.
			parameter.characters = "+0123456789";
			parameter.borderColor = Color.valueOf("772200");
			parameter.borderWidth = 1;
			parameter.shadowColor = Color.valueOf("772200");
			parameter.shadowOffsetX = 1;
			parameter.shadowOffsetY = 1;
			parameter.size = 40;
			BitmapFont borderFont = fontGenerator.generateFont(parameter);
			// The skin starts from the main atlas regions, and the two fonts and the dialog
			// background are added under names before main.json is loaded, so styles in that file
			// can refer to them.
			skin = new Skin(mainAtlas);
			skin.add("default-font", defaultFont, BitmapFont.class);
			skin.add("font-border", borderFont, BitmapFont.class);
			Color bgColor = new Color(0, 0, 0, 0.6f);
			// One RGBA pixel is enough for a flat translucent fill; the pixmap is disposed as soon
			// as the texture is built from it, while the texture is kept until disposeAll.
			Pixmap pixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
			pixmap.setColor(bgColor);
			pixmap.drawPixel(0, 0);
			Texture background = new Texture(pixmap);
			pixmap.dispose();
			dialogBackground = new SpriteDrawable(new Sprite(background));
			skin.add("dialogStageBackground", dialogBackground, Drawable.class);
			skin.load(Gdx.files.internal("textures/main.json"));
			collectionItemsAtlas = manager.get("textures/collection_items.atlas", TextureAtlas.class);
			collectionItemRegions = new Array<TextureRegion>(35);
			// Regions are looked up by their index as text, i.toString() giving 0 to 34; with
			// flipY false a name missing from the atlas adds null.
			for (Integer i = 0; i < 35; i++) {
				collectionItemRegions.add(flipIfNeeded(collectionItemsAtlas.findRegion(i.toString())));
			}
			itemsAtlas = manager.get("textures/items.atlas", TextureAtlas.class);
			itemRegions = new Array<TextureRegion>(11);
			for (Integer i = 0; i < 11; i++) {
				itemRegions.add(flipIfNeeded(itemsAtlas.findRegion(i.toString())));
			}
			placeRegions = mainAtlas.findRegions("place");
			btnPauseRegion = flipIfNeeded(mainAtlas.findRegion("btn_pause"));
			btnPlayRegion = flipIfNeeded(mainAtlas.findRegion("btn_play"));
			btnMusicOffRegion = flipIfNeeded(mainAtlas.findRegion("btn_music_off"));
			btnMusicRegion = flipIfNeeded(mainAtlas.findRegion("btn_music"));
			btnSoundOffRegion = flipIfNeeded(mainAtlas.findRegion("btn_sound_off"));
			btnSoundRegion = flipIfNeeded(mainAtlas.findRegion("btn_sound"));
			starRegions = mainAtlas.findRegions("stars");
			starsBigRegions = mainAtlas.findRegions("stars_big");
			grassRegion = mainAtlas.findRegion("grass");
			fishRegions = new Array<Array<TextureAtlas.AtlasRegion>>();
			fishRegions.add(mainAtlas.findRegions("fish0"));
			fishRegions.add(mainAtlas.findRegions("fish1"));
			fishRegions.add(mainAtlas.findRegions("fish2"));
			fishRegions.add(mainAtlas.findRegions("fish3"));
			fishRegions.add(mainAtlas.findRegions("fish4"));
			fishRegions.add(mainAtlas.findRegions("fish5"));
			fishFlipRegions = new Array<Array<TextureAtlas.AtlasRegion>>();
			fishFlipRegions.add(mainAtlas.findRegions("fish0_flip"));
			fishFlipRegions.add(mainAtlas.findRegions("fish1_flip"));
			fishFlipRegions.add(mainAtlas.findRegions("fish2_flip"));
			fishFlipRegions.add(mainAtlas.findRegions("fish3_flip"));
			fishFlipRegions.add(mainAtlas.findRegions("fish4_flip"));
			fishFlipRegions.add(mainAtlas.findRegions("fish5_flip"));
			mapPlaceRegions = mapAtlas.findRegions("place");
			pathRegions = new ObjectMap<MapPointType, TextureRegion>(2);
			pathRegions.put(MapPointType.PASSED, flipIfNeeded(mapAtlas.findRegion("path_passed")));
			pathRegions.put(MapPointType.CURRENT, flipIfNeeded(mapAtlas.findRegion("path_passed")));
			pathRegions.put(MapPointType.NOT_PASSED, flipIfNeeded(mapAtlas.findRegion("path_not_passed")));
			pathRegions.put(MapPointType.LOCKED, flipIfNeeded(mapAtlas.findRegion("path_not_passed")));
			pointRegions = new ObjectMap<MapPointType, TextureRegion>(3);
			pointRegions.put(MapPointType.LOCKED, flipIfNeeded(mapAtlas.findRegion("point_locked")));
			pointRegions.put(MapPointType.NOT_PASSED, flipIfNeeded(mapAtlas.findRegion("point_not_passed")));
			pointRegions.put(MapPointType.CURRENT, flipIfNeeded(mapAtlas.findRegion("point_current")));
			pointRegions.put(MapPointType.PASSED, flipIfNeeded(mapAtlas.findRegion("point_passed")));
			mapUiTopRegion = flipIfNeeded(mapAtlas.findRegion("ui_top"));
			buttonRegion = flipIfNeeded(mapAtlas.findRegion("button"));
			buttonClickedRegion = flipIfNeeded(mapAtlas.findRegion("button_click"));
			collectionUiTopRegion = flipIfNeeded(collectionAtlas.findRegion("ui_top"));
			collectionUiBottomRegion = flipIfNeeded(collectionAtlas.findRegion("ui_bottom"));
			collectionItemRegion = flipIfNeeded(collectionAtlas.findRegion("item"));
			selectLevelAtlas = manager.get("textures/select_level.atlas", TextureAtlas.class);
			selectLevelUiTopRegion = flipIfNeeded(selectLevelAtlas.findRegion("ui_top"));
			selectLevelStarsRegions = selectLevelAtlas.findRegions("stars");
			levelStatusRegions = new ObjectMap<LevelStatus, TextureRegion>(3);
			levelStatusRegions.put(LevelStatus.NOT_PASSED, flipIfNeeded(selectLevelAtlas.findRegion("item_not_passed")));
			levelStatusRegions.put(LevelStatus.CURRENT, flipIfNeeded(selectLevelAtlas.findRegion("item_current")));
			levelStatusRegions.put(LevelStatus.PASSED, flipIfNeeded(selectLevelAtlas.findRegion("item_passed")));
			// Audio flags are read from stored settings only after the music and sounds exist; the
			// music is set to loop and starts here only when the stored music flag is true.
			AudioSettings.settings = Settings.getInstance();
			AudioSettings.musicOn = AudioSettings.settings.loadBoolean("music");
			AudioSettings.soundOn = AudioSettings.settings.loadBoolean("sound");
			music.setLooping(true);
			if (AudioSettings.musicOn) {
				music.play();
			}
			// Both fonts are already generated, so the generator is freed here; generating another
			// font after this line would need a new generator.
			fontGenerator.dispose();
			// Set last, so isLoaded reports true only after every field above has been assigned.
			loadState = 2;
			return true;
		}
		return loadState == 2;
	}
}
