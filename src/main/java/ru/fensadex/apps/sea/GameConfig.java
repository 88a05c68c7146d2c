package ru.fensadex.apps.sea;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

import ru.fensadex.apps.sea.util.FieldSize;

/**
 * Параметры игры и уровня.
 */
public final class GameConfig {
    /**
     * Размер ячейки.
     */
    public static FieldSize cellSize;

    public static int placeCount = 0;

    /**
     * Размер области при игре по умолчанию.
     */
    public static final FieldSize defaultSize = new FieldSize(4, 18);

    /**
     * Максимальный допустимый размер карты.
     */
    public static final FieldSize maxSize = new FieldSize(GameConfig.defaultSize.width + 1, GameConfig.defaultSize.height / 2 + 1);

    /**
     * Item types of the blocked and the bonus piece, after the plain types 0 to 8.
     */
    public static Integer blockedType = 9;
    public static Integer bonusType = 10;

    /**
     * A cell value below 0 shows no anchor.
     */
    public static final Integer emptyAnchor = -1;

    public static Array<Integer> starsToGo = null;

    public static final Vector2 offset = new Vector2(50, 5);

    public static FieldSize bannerSize = new FieldSize(600, 145);
    public static String bannerUrl = "http://banners.example/upload/banners/sea.json";

    public static final UserType defaultUserType = UserType.Free;
}
