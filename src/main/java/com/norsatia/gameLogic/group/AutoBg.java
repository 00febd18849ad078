/*
 * Draws layered, horizontally repeating background strips for a scrolling scene. Each Bg is drawn
 * count times side by side, and count is worked out in setBgWidth from the map width, the image
 * width and the Bg's rate at the moment it is added. On every draw the actor shifts each visible
 * Bg by offx * rate plus its own position, draws it, and then restores the Bg's stored
 * coordinates, so Bg positions stay relative to the actor. BgGroup is a Bg that draws its children
 * together as one repeated unit.
 */
package com.norsatia.gameLogic.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.SnapshotArray;

/**
 * Description: 自动拼接、循环播放背景图片，背景滚动速率以其子Bg的rate成正比
 */
public class AutoBg extends Actor {
    // 拼接
    private Array<Bg> bgChildren;
    /**
     * Read only when Bgs are added, so setMapWidth must come before add to affect their repeat
     * count.
     */
    private float mapWidth;
    /**
     * Horizontal scroll offset; each Bg moves by offx * rate, so a layer with rate 0 stays fixed.
     */
    private float offx;

    /**
     * 构造方法
     */
    public AutoBg() {
        bgChildren = new Array<Bg>(3);
    }

    /**
     * 构造方法
     *
     * @param mapWidth 地图宽
     * @param bgs      所添加 {@link com.norsatia.gameLogic.group.AutoBg.Bg}
     */
    public AutoBg(float mapWidth, Bg... bgs) {
        this();
        setMapWidth(mapWidth);
        add(bgs);
    }

    public void add(Bg... bgs) {
        if (bgs != null) {
            for (int i = 0; i < bgs.length; i++) {
                // The repeat count uses the Bg's width, rate and isCycle as they are now; changing
                // them after adding does not recompute it.
                bgs[i].setBgWidth(mapWidth);
                bgChildren.add(bgs[i]);
            }
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        Color color = getColor();
        // Applies the actor's tint and the parent alpha to the batch before the layers draw.
        batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);

        int size = bgChildren.size;
        for (int i = 0; i < size; i++) {
            Bg bg = bgChildren.get(i);
            if (bg.isVisible()) {
                float bgx = bg.x;
                float bgy = bg.y;
                // The shift is temporary: the saved values are written back after drawing, so the
                // offset does not pile up over frames.
                bg.x = bgx + offx * bg.rate + getX();
                bg.y = bgy + getY();
                bg.draw(batch, parentAlpha);
                bg.x = bgx;
                bg.y = bgy;
            }
        }
    }

    @Override
    public void drawDebug(ShapeRenderer shapes) {
        super.drawDebug(shapes);
    }

    /**
     * 设置地图宽
     *
     * @param mapWidth 地图宽
     */
    public void setMapWidth(float mapWidth) {
        this.mapWidth = mapWidth;
    }

    /**
     * 设置X轴偏移量<p>
     * 默认循环播放<p>
     * 背景滚动速率以其子Bg的rate成正比
     *
     * @param offx 偏移量
     */
    public void setOffx(float offx) {
        this.offx = offx;
    }

    /**
     * 背景图片<p>
     * 支持循环播放<p>
     */
    public static class Bg {
        /**
         * Position relative to the owning AutoBg or BgGroup; the owner adds its own offset while
         * drawing.
         */
        float x;
        float y;
        float width;
        float height;
        /**
         * Scroll factor kept in 0..1 by setRate; it also feeds the repeat count in setBgWidth.
         */
        float rate = 1.0f;
        private boolean visible = true;

        private boolean debug;
        private TextureRegion region;
        boolean isCycle = true;
        /**
         * Stays 1 unless setBgWidth recomputes it for a cycling Bg.
         */
        protected int count = 1;        // 循环播放张数

        public Bg() {
            super();
        }

        public Bg(TextureRegion region) {
            super();
            setRegion(region);
        }

        public void debug() {
            debug = true;
        }

        public void draw(Batch batch, float parentAlpha) {
            if (region != null) {
                for (int i = 0; i < count; i++) {
                    // Copies are drawn at x, x + width, x + 2 * width and so on, all at the same
                    // y.
                    batch.draw(region, getX() + width * i, getY());
                }
            }
        }

        public void drawDebug(ShapeRenderer shapes) {
            drawDebugBounds(shapes);
        }

        protected void drawDebugBounds(ShapeRenderer shapes) {
            if (!debug) return;
            shapes.set(ShapeRenderer.ShapeType.Line);
            shapes.setColor(Color.RED);
            // The outline spans every repeated copy, drawn at the unshifted x and y.
            shapes.rect(x, y, width * count, height);
        }

        public boolean getDebug() {
            return debug;
        }

        public float getHeight() {
            return height;
        }

        public float getWidth() {
            return width;
        }

        public float getX() {
            return x;
        }

        public float getY() {
            return y;
        }

        public boolean isCycle() {
            return isCycle;
        }

        public boolean isVisible() {
            return visible;
        }

        // 需要填充多少张图片
        protected void setBgWidth(float mapWidth) {
            // Non-cycling Bgs keep whatever count they already have.
            if (isCycle) {
                // 按滚动速率折算需覆盖的宽度（rate范围0-1）
                float visualWidth = (1 - rate) * mapWidth;
                // Example: mapWidth 800, width 300 and rate 0.5 give visualWidth 400 and count =
                // ceil(400 / 300 + 1) = 3; the total of 900 is not above 300 + 800, so 3 stays.
                count = (int) Math.ceil(visualWidth / width + 1);
                // 所有图片的总宽度
                float endtW = count * width;
                float mapActW = width + mapWidth;
                // When the copies would be wider than the map plus one image, count is recomputed
                // from the full map width instead.
                if (endtW > mapActW) {
                    count = (int) Math.ceil(mapWidth / width + 1);
                }
            }
        }

        public void setCycle(boolean isCycle) {
            this.isCycle = isCycle;
        }

        public void setHeight(float height) {
            this.height = height;
        }

        public void setPosition(float x, float y) {
            if (this.x != x || this.y != y) {
                this.x = x;
                this.y = y;
            }
        }

        public void setRate(float rate) {
            // Clamps the rate into 0..1; for example, 1.5 becomes 1 and -0.2 becomes 0.
            if (rate < 0) {
                rate = 0;
            } else if (rate > 1) {
                rate = 1;
            }
            this.rate = rate;
        }

        /**
         * 自动设置宽高
         *
         * @param region
         */
        public void setRegion(TextureRegion region) {
            this.region = region;
            // A null region leaves width and height unchanged, and draw then draws nothing.
            if (region != null) {
                width = region.getRegionWidth();
                height = region.getRegionHeight();
            }
        }

        public void setVisible(boolean visible) {
            this.visible = visible;
        }

        public void setWidth(float width) {
            this.width = width;
        }
    }

    /**
     * Bg组，循环播放时可进行整体渲染<p>
     */
    public static class BgGroup extends Bg {
        /**
         * The children of this actor, sorted by order for drawing.
         */
        final SnapshotArray<Bg> children = new SnapshotArray<Bg>(true, 4, Bg.class);

        /**
         * Draws each visible child shifted by the group's current x and y, then restores the
         * child's own coordinates. The begin/end pair on the SnapshotArray lets children be added
         * or removed while the loop runs.
         */
        private void drawChildren(Batch batch, float parentAlpha) {
            SnapshotArray<Bg> children = this.children;
            Bg[] actors = children.begin();
            int i = 0;
            for (int n = children.size; i < n; i++) {
                Bg actor = actors[i];
                if (actor.isVisible()) {
                    float bx = actor.x;
                    float by = actor.y;
                    actor.x = getX() + bx;
                    actor.y = getY() + by;
                    actor.draw(batch, parentAlpha);
                    actor.x = bx;
                    actor.y = by;
                }
            }
            children.end();
        }

        public void add(Bg bg) {
            children.add(bg);
        }

        public void add(Bg... bg) {
            children.addAll(bg);
        }

        public void clear() {
            children.clear();
        }

        /**
         * Draws the bg. The parent alpha is 计算透明度
         *
         * @param parentAlpha 计算透明度
         */
        @Override
        public void draw(Batch batch, float parentAlpha) {
            // Sets the group's x to each copy position in turn, so drawChildren offsets every
            // child by it, then restores the original x. Because the group has no region, its
            // width comes from setWidth.
            float originX = getX();
            for (int i = 0; i < count; i++) {
                x = originX + i * width;
                drawChildren(batch, parentAlpha);
            }
            x = originX;
        }

        @Override
        public void drawDebug(ShapeRenderer shapes) {
            super.drawDebug(shapes);
        }

        @Override
        protected void drawDebugBounds(ShapeRenderer shapes) {
            super.drawDebugBounds(shapes);
        }
    }
}
