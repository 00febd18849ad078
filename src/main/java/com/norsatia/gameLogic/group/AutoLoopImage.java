/*
 * Scrolls one texture horizontally without end by drawing it twice, with the second copy one image
 * width to the right of the first. act moves the image left by speed * delta each frame and wraps
 * its x by the image width. The two copies therefore always span from x to x + 2 * width.
 */
package com.norsatia.gameLogic.group;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class AutoLoopImage extends ManageGroup {

    /**
     * 背景图片
     */
    private Image bg;
    private TextureRegion region;
    /**
     * 背景移动速度，默认60
     */
    protected float speed = 60;

    public AutoLoopImage(TextureRegion region) {
        super();
        this.region = region;
        initImg();
    }

    private void initImg() {
        bg = new Image(region) {
            @Override
            public void draw(Batch batch, float parentAlpha) {
                // Draws at x, then at x + width, then restores x so that act reads an unchanged
                // position.
                float x = getX();
                float width = getWidth();
                super.draw(batch, parentAlpha);
                setX(width + x);
                super.draw(batch, parentAlpha);
                setX(x);
            }
        };

        addActor(bg);
    }

    @Override
    public void act(float delta) {
        // Java's % keeps the sign of the dividend, so starting from 0, x stays in (-width, 0]; for
        // example, width 800, x -790, speed 60 and delta 0.25 give -805 % 800 = -5.
        bg.setX((bg.getX() - speed * delta) % bg.getWidth());
        super.act(delta);
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }
}
