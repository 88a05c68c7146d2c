/*
 * Screen listing other games fetched over HTTP, four per page. show builds a top bar with exit,
 * sound and music buttons and the star count, plus a bottom bar with page arrows; both slide in
 * over 1 s. show also adds a loading label, then sends a GET to GameConfig.bannerUrl with this
 * screen as listener. handleHttpResponse parses the body and, on the render thread, builds one
 * MyGameActor per game. setPage and refreshPage show one page at a time by removing and adding
 * those actors on the stage.
 */
package ru.fensadex.apps.sea.listeners;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.net.HttpRequestBuilder;
import com.badlogic.gdx.net.HttpStatus;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.Json;

import ru.fensadex.apps.sea.Assets;
import ru.fensadex.apps.sea.GameConfig;
import ru.fensadex.apps.sea.SeaGame;
import ru.fensadex.apps.sea.User;
import ru.fensadex.apps.sea.actor.ScaleLabel;
import ru.fensadex.apps.sea.mygames.MyGameActor;
import ru.fensadex.apps.sea.mygames.MyGames;
import ru.fensadex.apps.sea.scenery.Backdrop;
import ru.fensadex.apps.sea.util.AudioSettings;
import ru.fensadex.apps.sea.util.FieldSize;

public final class MyGamesScreen
extends BaseScreen
implements Net.HttpResponseListener {
    MyGames myGames;
    /**
     * Built once per response; only the current page's actors are on the stage.
     */
    public Array<MyGameActor> games;
    private ScaleLabel loadingLabel;
    private Group pageBar;
    public Button prevPageButton;
    public Button nextPageButton;
    /**
     * Zero-based; page p shows games p*4 to p*4+3.
     */
    public int pageIndex = 0;
    /**
     * Set from the response as ceil(games / 4), so 9 games give 3 pages; it stays 0 until then.
     */
    public int pageCount = 0;

    // Shows the four games of the current page and updates the page buttons.
    private void refreshPage() {
        int start;
        // The last page may be short: with 9 games, page 2 shows only index 8.
        for (int i = start = this.pageIndex * 4; i < Math.min(start + 4, this.games.size); ++i) {
            MyGameActor myGameActor = this.games.get(i);
            this.stage.addActor(myGameActor);
        }
        // The page bar appears only when there is more than one page.
        this.pageBar.setVisible(this.games.size > 4);
        // First page: previous off. Last page: next off. Any page between: both on.
        if (this.pageIndex == 0) {
            this.prevPageButton.setDisabled(true);
            this.nextPageButton.setDisabled(false);
            return;
        }
        if (this.pageIndex == this.pageCount - 1) {
            this.prevPageButton.setDisabled(false);
            this.nextPageButton.setDisabled(true);
            return;
        }
        this.prevPageButton.setDisabled(false);
        this.nextPageButton.setDisabled(false);
    }

    public final void setPage(int page) {
        // The same page does nothing, so no actor is added twice. Otherwise the old page's actors
        // leave the stage before pageIndex changes, since the range is computed from it.
        if (this.pageIndex != page) {
            int start;
            int i = start = this.pageIndex * 4;
            while (i < Math.min(start + 4, this.games.size)) {
                this.games.get(i).remove();
                ++i;
            }
            this.pageIndex = page;
            this.refreshPage();
        }
    }

    @Override
    public final void cancelled() {
        // Cancel and failure are only logged; the loading label stays visible.
        System.out.println("cancelled ");
    }

    @Override
    public final void failed(Throwable throwable) {
        System.out.println("failed " + throwable.getMessage());
    }

    @Override
    public final void handleHttpResponse(Net.HttpResponse httpResponse) {
        // An error status brings an error page, not a games list: it goes to failed and the list
        // is not built.
        if (httpResponse.getStatus().getStatusCode() >= HttpStatus.SC_BAD_REQUEST) {
            this.failed(new GdxRuntimeException("status " + httpResponse.getStatus().getStatusCode()));
            return;
        }
        // Parsing runs on the network thread; only the parsed result is used on the render thread.
        this.myGames = new Json().fromJson(MyGames.class, httpResponse.getResultAsString());
        // The response comes on a network thread; the stage and GameConfig change on the render
        // thread. The field size is stored globally before the actors are built, because their
        // positions below read it.
        Gdx.app.postRunnable(() -> {
            GameConfig.bannerSize = new FieldSize(this.myGames.width, this.myGames.height);
            Integer gameCount = this.myGames.games.size;
            this.games = new Array<MyGameActor>(gameCount.intValue());
            // Float division keeps the remainder: 9 / 4.0 is 2.25, which rounds up to 3.
            this.pageCount = (int)Math.ceil(gameCount.intValue() / 4.0f);
            int i = 0;
            while (i < gameCount.intValue()) {
                MyGameActor myGameActor = new MyGameActor(this.myGames.games.get(i));
                // Centred on an 800-wide stage and stacked by position within the page: with
                // banner height 200, slot 0 sits at y 900 and slot 1 at y 640.
                myGameActor.setPosition((800 - GameConfig.bannerSize.width) / 2, 900 - i % 4 * (GameConfig.bannerSize.height + 60));
                this.games.add(myGameActor);
                ++i;
            }
            // Loading ends only here, on success.
            this.loadingLabel.setVisible(false);
            this.refreshPage();
        });
    }

    @Override
    public final void show() {
        super.show();
        // Without the services the screen leaves at once and builds nothing.
        if (!SeaGame.getInstance().services.isAvailable()) {
            SeaGame.getInstance().onBackPressed();
            return;
        }
        User user = User.getInstance();
        Interpolation.Swing swing = Interpolation.swing;
        this.stage.addActor(new Backdrop());
        this.loadingLabel = new ScaleLabel(Assets.bundle.get("my_games.loading"), Assets.skin, "pause");
        this.loadingLabel.setPosition(350.0f, 640.0f, Align.center);
        this.stage.addActor(this.loadingLabel);
        Group group = new Group();
        group.setSize(Assets.collectionUiTopRegion.getRegionWidth(), Assets.collectionUiTopRegion.getRegionHeight());
        this.stage.addActor(group);
        Image image = new Image(Assets.collectionUiTopRegion);
        group.addActor(image);
        ImageButton btnExit = new ImageButton(Assets.skin, "btn_exit");
        btnExit.setPosition(42.0f, 37.0f);
        btnExit.addListener(new BackButtonListener(this));
        group.addActor(btnExit);
        ImageButton btnSound = new ImageButton(new TextureRegionDrawable(Assets.btnSoundOffRegion), new TextureRegionDrawable(Assets.btnSoundRegion), new TextureRegionDrawable(Assets.btnSoundRegion));
        group.addActor(btnSound);
        btnSound.setPosition(133.0f, 37.0f);
        // The sound and music buttons start checked when their setting is on.
        btnSound.setChecked(AudioSettings.soundOn);
        btnSound.addListener(new MyGamesSoundToggleListener(this));
        ImageButton btnMusic = new ImageButton(new TextureRegionDrawable(Assets.btnMusicOffRegion), new TextureRegionDrawable(Assets.btnMusicRegion), new TextureRegionDrawable(Assets.btnMusicRegion));
        group.addActor(btnMusic);
        btnMusic.setPosition(206.0f, 37.0f);
        btnMusic.setChecked(AudioSettings.musicOn);
        btnMusic.addListener(new MyGamesMusicToggleListener(this));
        Label label = new Label(Assets.bundle.get("my_games.title"), Assets.skin, "ui");
        label.setPosition(420.0f, 75.0f, Align.center);
        group.addActor(label);
        this.starsLabel = new Label(user.getStars().toString(), Assets.skin, "ui");
        this.starsLabel.setPosition(675.0f, 75.0f, Align.center);
        group.addActor(this.starsLabel);
        User.getInstance().addListener(this.userListener);
        // The top bar starts 300 px above its place, which is 7 px under the top of a 1280-tall
        // stage, and swings down 300 over 1 s.
        group.setPosition((800 - Assets.collectionUiTopRegion.getRegionWidth()) / 2, 1280 - Assets.collectionUiTopRegion.getRegionHeight() - 7 + 300);
        group.addAction(Actions.moveBy(0.0f, -300.0f, 1.0f, swing));
        this.pageBar = new Group();
        this.pageBar.setSize(Assets.collectionUiBottomRegion.getRegionWidth(), Assets.collectionUiBottomRegion.getRegionHeight());
        this.stage.addActor(this.pageBar);
        Image bottomImage = new Image(Assets.collectionUiBottomRegion);
        this.pageBar.addActor(bottomImage);
        this.prevPageButton = new ImageButton(Assets.skin, "btn_page_left");
        this.prevPageButton.setPosition(89.0f, 72.0f, Align.center);
        this.prevPageButton.addListener(new PrevPageListener(this));
        this.pageBar.addActor(this.prevPageButton);
        this.nextPageButton = new ImageButton(Assets.skin, "btn_page_right");
        this.nextPageButton.setPosition(207.0f, 72.0f, Align.center);
        this.nextPageButton.addListener(new NextPageListener(this));
        this.pageBar.addActor(this.nextPageButton);
        this.pageBar.setVisible(false);
        // The bottom bar starts at y -303 and rises 300 to y -3; it stays hidden until refreshPage
        // finds more than four games.
        this.pageBar.setPosition((800 - Assets.collectionUiBottomRegion.getRegionWidth()) / 2, -303.0f);
        this.pageBar.addAction(Actions.moveBy(0.0f, 300.0f, 1.0f, swing));
        // The request goes out last, so the loading label and page bar already exist when the
        // response's runnable uses them.
        Net.HttpRequest httpRequest = new HttpRequestBuilder().newRequest().method("GET").url(GameConfig.bannerUrl).build();
        Gdx.net.sendHttpRequest(httpRequest, this);
    }
}
