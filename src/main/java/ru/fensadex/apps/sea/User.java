/*
 * A per-difficulty player profile kept as JSON in the preferences: level results, collection item
 * counts and completed collection sets. getInstance returns null until a difficulty other than -1
 * is set, then lazily restores the profile from the prefixed key "user.<difficulty>" or creates an
 * empty one. Most mutators save the whole profile at once, and some also fire a change event to
 * listeners. Levels are grouped twelve to a place, and stars from levels plus completed sets
 * decide which places are open.
 */
package ru.fensadex.apps.sea;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.SerializationException;

import ru.fensadex.apps.sea.collection.CollectionItem;
import ru.fensadex.apps.sea.collection.CollectionRepository;
import ru.fensadex.apps.sea.collection.CollectionSetData;
import ru.fensadex.apps.sea.util.EventDispatcher;
import ru.fensadex.apps.sea.util.Settings;
import ru.fensadex.apps.sea.select_level.LevelState;

public class User extends EventDispatcher implements Json.Serializable {
    private static final String JSON_LEVELS = "levels";
    private static final String JSON_MAIN = "user";
    private static final String JSON_COLLECTION_ITEMS = "collectionItems";
    private static final String JSON_COLLECTION_COLLECTED = "collectionCollected";
    private static final String JSON_REVIEW = "review";

    private static User instance = null;
    private static Json json = new Json();
    /**
     * -1 means no profile is chosen; getInstance and setType both check for it.
     */
    private static int difficulty = -1;
    /**
     * Shared by all profiles and never written by write, so it is not stored with the profile
     * JSON.
     */
    private static UserType userType = GameConfig.defaultUserType;

    /**
     * One LevelState per played level, in index order; new results are appended.
     */
    private Array<LevelState> userLevels = new Array<LevelState>();
    /**
     * Item id to count held; null until the first add or a read.
     */
    private ObjectMap<Integer, Integer> collectionItems;
    /**
     * Set id to the number of times that set was completed; null until the first add or a read.
     */
    private ObjectMap<Integer, Integer> collectionCollected;

    /**
     * Neither this nor currentLevel is written by write, so both start at 0 after a restore.
     */
    private Integer currentPlace = 0;
    private Integer currentLevel = 0;

    private boolean viewReview = false;

    public static void clearInstance() {
        instance = null;
        difficulty = -1;
    }

    public static boolean existInstance() {
        return instance != null;
    }

    public static int getDifficulty() {
        return difficulty;
    }

    public static User getInstance() {
        if (difficulty == -1) return null;
        if (instance == null) {
            instance = restore();
            if (instance == null)
                instance = new User();
        }
        return instance;
    }

    public static UserType getType() {
        return userType;
    }

    public static boolean isFree() {
        return userType.equals(UserType.Free);
    }

    public static boolean isPremium() {
        return userType.equals(UserType.Premium);
    }

    /**
     * Returns null when the stored string is missing or empty, or when parsing throws
     * NullPointerException; getInstance then creates a fresh profile.
     */
    private static User restore() {

        Settings settings = Settings.getInstance();
        // For difficulty 2 the key is "user.2" before Settings adds its prefix.
        String jsonKey = JSON_MAIN + "." + difficulty;
        String jsonData = settings.preferences.getString(Settings.prefixed(jsonKey));
        User loadedUser = null;

        if (jsonData != null && !jsonData.equals("")) {
            try {
                loadedUser = json.fromJson(User.class, jsonData);
            } catch (NullPointerException npe) {
                //cannot create User entity
            }
        }
        return loadedUser;
    }

    private void save() {
        String jsonData = json.toJson(this);
        Settings.getInstance().saveString(Settings.prefixed(JSON_MAIN + "." + difficulty), jsonData);
    }

    public static void setDifficulty(int difficulty) {
        User.difficulty = difficulty;
    }

    public static void setType(UserType type) {
        userType = type;
        if (difficulty!=-1)
            getInstance().fire();
    }

    /**
     * A set's count starts at 1 on the first call and grows by one after, and each call saves and
     * fires.
     */
    public Integer addCollectionCollected(Integer setId) {
        if (collectionCollected == null) collectionCollected = new ObjectMap<Integer, Integer>();
        Integer current = collectionCollected.get(setId);
        if (current == null)
            current = 1;
        else
            current++;
        collectionCollected.put(setId, current);
        save();
        fire();
        return current;
    }

    public Integer addCollectionItem(Integer itemId) {
        if (collectionItems == null) collectionItems = new ObjectMap<Integer, Integer>();
        Integer current = collectionItems.get(itemId);
        if (current == null)
            current = 1;
        else
            current++;
        collectionItems.put(itemId, current);
        save();
        fire();

        // Needs SeaGame to be initialized, since it reads the services from its instance.
        SeaGame.getInstance().services.logEvent(
                "Collection",
                "Item",
                itemId.toString());

        return current;
    }

    /**
     * A set counts as complete when every item in it is held at least its required count, so a set
     * with no items always does. Completion spends the required counts and returns the set's
     * stars, else 0. Example: a set needing item 5 twice and item 7 once, with 3 and 1 held,
     * leaves 1 and 0.
     */
    public int checkCollectionCollected(Integer setId) {
        int collectedSetStars = 0;
        CollectionSetData set = CollectionRepository.getInstance().getSet(setId);

        int needCount = 0;
        for (int i = 0; i < set.items.size; i++) {
            CollectionItem itemInSet = set.items.get(i);
            Integer inCollection = getCountCollectionItems(itemInSet.item);
            if (inCollection >= itemInSet.count)
                needCount++;
        }

        if (needCount == set.items.size) {
            for (int i = 0; i < set.items.size; i++) {
                CollectionItem item = set.items.get(i);
                Integer left = collectionItems.get(item.item) - item.count;
                collectionItems.put(item.item, left);
            }
            // collected
            addCollectionCollected(setId);
            SeaGame.getInstance().services.logEvent(
                    "Collection",
                    "Collected",
                    setId.toString());
            collectedSetStars = set.stars;
        }

        return collectedSetStars;
    }

    public void checkCollectionsCollected() {
        CollectionRepository cr = CollectionRepository.getInstance();
        // Set ids are positions in the repository's array, and each set can complete at most once
        // per call.
        for (int i = 0; i < cr.sets.size; i++) {
            checkCollectionCollected(i);
        }
    }

    @Override
    public void dispose() {
        instance = null;
        super.dispose();
    }

    /**
     * Sums each set's stars times the times it was completed; the set id is used as an index into
     * the sets array.
     */
    public Integer getCollectionCollectedStars() {
        if (collectionCollected == null) return 0;

        Array<CollectionSetData> sets = CollectionRepository.getInstance().sets;

        Integer totalStars = 0;
        for (Integer setId : collectionCollected.keys()) {
            Integer setCount = collectionCollected.get(setId);
            CollectionSetData set = sets.get(setId);
            totalStars += set.stars * setCount;
        }
        return totalStars;
    }

    public Integer getCountCollectionItems(Integer itemId) {
        if (collectionItems == null) return 0;
        Integer current = collectionItems.get(itemId);
        if (current == null)
            current = 0;
        return current;
    }

    public Integer getCurrentLevel() {
        return currentLevel;
    }

    public Integer getCurrentPlace() {
        return currentPlace;
    }

    /**
     * Equals the number of stored results, which is the index of the next unplayed level.
     */
    public Integer getLastLevel() {
        return userLevels.size;
    }

    public Integer getLastPlace() {
        // Integer division happens before floor: 30 stored levels give 30 / 12 = 2.
        int last = MathUtils.floor(userLevels.size / 12);
        Integer place = Math.min(last, GameConfig.placeCount - 1);

        //get stars currentPlace
        Integer stars = getInstance().getStars();
        // get stars need in for new currentPlace complete
        Integer scoring = GameConfig.starsToGo.get(place);
        // more stars  => can try last
        //less stars   => can't
        if (stars < scoring)
            place--;

        return place;
    }

    /**
     * Returns null for a level with no stored result.
     */
    public LevelState getLevelState(Integer levelIndex) {
        LevelState ls = null;
        if (levelIndex <= getLastLevel() && levelIndex < userLevels.size)
            ls = userLevels.get(levelIndex);
        return ls;
    }

    public Integer getMapPointStars(Integer place) {
        Integer stars = 0;
        // Place p covers levels 12p to 12p+11, clipped to the stored results: place 1 with 15
        // results sums indices 12 to 14.
        Integer levelIndex = place * 12;
        if (userLevels.size > 0) {
            for (Integer i = levelIndex; i < levelIndex + 12 && i <= userLevels.size - 1; i++) {
                LevelState ls = userLevels.get(i);
                stars += ls.stars;
            }
        }
        return stars;
    }

    /**
     * The total includes stars from completed collection sets, not only from levels.
     */
    public Integer getStars() {
        Integer allStars = getCollectionCollectedStars();
        if (userLevels.size > 0) {
            for (Integer i = 0; i < userLevels.size; i++) {
                LevelState ls = userLevels.get(i);
                allStars += ls.stars;
            }
        }
        return allStars;
    }

    public boolean isViewReview() {
        return viewReview;
    }

    @Override
    public void read(Json json, JsonValue jsonData) {

        try {
            try {
                // A missing field reads as null, and unboxing it into the boolean throws, so
                // viewReview stays false.
                viewReview = json.readValue(JSON_REVIEW, Boolean.class, jsonData);
            } catch (NullPointerException e) {
                // null viewReview
            }

            userLevels = json.readValue(JSON_LEVELS, Array.class, jsonData);

            collectionItems = new ObjectMap<Integer, Integer>();
            // Keys and values are turned into Integer through their string form.
            ObjectMap<String, String> loadedCollectionItems = json.readValue(JSON_COLLECTION_ITEMS, ObjectMap.class, jsonData);
            if (loadedCollectionItems != null) {
                for (ObjectMap.Entry<String, String> entry : loadedCollectionItems.entries()) {
                    Integer key = Integer.parseInt(String.valueOf(entry.key));
                    Integer value = Integer.parseInt(String.valueOf(entry.value));
                    collectionItems.put(key, value);
                }
            }

            collectionCollected = new ObjectMap<Integer, Integer>();
            ObjectMap<String, String> loadedCollectionCollected = json.readValue(JSON_COLLECTION_COLLECTED, ObjectMap.class, jsonData);
            if (loadedCollectionCollected != null) {
                for (ObjectMap.Entry<String, String> entry : loadedCollectionCollected.entries()) {
                    Integer key = Integer.parseInt(String.valueOf(entry.key));
                    Integer value = Integer.parseInt(String.valueOf(entry.value));
                    collectionCollected.put(key, value);
                }
            }
        } catch (SerializationException se) {
            // unreadable user data is ignored
        }
    }

    /**
     * Keeps the best result: more stars win, and equal stars go to the higher score. With 2 stars
     * and 900 stored, 2 stars and 1000 replaces it, while 1 star and 5000 is ignored. Saves every
     * time but fires no event.
     */
    public void saveLevelState(Integer levelIndex, Integer score, int stars) {

        LevelState levelState = null;
        if (levelIndex >= 0 && levelIndex < userLevels.size)
            levelState = userLevels.get(levelIndex);
        if (levelState == null) {
            // create new levelState
            levelState = new LevelState(score, stars);
            userLevels.add(levelState);
        } else {
            // update value
            // if old stars less new stars
            // or
            // new star == old stars and new score > old score
            if ((stars > levelState.stars)
                    || (levelState.stars == stars && score > levelState.score)) {
                levelState.stars = stars;
                levelState.score = score;
            }
        }
        save();
    }

    public void setCurrentLevel(Integer levelIndex) {
        this.currentLevel = levelIndex;
    }

    public void setCurrentPlace(Integer pointIndex) {
        this.currentPlace = pointIndex;
    }

    /**
     * A one-way flag that is saved at once.
     */
    public void viewReview() {
        viewReview = true;
        save();
    }

    /**
     * Difficulty, type, current place and current level are not written, so a restored profile
     * gets them from the static fields or the defaults.
     */
    @Override
    public void write(Json json) {
        json.writeValue(JSON_LEVELS, userLevels); // without Class argument
        json.writeValue(JSON_COLLECTION_ITEMS, collectionItems); // without Class argument
        json.writeValue(JSON_COLLECTION_COLLECTED, collectionCollected); // without Class argument
        json.writeValue(JSON_REVIEW, viewReview); // without Class argument
    }


}
