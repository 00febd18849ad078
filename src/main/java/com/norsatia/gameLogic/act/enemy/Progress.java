/*
 * Draws a bar from a background and a foreground texture region, both centred on (x, y) and
 * scaled. The foreground is cropped to value / valueMax of its width. The caller sets the position
 * and the value each frame before draw, as Enemy.draw does.
 */
package com.norsatia.gameLogic.act.enemy;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class Progress {

    private TextureRegion bgRegion;
    private int bgWidth;
    private int bgHeight;

    private TextureRegion fgRegion;
    private int fgWidth;
    private int fgHeight;
    private float valueMax;
    private float value;
    private float x;
    private float y;
    protected float offX;
    protected float offY;

    protected float scaleX = 1.0f;
    protected float scaleY = 1.0f;


    public Progress(TextureRegion bgRegion, TextureRegion fgRegion) {
        setBgAndFg(bgRegion, fgRegion);
    }


    public void draw(Batch batch, float parentAlpha) {
        // If valueMax is 0, a positive value gives infinity and the bar draws full; a value of 0
        // gives NaN and the fill is 0 wide.
        float ratio = this.value / valueMax;
        if (bgRegion != null) {
            batch.draw(bgRegion, x - bgWidth * scaleX/ 2, y - bgHeight * scaleY/ 2, 0, 0, bgWidth, bgHeight, scaleX, scaleY, 0);
        }
        if (fgRegion != null) {
            // Capped at the full width. For example, 30 of 120 on an 80-pixel bar fills 20 pixels.
            int fillWidth = (int) Math.min(fgWidth, (ratio * fgWidth));
            // Saves the UVs because the shared region object is cropped in place for this draw and
            // restored afterwards.
            float u = fgRegion.getU();
            float u2 = fgRegion.getU2();
            float v = fgRegion.getV();
            float v2 = fgRegion.getV2();
            fgRegion.flip(false, true);
            int regionX = fgRegion.getRegionX();
            int regionY = fgRegion.getRegionY();
            fgRegion.setRegion(regionX, regionY, fillWidth, fgHeight);
            fgRegion.flip(false, true);
            // Starts at the same left edge as the background, so a lower value shortens the fill
            // from the right; offX and offY shift only the foreground.
            batch.draw(fgRegion, x - fgWidth * scaleX / 2 + offX, y - fgHeight * scaleY / 2 + offY, 0, 0, fillWidth, fgRegion.getRegionHeight(), scaleX, scaleY, 0);
            // Restores the saved UVs, so the next draw starts from the full region again.
            fgRegion.setRegion(u, v, u2, v2);
        }
    }

    public float getHpMax() {
        return valueMax;
    }

    public float getValue() {
        return value;
    }

    public void reset() {
    }

    public void setBgAndFg(TextureRegion bg, TextureRegion fg) {
        this.setHpBg(bg);
        this.setHpFg(fg);
    }

    public void setHpBg(TextureRegion bgRegion) {
        this.bgRegion = bgRegion;
        // Sizes are cached when the region is set; with null the old sizes stay, but draw skips
        // the missing region.
        if (bgRegion != null) {
            this.bgWidth = bgRegion.getRegionWidth();
            this.bgHeight = bgRegion.getRegionHeight();
        }
    }

    public void setHpFg(TextureRegion fgRegion) {
        this.fgRegion = fgRegion;
        if (fgRegion != null) {
            this.fgWidth = fgRegion.getRegionWidth();
            this.fgHeight = fgRegion.getRegionHeight();
        }
    }

    public void setOffX(float offX) {
        this.offX = offX;
    }

    public void setOffXY(float offX, float offY) {
        this.setOffX(offX);
        this.setOffY(offY);
    }

    public void setOffY(float offY) {
        this.offY = offY;
    }

    public void setPosition(float x, float y) {
        this.setX(x);
        this.setY(y);
    }

    public void setScaleX(float scale) {
        this.scaleX = scale;
    }

    public void setScaleXY(float scale) {
        this.scaleX = scale;
        this.scaleY = scale;
    }

    public void setScaleY(float scale) {
        this.scaleY = scale;
    }

    public void setValue(float value) {
        this.value = value;
    }

    public void setValue(float value, float valueMax) {
        this.setValue(value);
        this.setValueMax(valueMax);
    }

    public void setValueMax(float valueMax) {
        this.valueMax = valueMax;
    }

    public void setX(float x) {
        this.x = x;
    }

    public void setY(float y) {
        this.y = y;
    }

}
