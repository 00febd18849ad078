/*
 * Loading-screen actor that draws a background, a loading label and a progress bar clipped to the
 * current progress. When PopUp.isA() is true, the bar follows progress directly. Otherwise it
 * fills to at most 80%, and once other code sets jixu to 1, a countdown of delayTime seconds fills
 * the remaining 20%. jixu, delayTime and the other public static fields are shared with code
 * outside this class.
 */
package com.norsatia.gameLogic.group;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.selrelio.tools.Tools;
import com.norsatia.GMain;
import com.norsatia.core.util.LoadScreen;
import com.norsatia.tools.Util;

public class LoadingGroup extends LoadScreen.LoadingActor {

    public static int isLoginIn = 0;
    public static float startCountTime = 0.0f;
    public static int jixu = 0;
    public static float delayTime = 0;//时间

    TextureRegion bgRegion;
    TextureRegion loadingRegion;
    TextureRegion bgLoadRegion;
    TextureRegion gameLoadRegion;

    /**
     * Seconds left in the countdown that fills the last 20%.
     */
    float lastTime = 0;
    /**
     * 进度条宽
     */
    float width;

    public LoadingGroup() {
        setSize(GMain.GAME_WIDTH, GMain.GAME_HEIGHT);
        initAssets();
        start();
    }

    /**
     * 加载资源
     */
    private void initAssets() {
        bgRegion = Tools.getImage(321);
        loadingRegion = Tools.getImage(73);
        bgLoadRegion = Tools.getImage(74);
        gameLoadRegion = Tools.getImage(75);
        width = gameLoadRegion.getRegionWidth();
    }

    private void start() {
        clear();
        Gdx.app.debug("GDX", "LoadingGroup.start()");
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        Color color = getColor();
        batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
        int pW;
        if (PopUp.isA()) {
            pW = (int) Math.min(width, progress * width / 100f);
        } else {
            // Without the countdown, progress 50 fills 50 * 0.8 = 40% of the bar.
            pW = (int) Math.min(width, progress * 0.8f * width / 100f);
            // Starts the countdown once; changing jixu to 2 keeps it from restarting on the next
            // frame.
            if (jixu == 1) {
                jixu = 2;
                lastTime = delayTime;
            }
            if (lastTime > 0) {
                lastTime -= Gdx.graphics.getDeltaTime();
                // Example: progress 100, delayTime 2 and one second elapsed give 80 + 0.2 * 100 *
                // 1 / 2 = 90% of the bar.
                float percent = progress * 0.8f + 0.2f * (progress * (delayTime - lastTime) / delayTime);
                if (lastTime <= 0) {
                    percent = 100;
                }
                pW = (int) Math.min(width, percent * width / 100f);
            } else if (delayTime > 0 && lastTime <= 0) {
                // After the countdown ends, delayTime is set to 100, so later frames draw the full
                // bar.
                delayTime = 100;
                pW = (int) Math.min(width, delayTime * width / 100f);
            }
        }
        // 进度条绘制
        float u = gameLoadRegion.getU();
        float v = gameLoadRegion.getV();
        float u2 = gameLoadRegion.getU2();
        float v2 = gameLoadRegion.getV2();
        // setRegion(int, ...) writes unflipped coordinates, so the flip after it reapplies the
        // vertical flip. The flip before it makes getRegionX and getRegionY read from that same
        // orientation.
        gameLoadRegion.flip(false, true);
        int x = gameLoadRegion.getRegionX();
        int y = gameLoadRegion.getRegionY();
        int height = gameLoadRegion.getRegionHeight();
        // Narrows the region to pW pixels so only that width of the bar texture is drawn; the u/v
        // values saved above are restored after drawing.
        gameLoadRegion.setRegion(x, y, pW, height);
        gameLoadRegion.flip(false, true);
        //- 背景
        batch.draw(bgRegion, 0, -1);
        //- Loading
        batch.draw(loadingRegion, 400, 400);
        //- 进度条背景
        batch.draw(bgLoadRegion, 201, 426);
        //- 进度条
        batch.draw(gameLoadRegion, 201, 426);
        // 恢复
        gameLoadRegion.setRegion(u, v, u2, v2);
    }

    @Override
    public void init() {
        // After the base init, also clears Util's exit array and show/hide state.
        super.init();
        Util.clearExitArray();
        Util.clearShowAndHide();
    }


}
