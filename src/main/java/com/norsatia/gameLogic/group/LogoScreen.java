/*
 * Splash screen shown before the start screen. init loads a full-screen image from an internal
 * file and adds it to the top stage layer. run is called each frame: it unpacks resources at frame
 * 10, reads GMessage.getMultiPag once, and at frame 100 starts the music and switches to
 * StartScreen. dispose frees the texture loaded in init, and back-key presses, counted across
 * instances, can enable skipping the tutorial.
 */
package com.norsatia.gameLogic.group;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Timer;
import com.selrelio.tools.Tools;
import com.norsatia.GMain;
import com.norsatia.core.exSprite.GShapeSprite;
import com.norsatia.core.message.GMessage;
import com.norsatia.core.util.GScreen;
import com.norsatia.core.util.GSound;
import com.norsatia.core.util.GameLayer;
import com.norsatia.core.util.GameStage;
import com.norsatia.core.util.UtilZiyuan;
import com.norsatia.gameLogic.scene.StartScreen;

public class LogoScreen extends GScreen {
	Image bgRegion;
	TextureRegion region;
	Image loadingRegion;
	float width;
	Image zhonggao;
	int index;
	private static int count = 0;
	private static final int TOUCH_TEACH_COUNT = 6;
	Image bgLoadRegion;
	Image gameLoadRegion;
	Texture texture;
	GShapeSprite gShapeMask;
	boolean getInfo;

	public LogoScreen() {

	}

	@Override
	public void init() {
		texture = new Texture(Gdx.files.internal("jiazai05.jpg"));
		region = new TextureRegion(texture);
		region.flip(false, true);

		zhonggao = new Image(region);
		GameStage.addToLayer(GameLayer.top, zhonggao);

		gShapeMask = new GShapeSprite();
		// Black rectangle 120 px tall, starting at y = 360 and spanning the full game width.
		gShapeMask.createRectangle(true, 0, 360, GMain.GAME_WIDTH, 120);
		gShapeMask.setColor(0, 0, 0, 1);
	}

	/**
	 * Builds the loading-bar images from atlas ids and uses libGDX Timer to load StartScreen after
	 * 10 seconds.
	 */
	private void initAssets() {
		bgRegion = new Image(Tools.getImage(321));
		loadingRegion = new Image(Tools.getImage(73));
		bgLoadRegion = new Image(Tools.getImage(74));
		gameLoadRegion = new Image(Tools.getImage(75));
		loadingRegion.setPosition(400, 366);
		width = gameLoadRegion.getWidth();
		GameStage.addToLayer(GameLayer.top, bgRegion, loadingRegion);

		Timer.schedule(new Timer.Task() {

			@Override
			public void run() {

				loadScreen(new StartScreen(), null, null);
			}
		}, 10);

	}

	@Override
	public void run(float delta) {

		// index counts calls to run, so resources are unpacked on the 11th call and the screen
		// switches on the 101st.
		if (index == 10) {
			UtilZiyuan.unzipToLocal(GMain.version);
		}
		// Guarded by the getInfo flag, so the query runs only on the first frame.
		getInfo();
		if (index >= 100) {
			GSound.initMusic(0);
			GSound.playMusic();
			setScreen(new StartScreen());
		} else {
			index++;

		}
	}

	public void getInfo() {
		if (!getInfo) {
			getInfo = true;
			int multiPag = GMessage.getMultiPag();
			System.err.println("=" + multiPag);
		}
	}

	@Override
	public void dispose() {
		texture.dispose();
	}

	/**
	 * 返回键回调，累计按下达到次数后开启教学跳过
	 * 
	 * @param keycode
	 * @return
	 */
	@Override
	public boolean gKeyDown(int keycode) {
		// count is static, so presses add up across LogoScreen instances; the sixth press sets
		// GMain.isTeachJump, and returning false leaves the key to other handlers.
		if (keycode == Input.Keys.BACK) {
			if (++count >= TOUCH_TEACH_COUNT) {
				GMain.isTeachJump = true;
			}
		}

		return false;

	}

}
