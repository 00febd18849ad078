/*
 * Shows the title screen and loads the shared assets in the background. loadAssets loads this
 * screen's images, and init builds the logo, the touch tip and a full-screen touch group, reads
 * the saved data, starts the music and may queue the first-entry lucky draw. render steps index to
 * call initAssets once and then pumps the asset manager until it is done. A touch starts
 * MainScreen, either straight away or after a gift popup, and the public static fields share flags
 * with other screens.
 */
package com.norsatia.gameLogic.scene;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.selrelio.AssetManger.GAssetManagerImpl;
import com.selrelio.AssetManger.GAssetsManager;
import com.selrelio.tools.Tools;
import com.norsatia.GMain;
import com.norsatia.core.message.GMessage;
import com.norsatia.core.util.GScreen;
import com.norsatia.core.util.GSound;
import com.norsatia.core.util.GameLayer;
import com.norsatia.core.util.GameStage;
import com.norsatia.core.util.GluckPreferences;
import com.norsatia.gameLogic.button.TextureActor;
import com.norsatia.gameLogic.data.GameData;
import com.norsatia.gameLogic.group.LoadingGroup;
import com.norsatia.gameLogic.group.PopUp;
import com.norsatia.gameLogic.group.Receive;
import com.norsatia.gameLogic.group.ReceiveGroup;
import com.norsatia.gameLogic.group.Teaching;
import com.norsatia.gameLogic.ui.Luckdraw;

public class StartScreen extends GScreen {

	/**
	 * Only render uses it: 0 and 1 are one-frame steps, 2 waits for loading, and 3 is done.
	 */
	private int index = 0; // 下标 控制流程
	public static Luckdraw luckdraw;
	public static float needTime;
	private Group allScreen;
	/**
	 * 图片
	 */
	private TextureActor touchTip;
	private TextureActor logoName;
	/**
	 * 登陆的次数，用来控制抽奖choujiang（新手福利）
	 */
	public static int loginNum = 0;//等于0第一次进入游戏，大于0多次进入游戏
	public static boolean luckdrawing = false;
	public static float time = 0;
	public static boolean isStartGame = false;

	private Runnable run = new Runnable() {
		@Override
		public void run() {
			touchTip.setVisible(true);
			logoName.setVisible(true);
			allScreen.setVisible(true);
			GameStage.addToLayer(GameLayer.ui, logoName, touchTip, allScreen);
		}
	};

	/**
	 * 初始化资源
	 */
	public static void initAssets() {

		// 通用包
		Tools.loadPackTextureRegion(6);
		//读取游戏配置信息
		GAssetsManager.loadCustomData("gameData", new GAssetManagerImpl.GDataAssetLoad() {
			@Override
			public Object load(String fileName, FileHandle gFile) {
				GameData.initGameData();
				// Returns true as the loaded value for the "gameData" entry once
				// GameData.initGameData has run.
				return true;
			}
		});

		//字体
		GAssetsManager.loadBitmapFont("font/font1.fnt");
		GAssetsManager.loadBitmapFont("font/info.fnt");
		Tools.loadTextureRegion(321);
		Tools.loadTextureRegion(320);
		Tools.loadTextureRegion(329);


		//主要资源包
		Tools.loadPackTextureRegion(9);
		Tools.loadPackTextureRegion(10);
		Tools.loadPackTextureRegion(11);
		Tools.loadPackTextureRegion(4);
		Tools.loadPackTextureRegion(5);
	}

	@Override
	public void dispose() {

		// 资源包
		Tools.unloadTextureRegion(326);
		Tools.unloadTextureRegion(330);
		Tools.unloadTextureRegion(327);
		GSound.clear();
	}

	@Override
	public void init()
	{
		//菜单界面资源
		touchTip = new TextureActor(Tools.getImage(330));
		touchTip.setPosition(GMain.GW2, 400,Align.center);
		touchTip.setVisible(false);
		
		logoName=new TextureActor(Tools.getImage(327));
		logoName.setPosition(GMain.GW2, GMain.GH2,Align.center);
		logoName.setVisible(false);
		
		allScreen=new Group();
		// Covers the whole screen, so a touch anywhere starts the game; the images are placed at
		// its centre.
		allScreen.setSize(GMain.GAME_WIDTH, GMain.GAME_HEIGHT);
		allScreen.setVisible(false);
		allScreen.addListener(new InputListener() {
			
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer,
					int button) {
				// The gift popup is shown before loading MainScreen only when PopUp.isA is false,
				// getIntoSelectGift is not 1 and delayTime is not positive. Otherwise MainScreen
				// loads directly, and both paths set isStartGame.
				if ((PopUp.isA()==false)&&(GMessage.getIntoSelectGift()!=1)&&(!((GameData.delayTime>0))))
				{
				ReceiveGroup.showGif(new Runnable() {
					
					@Override
					public void run() {
						isStartGame = true;
						loadScreen(new MainScreen(), null, new LoadingGroup());
					}
				}, new Receive[]{PopUp.ChoiceGift()});

				}else {
					isStartGame = true;
					loadScreen(new MainScreen(), null, new LoadingGroup());
				}
				
				// Returning true claims the touch, so this listener also gets the matching
				// touch-up.
				return true;
			}
		});
		
		
		//添加
		touchTip.setVisible(true);
		logoName.setVisible(true);
		allScreen.setVisible(true);
		
		GameStage.addToLayer(GameLayer.ui, logoName,touchTip,allScreen);

		GameData.readMSData();
		Teaching.readTeach();
		
		// For channel name "434", both volumes are set to 0 before the music starts, so it plays
		// silently.
		if("434".equals(GMessage.channelName()))
		{
			GSound.setSoundVolume(0);
			GSound.setMusicVolume(0);
			
		}
		GSound.initMusic(0);
		GSound.playMusic();
		initGame();

	}

	/**
	 * 初始化游戏数据
	 */
	 public  void initGame() {
	 // Setting loginNum to 1 at once keeps later calls from repeating this block.
	 if (StartScreen.loginNum == 0) {
	 StartScreen.loginNum = 1;
		 if (GluckPreferences.getFirstLogin()) {
			 //今天第一次登陆
				System.err.println("今天第一次登陆");
				GluckPreferences.saveLoginTime();
		 } else {
				 System.err.println("今天第N次登陆");
		 }
		 StartScreen.time = 0;
		 StartScreen.needTime = 0f;
		 // The draw is set up only when PopUp.isA is false and getDial is 0. It clears the
		 // first-login preference and starts the draw preferences before the draw is shown.
		 if (PopUp.isA() == false && GMessage.getDial()==0) {
			 GluckPreferences.saveFirstLogin(false);
			 GluckPreferences.initFirstChoujiang();
			 StartScreen.luckdrawing = true;
			 // needTime was just set to 0, so the draw is added on the next stage act and not
			 // during init.
			 GameStage.getStage().addAction(Actions.delay(StartScreen.needTime, Actions.run(new Runnable() {
					
				@Override
				public void run() {
					 StartScreen.luckdraw = new Luckdraw();
					 StartScreen.luckdraw.addPressMask();
					 // The max layer puts the draw and its press mask above the title ui layer.
					 GameStage.addActor(StartScreen.luckdraw, GameLayer.max);
				}
			})));
		 }
	 }	
	}
	@Override
	public void loadAssets() {

		// 当前Screen
		Tools.loadTextureRegion(326);
		Tools.loadTextureRegion(330);
		Tools.loadTextureRegion(327);
	}

	@Override
	public void render(float delta) {

		super.render(delta);

		// One step per frame: frame 0 only draws, frame 1 queues initAssets, then update runs
		// every frame until loading finishes, after which index stays at 3.
		switch (index) {
			case 0:
				index++;
				break;
			case 1:
				index++;
				initAssets();
				break;
			case 2:
				// Each call moves queued loads forward, so index stays at 2 until isFinished
				// reports true.
				GAssetsManager.update();
				if (GAssetsManager.isFinished()) {
					index++;
				}
		}
	}

}
