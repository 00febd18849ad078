/*
 * Runs one map's side-scrolling play: it loads the map layout, builds the scrolling background and
 * the player's alien, and each frame steers the alien, moves it within the current bounds and pans
 * the stage camera after it. Enemy waves come from the map's list. A wave is read only once the
 * field is empty, and it spawns only after the alien passes its start X, which also sets new left
 * and right bounds. A wave flagged for a drop makes a later check show a treasure box whose reward
 * popup pauses play until it is closed. The pause and key flags are static and shared by every
 * instance.
 */
package com.norsatia.gameLogic.scene;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;
import com.selrelio.AssetManger.GAssetsManager;
import com.selrelio.tools.Tools;
import com.norsatia.GMain;
import com.norsatia.core.spine.SpineActor;
import com.norsatia.core.util.GShapeTools;
import com.norsatia.core.util.GameLayer;
import com.norsatia.core.util.GameStage;
import com.norsatia.core.xml.ActMap;
import com.norsatia.core.xml.OutEnemy;
import com.norsatia.gameLogic.act.alien.Alien;
import com.norsatia.gameLogic.act.event.DefaultData;
import com.norsatia.gameLogic.config.TaskConfig;
import com.norsatia.gameLogic.data.EntityData;
import com.norsatia.gameLogic.data.GameData;
import com.norsatia.gameLogic.group.AutoBg;
import com.norsatia.gameLogic.group.ManageBg;
import com.norsatia.gameLogic.group.PopUp;
import com.norsatia.gameLogic.group.ReceiveGroup;
import com.norsatia.gameLogic.group.Teaching;

/**
 * 控制相机移动、玩家移动
 */
public class GameControl extends Group
{
	/** 相机移动速度 */
	private int CAMERA_SPEED = 363;
	/**
	 * Set by each constructor call, so getControl returns the most recently built instance.
	 */
	private static GameControl control;
	private GameUI gameUI;
	/** 真实人物位置X */
	public static final int SCREEN_POS = 424;
	private Alien alien;

	/**
	 * While true, both alien movement and camera panning stop; isButtonPause() also includes the
	 * game-wide pause.
	 */
	private static boolean isButtonPause;
	/**
	 * True while no move key is held; moveFast and moveSlow clear it, stopMove sets it, and runDir
	 * steers only while it is false.
	 */
	private static boolean isUP = true;

	private ActMap actMap;
	private int tempX;
	/**
	 * Last direction given to moveFast or moveSlow; run passes dirKey == 1 on to the camera logic
	 * as isAlienLeft.
	 */
	private int dirKey = 1;
	public static boolean isCardScreenBoss = false;
	private float mapWidth, mapHeight, cameraSpeed;
	private boolean checkLocation;

	/**
	 * 敌人出现X
	 */
	private float startX;
	/**
	 * 地面
	 */
	private float ground;
	/**
	 * 右边界X
	 */
	private float rightX;
	/**
	 * 左边界X
	 */
	private float leftX;

	/**
	 * True when the field is clear but the alien has not yet reached the next wave's startX.
	 */
	private boolean isGo = false;
	/**
	 * 下一波
	 */
	private int nextOut = 0;

	private int currentOut = 0;
	
	/**
	 * Drop flag of the wave last spawned; it is handled by the next outEnemyCheck that finds the
	 * field empty, that is, after that wave is cleared.
	 */
	private boolean drop;
	// 敌人种类
	private final int small = 0, medium = 1, boss = 2;
	private AutoBg autoBg;
	
	public GameControl(String mapName)
	{
		control = this;
		// load must run first, because the background is built from the ground and mapWidth it
		// fills in.
		this.load(mapName);
		// 添加背景
		autoBg = ManageBg.getBg((int) ground, mapWidth);
		addActor(autoBg);
		init();
	}
	
	/**
	 * @param value
	 * @param min
	 *            最小值
	 * @param max
	 *            最大值
	 * @return
	 */
	public static int clamp(int value, int min, int max)
	{
		// Example: clamp(-5, 0, 10) gives 0 and clamp(12, 0, 10) gives 10.
		return value < min ? min : (value > max ? max : value);
	}

	public static GameControl getControl()
	{
		return control;
	}

	private void init()
	{
		int id = GameData.getCurrentAlienId();
		alien = GameLogic.createAlien(id);
		alien.setPosition(SCREEN_POS, 340);
		// Stays hidden until the 0.65 s delay set up through outAlien ends.
		alien.setVisible(false);

		GameLogic.addAlien(alien);
		this.outAlien();

	}

	public static boolean isButtonPause()
	{
		return isButtonPause || GameLogic.isGamePause();
	}

	private boolean isCanMove(float x, int screenPos, boolean isAlienLeft)
	{
		boolean can;
		// True means the camera is held: moving one way within SCREEN_POS of leftX, or the other
		// way within SCREEN_POS of rightX. Example: leftX 500 and x 900 give 476 <= 500, so the
		// camera stays still.
		if (!isAlienLeft && (x - screenPos <= leftX))
		{
			can = true;
		}
		else if (isAlienLeft && (x + screenPos >= rightX))
		{
			can = true;
		}
		else
		{
			can = false;
		}
		return can;
	}

	public static boolean isKeyUp()
	{
		return isUP;
	}
	

	private void load(String name)
	{
		actMap = GAssetsManager.getActMap(name);
		mapWidth = actMap.width;
		mapHeight = actMap.height;
		ground = actMap.ground;
		
		// The first right bound is the whole map; each spawned wave replaces it with its own
		// rightX.
		rightX = actMap.width;
		this.sizeBy(mapWidth, mapHeight);
	}


	private void moveRole(float delta)
	{
		if (!isButtonPause)
		{
			float x = 0;
			int dir = alien.getDir();
			// Example: speed 363 and a 1/60 s frame give a step of about 6 units, signed by the
			// facing direction.
			float step = CAMERA_SPEED * delta * dir;
			if (alien.isBack() || alien.isAtkMover())
			{
				int modeDir = alien.getMoveDir();
				x = alien.getX() + step * modeDir;
			}
			else if (alien.isMoveing())
			{
				x = alien.getX() + step;
			}
			else
			{
				return;
			}

			// Clamps first to the camera offset and the wave's right bound, then to the map, so
			// the alien can't walk back off screen or past an unopened wave.
			if (x > rightX)
			{
				x = rightX;
			}
			else if (x < Tools.setOffX)
			{
				x = Tools.setOffX;
			}

			if (x < 0)
			{
				x = 0;
			}
			else if (x > mapWidth)
			{
				x = mapWidth;
			}
			alien.setX(x);
		}

	}

	private void outAlien()
	{

		buttonPause();
		outParticle();
	}
	
	private void outEnemyCheck(float alienX)
	{
		/**如果当前怪物都死光了*/
		if (GameLogic.getEnemys().size <= 0 && nextOut != -1)
		{
			final OutEnemy out = actMap.outEnemys.get(nextOut);
			if (null == out)
				return;
			startX = out.startX;
			rightX = out.rightX;
			// One-off recentring after a spawn. Example: SCREEN_POS 424 and offset 200 give anchor
			// 624; an alien at 700 with rightX 2000 shifts the stage by 76.
			if (checkLocation)
			{
				checkLocation = false;
				float alienX1 = alien.getX();
				float anchor = SCREEN_POS + Tools.setOffX;
				if (alienX1 > anchor && (alienX1 + SCREEN_POS < out.rightX))
				{
					getControl().translate(alienX1 - anchor);
				}
			}
			if(drop)
			{
				Gdx.app.error("GDX", "GameControl.outEnemyCheck() \u6b64\u5904\u662f\u5b9d\u7bb1\u6389\u843d\u567b");
				drop = false;
				box();
			}
			 
			// The next wave's startX and rightX apply at once, but its enemies appear only when
			// the alien reaches startX; until then isGo stays true.
			if (alienX < startX)
			{
				isGo = true;
			}
			else 
			{
				isGo = false;
				currentOut = out.id;
				nextOut = out.nextId;
				// leftX changes only on spawn, so it keeps the previous wave's value while the
				// alien walks up to startX.
				leftX = out.leftX;
				drop = out.drop;
				checkLocation = true;
				GameLogic.outEnemy(out);
				if (nextOut == -1)
				{
					GameLogic.lastWave = true;
				}
			}
		}
	}

	private void outParticle()
	{
		final Runnable endRunnable = new Runnable()
		{

			@Override
			public void run()
			{
				buttonResume();
				Teaching.getTeaching().checkTeach(1, 4);
			}
		};
		// After 0.65 s the alien and UI are shown and input resumes; gameUI must be set through
		// setUIGroup before then.
		addAction(Actions.delay(0.65f, Actions.run(new Runnable()
		{

			@Override
			public void run()
			{
				alien.setVisible(true);
				gameUI.setVisible(true);
				endRunnable.run();
			}
		})));
	}

	private void run(float delta)
	{

		// Re-read every frame so the alien step and the camera pan both follow the alien's current
		// speed.
		CAMERA_SPEED = alien.getCameraSpeed();
		moveRole(delta);
		this.moveSrceen(alien.getX(), alien.getY(), dirKey == 1, delta);

	}

	public static void buttonPause()
	{
		isButtonPause = true;
	}

	public static void buttonResume()
	{
		isButtonPause = false;
	}

	private void runDir()
	{
		if (!isUP)
		{
			alien.runDir(dirKey);
		}
		
	}

	@Override
	public void act(float delta)
	{
		super.act(delta);
		// Steering comes before movement so a held key takes effect in the same frame.
		this.runDir();
		this.run(delta);
	}

	public void attack()
	{
		alien.attack();
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha)
	{
		super.draw(batch, parentAlpha);
		if(getDebug())
		{
			// Debug markers: blue at leftX, red at the wave start, yellow just inside rightX.
			GShapeTools.drawRectangle(batch, Color.BLUE, leftX, 0, 4, GMain.GAME_HEIGHT, true);
			GShapeTools.drawRectangle(batch, Color.RED, startX, 0, 2, GMain.GAME_HEIGHT,true);
			GShapeTools.drawRectangle(batch, Color.YELLOW, rightX-4, 0, 4, GMain.GAME_HEIGHT,true);
		}
	}

	public ActMap getActMap()
	{
		return actMap;
	}
	public int getCurrentOut()
	{
		return currentOut;
	}

	/** 通关血量修正 */
	public int getEndHp()
	{
		return (int) actMap.endHp;
	}

	/** 通关时间修正 */
	public int getEndTime()
	{
		return (int) actMap.endTime;
	}

	/**
	 * kind 0, 1 and 2 select small, medium and boss values; any other kind returns 0, and
	 * getEnemyGold and getEnemyX behave the same way.
	 */
	public int getEnemyExp(int kind)
	{
		int exp = 0;
		switch (kind)
		{
			case small:
				exp = actMap.smallExp;
				break;
				
			case medium:
				exp = actMap.mediumExp;
				break;
				
			case boss:
				exp = actMap.bossExp;
				break;
				
		}
		
		return exp;
	}
	
	public int getEnemyGold(int kind)
	{
		int price = 0;
		switch (kind)
		{
			case small:
				price = actMap.smallGold;
				break;
				
			case medium:
				price = actMap.mediumGold;
				break;
				
			case boss:
				price = actMap.bossGold;
				break;
				
		}
		
		return price;
	}
	
	public int getEnemyX(int kind)
	{
		int x = 0;
		switch (kind)
		{
			case small:
				x = actMap.smallX;
				break;
				
			case medium:
				x = actMap.mediumX;
				break;
				
			case boss:
				x = actMap.bossX;
				break;
				
		}
		return x;
	}

	public float getGround()
	{
		return ground;
	}

	public float getMapHeight()
	{
		return mapHeight;
	}

	public float getMapWidth()
	{
		return mapWidth;
	}

	public float getMaxHp()
	{
		return alien.getMaxHp();
	}

	public int getNextOut()
	{
		return nextOut;
	}
	
	public void hideBg()
	{
		autoBg.setVisible(false);
	}
	public boolean isControl()
	{
		// True when any of these states holds: control, attack or skill, fast move, death, or a
		// pause.
		return alien.isControl()  ||alien.isAtkOrSkill() || alien.isFast() || !alien.isAlive() ||isButtonPause();
	}

	public boolean isGo()
	{
		return isGo;
	}

	public void moveFast(int dir)
	{
		// Ignored once the alien or the boss is dead.
		if (!alien.isAlive())
			return;
		if(GameLogic.isBossDeath())
			return;
		isUP = false;
		this.dirKey = dir;
		Gdx.app.log("GDX", "GameControl.moveFast():" + dirKey + ": :" + alien.getDir());
		runDir();
		alien.moveFast();
	}
	public void moveSlow(int dir)
	{
		if (!alien.isAlive())
			return;
		if(GameLogic.isBossDeath())
			return;
		isUP = false;
		this.dirKey = dir;
		alien.moveSlow();
	}
	
	public void moveSrceen(float x, float y, boolean isAlienLeft, float deltaTime)
	{
		// Waves are checked every frame, even while paused; only the pan is skipped then.
		outEnemyCheck(x);
		
		if (!isButtonPause)
		{
			if (!isCanMove(x, SCREEN_POS, isAlienLeft))
			{
				// Target offset puts the alien SCREEN_POS from the screen's left edge, clamped so
				// the view stays inside the map.
				tempX = (int) (x - SCREEN_POS);
				tempX = GameControl.clamp(tempX, 0, (int) (this.getMapWidth() - GMain.GAME_WIDTH));
				float value = CAMERA_SPEED * deltaTime;
				if (!isAlienLeft)
				{
					if (Tools.setOffX > tempX)
					{
						// Pans by at most one frame's distance and snaps when closer. Example:
						// offset 110, target 103, value 6 moves -6; the next frame, at 104, it
						// moves -1.
						if (Tools.setOffX - value < tempX)
						{
							cameraSpeed = tempX - Tools.setOffX;
						}
						else
						{
							cameraSpeed = -value;
						}
						this.translate(cameraSpeed);
					}
				}
				else
				{
					// Mirror case: the camera moves right only, and never past the target.
					if (Tools.setOffX < tempX)
					{
						if (Tools.setOffX + value > tempX)
						{
							cameraSpeed = tempX - Tools.setOffX;
						}
						else
						{
							cameraSpeed = value;
						}
						this.translate(cameraSpeed);
						//移动背景
					}
				}
			}
			
		}
	}
	
	public void reset()
	{
	}
	
	public void revive()
	{
		alien.revive();
	}

	public void setMapHeight(float mapHeight)
	{
		this.mapHeight = mapHeight;
	}

	public void setMapWidth(float mapWidth)
	{
		this.mapWidth = mapWidth;
	}
	

	public void setUIGroup(GameUI ui)
	{
		this.gameUI = ui;
	}

	public void showAlienChange()
	{
	}
	
	public void showBg()
	{
		autoBg.setVisible(true);
		
	}
	public void skill(int value)
	{
		alien.sendSkill(value);
	}

	public void stopMove()
	{
		// Once set, runDir stops steering on later frames.
		isUP = true;
		alien.stopMove();
	}

	public void translate(float x)
	{
		GameStage.translate(x, 0);
		// After the stage shift, the background gets Tools.setOffX so it scrolls with the view.
		autoBg.setOffx(Tools.setOffX);
	}

	// 掉落箱子
	private void box()
	{
		// Rewards come from task config 1 for the current rank; a missing task or empty data logs
		// an error and nothing drops.
		TaskConfig taskconfig = EntityData.getTaskconfig(1);
		TaskConfig.Task task = taskconfig.getTask(GameLogic.getRank());
		if (task == null)
		{
			Gdx.app.error("GDX", "GameControl.box()::::::::::: task is null " + taskconfig.toString());
			return;
		}
		final Array<DefaultData> data = task.getData();
		int size = data.size;
		if (size <= 0)
		{
			Gdx.app.error("GDX", "GameControl.box():::::::::::task.getData().size is 0 " + task.toString());
			return;
		}
		// The box starts 100 units ahead of the alien, in the direction it faces.
		final float fromX = alien.getX() + alien.getDir() * 100;
		final float fromY = alien.getY();
		final SpineActor actor = new SpineActor("baoxiang");
		final ReceiveGroup group = ReceiveGroup.receiveGroup();
		group.initUI();
		group.setPosition(0, 0);
		group.setEndRunnable(new Runnable()
		{

			@Override
			public void run()
			{
				// Closing the reward group undoes the pauses set when the box opened, then fades
				// the box to 0.1 alpha over 0.1 s and removes it.
				GameLogic.setPause(false);
				gameUI.pauseButton(false);
				actor.addAction(Actions.sequence(Actions.alpha(0.1f, 0.1f), Actions.removeActor()));
				GameControl.buttonResume();
			}
		});
		for (int i = 0; i < size; i++)
		{
			int step = data.get(i).intValue;
			// Each entry's value is read before it is freed, and the array is cleared after the
			// loop.
			data.get(i).free();
			group.addReceive(PopUp.battlefieldBox(step));
		}
		data.clear();
		
		if (PopUp.isPopFee())
		{
			group.addReceive(PopUp.box());
		}
		actor.setAnimation(0, "Close", true);
		actor.setPosition(fromX, fromY);
		// After its move action, the box opens, pauses the game and buttons, and shows the reward
		// group over the UI.
		actor.addAction(Actions.sequence(GameAssist.getBoxAction(fromX, fromY), Actions.run(new Runnable()
		{

			@Override
			public void run()
			{
				actor.setAnimation(0, "open", false);
				GameLogic.setPause(true);
				gameUI.pauseButton(true);
				GameControl.buttonPause();
				gameUI.addActor(group);
				group.start();
			}
		})));
		GameStage.addToLayer(GameLayer.ui, actor);
	}

}
