/*
 * Shows an "owned / total" counter for one slot: three labels placed side by side, with the group
 * re-centred on a fixed point each time its width changes. It ignores touches.
 */
package ru.fensadex.apps.sea.collection;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import ru.fensadex.apps.sea.Assets;
import ru.fensadex.apps.sea.actor.ScaleLabel;

public final class CollectionCountLabel
extends Group {
    /**
     * Centre point the group is held at; layout re-centres on it after every width change.
     */
    private float positionY;
    private float positionX;
    private Label ownedLabel;
    Label totalLabel;
    private ScaleLabel separator;

    public CollectionCountLabel(float x) {
        this.setTouchable(Touchable.disabled);
        this.positionX = x;
        this.positionY = 20.0f;
        this.ownedLabel = new Label("-", Assets.skin, "ui");
        this.ownedLabel.setPosition(0.0f, 0.0f);
        this.addActor(this.ownedLabel);
        this.separator = new ScaleLabel(" / ", Assets.skin, "collection_separator");
        this.addActor(this.separator);
        this.totalLabel = new Label("-", Assets.skin, "collection_from");
        this.addActor(this.totalLabel);
        this.layout();
    }

    final void layout() {
        float ownedWidth = this.ownedLabel.getPrefWidth();
        float separatorWidth = this.separator.getPrefWidth();
        float totalWidth = this.totalLabel.getPrefWidth();
        // The separator is raised 7 px above the two numbers.
        this.separator.setPosition(ownedWidth, 7.0f);
        this.totalLabel.setPosition(ownedWidth + separatorWidth, 0.0f);
        this.setWidth(ownedWidth + separatorWidth + totalWidth);
        // Width was set just above, so centring on (positionX, 20) keeps the counter centred under
        // its slot whatever the number of digits.
        this.setPosition(this.positionX, this.positionY, Align.center);
    }

    /**
     * Only the owned number changes here; code that changes totalLabel must call layout itself.
     */
    public final void setCount(Integer count) {
        this.ownedLabel.setText(count.toString());
        this.layout();
    }
}
