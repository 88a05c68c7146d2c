/*
 * Label widget that measures, lays out and draws its text at the style's font scale, putting the
 * font's previous scale back after each measurement or layout. computeTextSize caches the measured
 * size until invalidate marks it dirty. layout places the glyphs in a BitmapFontCache using
 * alignment, background padding and wrapping. draw validates, tints and draws that cache.
 */
package ru.fensadex.apps.sea.actor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.BitmapFontCache;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Widget;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.StringBuilder;

/// Simple label that draws its text at the font scale given by its style
public class ScaleLabel extends Widget {
	/**
	 * Scratch objects shared by every instance; each use overwrites them.
	 */
	static private final Color tmpColor = new Color();
	static private final GlyphLayout tmpLayout = new GlyphLayout();

	private ScaleLabelStyle style;
	private final GlyphLayout glyphs = new GlyphLayout();
	private final Vector2 textSize = new Vector2();
	private final StringBuilder text = new StringBuilder();
	private String ellipsis;
	private int alignment = Align.left;
	private int wrapAlign = Align.left;
	private boolean wrap;
	/**
	 * Set by invalidate and cleared by computeTextSize once textSize matches the current text.
	 */
	private boolean textDirty = true;
	private BitmapFontCache fontCache;
	private float lastPrefHeight;
	private float scaleX = 1;
	private float scaleY = 1;

	public ScaleLabel (CharSequence text, Skin skin, String styleName) {
		this(text, skin.get(styleName, ScaleLabelStyle.class));
	}

	/** Creates a label with the given text (none if null) and style. */
	private ScaleLabel (CharSequence text, ScaleLabelStyle style) {
		if (text != null) this.text.append(text);

		if (style == null) throw new IllegalArgumentException("style cannot be null.");
		if (style.font == null) throw new IllegalArgumentException("Missing ScaleLabelStyle font.");
		this.style = style;

		scaleX = scaleY = style.scale;

		invalidateHierarchy();

		fontCache = style.font.newFontCache();
		invalidateHierarchy();

		// Only non-empty text sizes the widget at once; otherwise its size is left to later
		// layout.
		if (text != null && text.length() > 0) setSize(getPrefWidth(), getPrefHeight());
	}

	private void computeTextSize () {
		BitmapFont font = fontCache.getFont();
		float oldScaleX = font.getScaleX();
		float oldScaleY = font.getScaleY();

		if (scaleX != 1 || scaleY != 1) font.getData().setScale(scaleX, scaleY);

		textDirty = false;
		GlyphLayout layout = tmpLayout;
		// Wrapping without an ellipsis measures against the width left inside the background's
		// left and right padding; otherwise the text is measured as one unwrapped run.
		if (wrap && ellipsis == null) {
			float width = getWidth();
			Drawable background = style.background;
			if (background != null) width -= background.getLeftWidth() + background.getRightWidth();
			layout.setText(fontCache.getFont(), text, Color.WHITE, width, Align.left, true);
		} else
			layout.setText(fontCache.getFont(), text);
		textSize.set(layout.width, layout.height);

		if (scaleX != 1 || scaleY != 1) font.getData().setScale(oldScaleX, oldScaleY);
	}

	/** Centers the text horizontally and vertically. */
	public final void centerText() {
		alignment = wrapAlign = Align.center;
		invalidate();
	}

	/** Set the label's text, which does not have to be the same character sequence instance passed to the constructor. */
	public final void setText (CharSequence newText) {
		if (newText == null) newText = "";
		if (newText instanceof StringBuilder) {
			if (text.equals(newText)) return;
			text.setLength(0);
			text.append((StringBuilder)newText);
		} else {

			// Skip the update when the text is unchanged.
			int length = text.length, newLength = newText.length();
			// Reads the backing array directly; the loop stops at text.length, so old characters
			// past it are ignored.
			char[] chars = text.chars;
			boolean same = length == newLength;
			if (same) {
				for (int i = 0; i < length; i++) {
					if (chars[i] != newText.charAt(i)) {
						same = false;
						break;
					}
				}
			}
			if (same) return;
			text.setLength(0);
			text.append(newText);
		}

		invalidateHierarchy();
	}

	@Override
	public void draw (Batch batch, float parentAlpha) {
		validate();

		Color color = tmpColor.set(getColor());
		// Label color times parent alpha tints the background; fontColor is multiplied in
		// afterwards, so it affects only the text.
		color.a *= parentAlpha;
		if (style.background != null) {
			batch.setColor(color.r, color.g, color.b, color.a);
			style.background.draw(batch, getX(), getY(), getWidth(), getHeight());
		}
		if (style.fontColor != null) color.mul(style.fontColor);
		fontCache.tint(color);
		// The cache holds glyph positions relative to the widget from layout, so this only offsets
		// them by the widget's position.
		fontCache.setPosition(getX(), getY());
		fontCache.draw(batch);
	}

	@Override
	public float getPrefWidth () {
		// Wrapped text reports no preferred width, leaving the width to the parent, because the
		// wrapped height depends on it.
		if (wrap) return 0;

		if (textDirty) computeTextSize();
		float width = textSize.x;
		Drawable background = style.background;
		if (background != null) width += background.getLeftWidth() + background.getRightWidth();
		return width;
	}

	@Override
	public float getPrefHeight () {
		if (textDirty) computeTextSize();
		float descentScaleCorrection = 2f;
		// A negative descent, as libGDX fonts report, makes this add two scaled descents: descent
		// -4 and scaleY 1.5 add 12 to the height.
		float height = textSize.y - style.font.getDescent() * scaleY * descentScaleCorrection;
		Drawable background = style.background;
		if (background != null) height += background.getTopHeight() + background.getBottomHeight();
		return height;
	}

	@Override
	public void invalidate () {
		super.invalidate();
		textDirty = true;
	}

	@Override
	public void layout () {
		BitmapFont font = fontCache.getFont();
		float oldScaleX = font.getScaleX();
		float oldScaleY = font.getScaleY();

		if (scaleX != 1 || scaleY != 1) font.getData().setScale(scaleX, scaleY);

		boolean wrap = this.wrap && ellipsis == null;
		if (wrap) {
			float prefHeight = getPrefHeight();
			// A changed wrapped height asks parents to lay out again; lastPrefHeight keeps this
			// from repeating when the height holds steady.
			if (prefHeight != lastPrefHeight) {
				lastPrefHeight = prefHeight;
				invalidateHierarchy();
			}
		}

		float width = getWidth(), height = getHeight();
		Drawable background = style.background;
		float x = 0, y = 0;
		if (background != null) {
			x = background.getLeftWidth();
			y = background.getBottomHeight();
			width -= background.getLeftWidth() + background.getRightWidth();
			height -= background.getTopHeight() + background.getBottomHeight();
		}

		GlyphLayout glyphs = this.glyphs;
		float textWidth, textHeight;
		if (wrap || text.indexOf("\n") != -1) {
			// If the text can span multiple lines, determine the text's actual size so it can be aligned within the label.
			glyphs.setText(font, text, 0, text.length, Color.WHITE, width, wrapAlign, wrap, ellipsis);
			textWidth = glyphs.width;
			textHeight = glyphs.height;

			// Horizontal alignment is applied only here: right alignment adds all spare width,
			// centre adds half, so width 200 and text 120 give x + 40.
			if ((alignment & Align.left) == 0) {
				if ((alignment & Align.right) != 0)
					x += width - textWidth;
				else
					x += (width - textWidth) / 2;
			}
			// From here width is the text's own width, so the final setText below lays out the
			// lines within it.
			width = textWidth;
		} else {
			// Single-line text is centred by cap height, ignoring ascenders and descenders.
			textHeight = font.getData().capHeight;
		}

		if ((alignment & Align.top) != 0) {
			// Top and bottom shift by the descent in opposite directions; for flipped fonts the
			// top and bottom offsets swap.
			y += fontCache.getFont().isFlipped() ? 0 : height - textHeight;
			y += style.font.getDescent();
		} else if ((alignment & Align.bottom) != 0) {
			y += fontCache.getFont().isFlipped() ? height - textHeight : 0;
			y -= style.font.getDescent();
		} else {
			y += (height - textHeight) / 2;
		}
		// For unflipped fonts the cache's y is the text's top edge, so y moves up by the text
		// height.
		if (!fontCache.getFont().isFlipped())
			y += textHeight;

		glyphs.setText(font, text, 0, text.length, Color.WHITE, width, wrapAlign, wrap, ellipsis);
		fontCache.setText(glyphs, x, y);

		if (scaleX != 1 || scaleY != 1) font.getData().setScale(oldScaleX, oldScaleY);
	}

	@Override
	public String toString () {
		return super.toString() + ": " + text;
	}

	/**
	 * Style read from a skin; a scale of 1 makes the label skip all font rescaling.
	 */
	public static class ScaleLabelStyle {
		/** Optional. */
		public Drawable background;
		/** Required. */
		public BitmapFont font;
		/** Optional. */
		public Color fontColor;
		/* Scale of the font */
		public float scale = 1;

		public ScaleLabelStyle () {
		}

		public ScaleLabelStyle (BitmapFont font, Color fontColor) {
			this.font = font;
			this.fontColor = fontColor;
		}

		public ScaleLabelStyle (ScaleLabelStyle style) {
			this.font = style.font;
			this.scale = style.scale;
			// fontColor gets its own copy, while font and background stay shared with the source
			// style.
			if (style.fontColor != null) this.fontColor = new Color(style.fontColor);
			this.background = style.background;
		}
	}

}
