/*
 * Runs the main gameplay screen. loadAssets queues spines, sounds and packs for the selected role,
 * and init builds the logic, control and UI objects, puts them on the stage and starts the music.
 * Each tick, run advances the stage and then gameLogic, while keyboard input is turned into moves,
 * skills and attacks on gameControl. dispose clears the shared static state and unloads the assets
 * with the role id stored by loadAssets, so loadAssets must have run first.
 */
package com.norsatia.gameLogic.scene;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.TimeUtils;
import com.selrelio.AssetManger.GAssetsManager;
import com.selrelio.tools.DebugTools;
import com.selrelio.tools.Tools;
import com.norsatia.core.exSprite.GTextActor;
import com.norsatia.core.util.GScreen;
import com.norsatia.core.util.GSound;
import com.norsatia.core.util.GameLayer;
import com.norsatia.core.util.GameStage;
import com.norsatia.gameLogic.constant.A;
import com.norsatia.gameLogic.constant.MS;
import com.norsatia.gameLogic.data.GameData;
import com.norsatia.gameLogic.group.ManageBg;
import com.norsatia.gameLogic.group.Teaching;

/**
 * 游戏主界面
 */
public class GameScreen extends GScreen {

    /**
     * Set in loadAssets and read again in unloadAssets, so the spine that is released is the one
     * that was loaded.
     */
    private int selectRoleId;
    GameControl gameControl;
    GameUI gameUI;
    /**
     * These three fields track a double tap: timer is when the current tap window began, count is
     * the taps in that window, and lastKeycode is the previous direction key.
     */
    private long timer;
    private int count;
    private int lastKeycode;
    /**
     * 游戏逻辑
     */
    GameLogic gameLogic;
    public static String act = "act.xml";
    public static String music = "bgm_zhandou1.mp3";
    /**
     * A static switch that render reads every frame to run the whole screen at half speed.
     */
    public static boolean decelerate = false;

    public static void playGameMusic()
    {
        GSound.initMusic(0);
        GSound.playMusic();
    }

    @Override
    public void dispose() {
        // Shared static state and the screen offset are reset before assets are unloaded, and
        // unloadAssets still needs selectRoleId.
        GameAssist.clearObject();
        Tools.setOffXY(0, 0);
        GameLogic.clear();
        ManageBg.unloadBg();
        unloadAssets();
        Gdx.app.error("GDX", "GameScreen.dispose()");
    }

    @Override
    public boolean gKeyDown(int keycode) {

        // Keys are ignored while the teaching group id is below 5 or the game is paused, and super
        // is not called then.
        if (Teaching.getGroupId()<5 || GameControl.isButtonPause()) return false ;

        int maxCount = 2;
        switch (keycode) {
            case Keys.LEFT:
            case Keys.RIGHT:
            case Keys.D:
            case Keys.A:
                // Example: RIGHT at 0 ms resets the window, count becomes 1 and the move is slow.
                // RIGHT again at 150 ms is within 200 ms and count is below 2, so count becomes 2
                // and the move is fast. A third press at 180 ms finds count at 2, so the window
                // resets.
                if (TimeUtils.millis() - timer > 200 || count >= maxCount) {
                    count = 0;
                    timer = TimeUtils.millis();
                }

                count++;
                // RIGHT or D gives 1, LEFT or A gives -1.
                int dir = keycode == Keys.RIGHT || keycode == Keys.D ? 1 : 0;//得到移动方向
                dir = dir != 0 ? 1 : -1;
                // A fast move also needs the same key twice, so LEFT followed by A within the
                // window stays slow.
                if (count == maxCount && lastKeycode == keycode)
                    gameControl.moveFast(dir);
                else
                    gameControl.moveSlow(dir);
                lastKeycode = keycode;
                break;

            // 小键盘1-4释放技能1-4
            case Keys.NUMPAD_1:
            case Keys.NUMPAD_2:
            case Keys.NUMPAD_3:
            case Keys.NUMPAD_4:
                // Skills fire only while isControl() is false; NUMPAD_1 to NUMPAD_4 minus NUMPAD_0
                // gives skills 1 to 4.
                if (!gameControl.isControl())
                    gameControl.skill(keycode - Keys.NUMPAD_0);
                break;
        }

        // Every key, handled or not, is still passed to the base screen.
        return super.gKeyDown(keycode);
    }

    @Override
    public boolean gKeyUp(int keycode) {

        if (Teaching.getGroupId()<5  || GameControl.isButtonPause()) return false ;

        switch (keycode) {
            case Keys.LEFT:
            case Keys.RIGHT:
            case Keys.A:
            case Keys.D:
                // Releasing any direction key stops movement, even while the opposite key is still
                // held.
                gameControl.stopMove();
                break;
            case Keys.SPACE:
                // Attack fires on key release, not on press.
                if (!gameControl.isControl())
                    gameControl.attack();
                break;
        }
        return super.gKeyUp(keycode);
    }

    @Override
    public void init() {

        DebugTools.timeEnd();
        gameLogic = new GameLogic();
        // Control is built from the act map that loadAssets queued. It gets the UI after the UI is
        // built around it, which links the two both ways.
        gameControl = new GameControl(act);
        gameUI = new GameUI(gameControl);
        gameControl.setUIGroup(gameUI);
        // Gameplay sits on the bottom layer so the buttons on the top layer are drawn over it and
        // get touches first.
        GameStage.addToLayer(GameLayer.bottom, gameControl);//游戏层
        GameStage.addToLayer(GameLayer.top, gameUI);//按钮层
        playGameMusic();
        GameAssist.initContinuous();
        // The label's X is worked out again every frame from Tools.setOffX, so it moves along with
        // the screen offset from a base of 300.
        GTextActor text = new GTextActor(){
            @Override
            public void act(float delta){
                super.act(delta);
                this.setX(300 + Tools.setOffX);
            }
        }
                ;
        text.setSize(200, 20);
        text.setText("this is game screen\ntest game");
        text.setColor(Color.RED);
        text.setPosition(300, 50);

    }

    @Override
    public void loadAssets() {

        DebugTools.timeBegin();

        selectRoleId = GameData.getCurrentAlienId();
        GAssetsManager.loadActMap(act);

        GAssetsManager.loadSpine(1);
        GAssetsManager.loadSpine(A.alienAnimationName(selectRoleId));
        GAssetsManager.loadSpine(6);


        // Loads spines 3, 4 and 5, the same ones the loop in unloadAssets releases.
        for (int i = 0; i < 3; i++)
        {
            GAssetsManager.loadSpine(i + 3);
        }
        // 声音
        for (int i = 0; i < MS.soundGames.length; i++)//游戏声
        {
            GAssetsManager.loadSound(MS.soundGames[i]);
        }
        for (int i = 0; i < MS.soundGameEnemys.length; i++) {
            GAssetsManager.loadSound(MS.soundGameEnemys[i]);
        }

        // Role-specific sounds are added after the shared game and enemy sounds.
        int[] roleSound = MS.getRoleSound(selectRoleId);
        for (int i = 0; i < roleSound.length; i++)//角色声
        {
            GAssetsManager.loadSound(roleSound[i]);
        }

        // 资源包

        Tools.loadPackTextureRegion(8);
        Tools.loadPackTextureRegion(4);
        Tools.loadPackTextureRegion(5);

    }

    @Override
    public void pause() {

        Gdx.app.error("GDX", "GameScreen.pause()");
    }

    @Override
    public void render(float delta) {

        // At a 0.016 s frame, decelerate passes 0.008 s, so everything runs at half speed.
        super.render(decelerate ? delta / 2f : delta);
    }

    @Override
    public void resume() {

        Gdx.app.error("GDX", "GameScreen.resume()");
    }

    @Override
    public void run(float delta) {

        // The stage runs before gameLogic on each tick.
        super.run(delta);
        gameLogic.run(delta);
    }

    /**
     * Packs 4 and 5 are also loaded by StartScreen.initAssets and stay loaded here; sounds are
     * released through GSound.clear.
     */
    public void unloadAssets() {

        GAssetsManager.unloadSpine(A.alienAnimationName(selectRoleId));
        GAssetsManager.unloadSpine(6);

        GAssetsManager.unloadSpine(1);

        for (int i = 0; i < 3; i++) {
            GAssetsManager.unloadSpine(i + 3);
        }

        GSound.clear();

        // 资源包
        Tools.unloadPackTextureRegion(8);
        //动作
        GAssetsManager.unloadActMap(act);

    }


}
