/*
 * Builds the collection screen in show(). A top bar slides down holding exit, sound and music
 * buttons, the title and the star count, and a bottom bar with page arrows slides up. One
 * CollectionSetView is made per repository set, and they are paged four at a time: items holds
 * every view, but only the current page's views are on the stage. setPage takes the old page's
 * views off the stage, and refreshPage adds the new page's views and sets which arrows are
 * enabled. show must run before any setPage call, because it creates items, both arrows and
 * pageCount.
 */
package ru.fensadex.apps.sea.listeners;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;

import ru.fensadex.apps.sea.Assets;
import ru.fensadex.apps.sea.User;
import ru.fensadex.apps.sea.util.AudioSettings;
import ru.fensadex.apps.sea.collection.CollectionRepository;
import ru.fensadex.apps.sea.collection.CollectionSetView;
import ru.fensadex.apps.sea.scenery.Backdrop;

public final class CollectionScreen extends BaseScreen {

    /**
     * Every set view in repository order, with index i for set i. It is filled once in show, and a
     * view is attached to the stage only while its page is displayed.
     */
    public Array<CollectionSetView> items;
    public Button prevButton;
    public Button nextButton;
    /**
     * Index of the displayed page, kept between 0 and pageCount by the page listeners.
     */
    public int page = 0;
    /**
     * Index of the last page rather than the number of pages.
     */
    public int pageCount = 0;

    @Override public void show() {
        super.show();

        User user = User.getInstance();

        Interpolation ip = Interpolation.swing;

        stage.addActor(new Backdrop());

        Group collectionUiGroup = new Group();
        collectionUiGroup.setSize(
            Assets.collectionUiTopRegion.getRegionWidth(),
            Assets.collectionUiTopRegion.getRegionHeight()
        );
        stage.addActor(collectionUiGroup);

        Image collectionUiImage = new Image(Assets.collectionUiTopRegion);
        collectionUiGroup.addActor(collectionUiImage);

        Button btnBack = new ImageButton(Assets.skin, "btn_exit");
        btnBack.setPosition(42f, 37f);
        btnBack.addListener(new CollectionExitListener(this));
        collectionUiGroup.addActor(btnBack);

        Button btnSound = new ImageButton(
            new TextureRegionDrawable(Assets.btnSoundOffRegion),
            new TextureRegionDrawable(Assets.btnSoundRegion),
            new TextureRegionDrawable(Assets.btnSoundRegion)
        );
        collectionUiGroup.addActor(btnSound);
        btnSound.setPosition(133f, 37f);
        btnSound.setChecked(AudioSettings.soundOn);
        btnSound.addListener(new CollectionSoundToggleListener(this));

        Button btnMusic = new ImageButton(
            new TextureRegionDrawable(Assets.btnMusicOffRegion),
            new TextureRegionDrawable(Assets.btnMusicRegion),
            new TextureRegionDrawable(Assets.btnMusicRegion)
        );
        collectionUiGroup.addActor(btnMusic);
        btnMusic.setPosition(206f, 37f);
        btnMusic.setChecked(AudioSettings.musicOn);
        btnMusic.addListener(new CollectionMusicToggleListener(this));

        Label infoLabel = new Label(Assets.bundle.get("collection.title"), Assets.skin, "ui");
        infoLabel.setPosition(420f, 78f, Align.center);
        collectionUiGroup.addActor(infoLabel);

        starsLabel = new Label(user.getStars().toString(), Assets.skin, "ui");
        starsLabel.setPosition(680f, 78f, Align.center);
        collectionUiGroup.addActor(starsLabel);

        User.getInstance().addListener(userListener);

        // Centres the bar on the 800-wide layout and starts it 300 above its resting y, which is 7
        // below the 1280 top edge. The next line slides it down 300 over one second with swing
        // easing.
        collectionUiGroup.setPosition(
            (800 - Assets.collectionUiTopRegion.getRegionWidth()) / 2,
            1280 - Assets.collectionUiTopRegion.getRegionHeight() - 7 + 300
        );
        collectionUiGroup.addAction(Actions.moveBy(0, -300, 1f, ip));


        items = new Array<CollectionSetView>();
        for (int i = 0; i < CollectionRepository.getInstance().sets.size; i++) {
            CollectionSetView collectionSetWidget = new CollectionSetView(i);
            // The slot depends only on i % 4, so sets 0, 4 and 8 share the top slot at y 900, and
            // each later slot sits one item height plus 30 lower. Views are only positioned here;
            // refreshPage adds them to the stage.
            collectionSetWidget.setPosition(
                (800 - Assets.collectionItemRegion.getRegionWidth()) / 2,
                900 - (i % 4) * (Assets.collectionItemRegion.getRegionHeight() + 30)
            );
            items.add(collectionSetWidget);
        }


        Group collectionUiBottom = new Group();
        collectionUiBottom.setSize(
            Assets.collectionUiBottomRegion.getRegionWidth(),
            Assets.collectionUiBottomRegion.getRegionHeight()
        );
        stage.addActor(collectionUiBottom);

        Image collectionBottomUiImage = new Image(Assets.collectionUiBottomRegion);
        collectionUiBottom.addActor(collectionBottomUiImage);

        prevButton = new ImageButton(Assets.skin, "btn_page_left");
        prevButton.setPosition(89f, 72f, Align.center);
        prevButton.addListener(new CollectionPrevPageListener(this));
        collectionUiBottom.addActor(prevButton);

        nextButton = new ImageButton(Assets.skin, "btn_page_right");
        nextButton.setPosition(207f, 72f, Align.center);
        nextButton.addListener(new CollectionNextPageListener(this));
        collectionUiBottom.addActor(nextButton);

        // Integer division: 10 sets give 2, so pages 0, 1 and 2 show 4, 4 and 2 sets; 8 give 1.
        pageCount = (CollectionRepository.getInstance().sets.size - 1) / 4;

        // Starts at y -303, which is 300 below the resting y of -3, and slides up 300 with the
        // same timing as the top bar.
        collectionUiBottom.setPosition(
            (800 - Assets.collectionUiBottomRegion.getRegionWidth()) / 2,
            -303f
        );
        collectionUiBottom.addAction(Actions.moveBy(0, 300, 1f, ip));

        // Shows page 0 and sets the arrows; prevButton, nextButton and pageCount must already be
        // assigned above.
        refreshPage();
    }

    /**
     * Adds the views from index page*4 up to the set count to the stage and refreshes their
     * counts; for example, page 2 with 10 sets adds items 8 and 9. Then page 0 disables only prev
     * and the last page disables only next. With pageCount 0, page 0 takes the first branch, so
     * next stays enabled, but the next listener clamps to 0 and nothing changes.
     */
    private void refreshPage() {
        int i = page * 4;
        int max = Math.min(i + 4, CollectionRepository.getInstance().sets.size);
        while (i < max) {
            CollectionSetView set = items.get(i);
            stage.addActor(set);
            set.refreshCounts();
            i++;
        }

        if (page == 0) {
            prevButton.setDisabled(true);
            nextButton.setDisabled(false);
        } else if (page == pageCount) {
            prevButton.setDisabled(false);
            nextButton.setDisabled(true);
        } else {
            prevButton.setDisabled(false);
            nextButton.setDisabled(false);
        }
    }

    /**
     * Does nothing when value equals page, which is what the clamped listeners rely on at either
     * end. The range of views to remove is computed from the old page, so it must be taken before
     * page is reassigned. value is not range-checked here; the callers clamp it.
     */
    public final void setPage(int value) {
        if (page != value) {
            int i = page * 4;
            int max = Math.min(i + 4, CollectionRepository.getInstance().sets.size);
            while (i < max) {
                items.get(i).remove();
                i++;
            }
            page = value;
            refreshPage();
        }
    }
}
