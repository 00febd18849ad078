/*
 * A singleton pop-out menu: tapping its toggle button lifts the group from its home parent onto
 * the UI layer, spreads a full-screen tap catcher behind it, and has the nested ActionGroup widen
 * a panel and slide three buttons out. ActionGroup reports finished animations back through
 * RunListener. startOver arms the catcher so a tap closes the menu, and endOver puts the group
 * back in its parent and disarms the catcher. isRun blocks toggles while an animation plays.
 * setButtonParent and init must both run before the first open, since opening reads buttonParent
 * and actionGroup. Util.pageAdd on open is paired with Util.pageRemove in endOver.
 */
package com.norsatia.gameLogic.ui.components;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.selrelio.tools.Tools;
import com.norsatia.GMain;
import com.norsatia.core.util.GameLayer;
import com.norsatia.core.util.GameStage;
import com.norsatia.core.util.NinePatchActor;
import com.norsatia.gameLogic.button.GroupButton;
import com.norsatia.gameLogic.button.TextureActor;
import com.norsatia.gameLogic.button.TextureButton;
import com.norsatia.gameLogic.constant.MS;
import com.norsatia.gameLogic.ui.Bulletin;
import com.norsatia.gameLogic.ui.NewYear;
import com.norsatia.gameLogic.ui.Recharge;
import com.norsatia.tools.Util;

public class Activitys extends Group implements RunListener {
	private Actor bg;
	/**
	 * Package-private so the toggle listener created in init can read isRun and isOpen.
	 */
	ActionGroup actionGroup;
	private GroupButton huodongButton;
	
	private Group buttonParent;
	/**
	 * childX and childY are the offset inside buttonParent where the closed menu rests; opening
	 * adds them to the parent's position to place the menu on the UI layer.
	 */
	private float childX;
	private float childY;
	
	private Activitys(){
		setSize(80, 80);
	}
	
	private static Activitys activitys;
	
	public static Activitys getActivitys(){
		// init must still be called to build children; each init call clears and rebuilds them.
		if(activitys==null)activitys=new Activitys();
		return activitys;
	}
	
	private void hideBg(){
		// Zero size leaves the catcher with no area to hit, and removing the listeners drops the
		// one added in startOver, so every open adds exactly one fresh close listener.
		bg.setSize(0, 0);
		bg.clearListeners();
	}
	
	private void showBg(){
		// bg is a child, so its origin is the group's position, which onAndOff has just set to the
		// parent's position plus the offset; negating that places bg at the layer origin, e.g.
		// parent at (0,65) with offset (0,0) puts bg at (0,-65).
		bg.setPosition(-(buttonParent.getX()+childX), -(buttonParent.getY()+childY));
		bg.setSize(GMain.GAME_WIDTH, GMain.GAME_HEIGHT);
	}
	
	@Override
	public void endOver() {
		// Restores the local offset first, because opening moved the group to parent-plus-offset
		// coordinates; addActor then takes it off the UI layer.
		setPosition(childX, childY);
		buttonParent.addActor(this);
		hideBg();
		Util.pageRemove();
	}
	
	public void init(){
		clear();
		bg=new Actor();
		addActor(bg);
		actionGroup=new ActionGroup();
		actionGroup.setY(7);
		actionGroup.init();
		actionGroup.setListener(this);
		addActor(actionGroup);
		huodongButton=new GroupButton(Tools.getImage(145), 1.1f, 1);
		addActor(huodongButton);
		huodongButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Ignored on repeat taps and while animating, so an open or close cannot start
				// mid-animation.
				if(getTapCount()>1||actionGroup.isRun)return ;
				onAndOff();
			}
		});
	}
	
	@Override
	public void onAndOff() {
		MS.playButton();
		if(actionGroup.isOpen){
			actionGroup.close();
		}else {
			Util.pageAdd();
			setPosition(buttonParent.getX()+childX, buttonParent.getY()+childY);
			showBg();
			actionGroup.open();
			GameStage.addToLayer(GameLayer.ui, this);
		}
	}
	
	public void setButtonParent(Group parent, float x, float y){
		buttonParent=parent;
		childX=x;
		childY=y;
		// Must run before onAndOff or showBg, which both read buttonParent.
		setPosition(x, y);
	}

	@Override
	public void startOver() {
		// Armed only once the open animation ends, so taps during opening never close the menu.
		bg.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if(getTapCount()>1)return ;
				MS.playButton();
				actionGroup.close();
			}
		});
	}
	
	/**
	 * Holds the panel, three buttons and an arrow; isOpen and isRun form the state: idle closed,
	 * animating with isRun true, then idle open.
	 */
	public class ActionGroup extends Group{
		private boolean isOpen=false;
		private boolean isRun=false;
		private TextureActor arrow;
		private RunListener listener;
		private NinePatchActor ninePatchActor;
		private Array<TextureButton> buttons=new Array<TextureButton>(3);
		/**
		 * Step time in seconds; the panel resizes over IN*4 = 0.4 s.
		 */
		private final float IN=0.10f;
		/**
		 * Panel height, kept fixed by sizeTo; the panel starts BW*2 = 80 wide.
		 */
		private final float BW=40;

		private final int ID_JIZI=0;
		private final int ID_CHONGZHI=1;
		private final int ID_GONGGAO=2;
		/**
		 * Indexed by the ID_ constants, so a button's position in buttons matches its case in
		 * click.
		 */
		private final int[] IMG_INDEXS={125,77,95};
		
		public ActionGroup(){
		}

		private void click(int index) {
			// Each case prepares a singleton screen and adds it to the UI layer; an unknown index
			// only reaches the log line.
			switch(index){
			case ID_JIZI:
				NewYear newYear = NewYear.getNewYear();
				newYear.initUI();
				GameStage.addToLayer(GameLayer.ui, newYear);
				break;
			case ID_CHONGZHI:
				Recharge recharge=Recharge.getRecharge();
				recharge.initUI();
				GameStage.addToLayer(GameLayer.ui, recharge);
				break;
			case ID_GONGGAO:
				Bulletin bulletin=Bulletin.getBulletin();
				bulletin.init();
				GameStage.addToLayer(GameLayer.ui, bulletin);
				break;
			default:
			}
			Gdx.app.error("GDX", "Activitys.ActionGroup.click()==="+index);
		}
		
		private ClickListener clickListener(final int id){
			return new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					if(getTapCount()>1)return ;
					MS.playButton();
					// Opens the chosen screen first, then starts collapsing the menu.
					click(id);
					close();
				}
			};
		}
		
		private void close(){
			if(isRun||!isOpen)return ;
			isRun=true;
			// The panel shrinks to width 80; end runs before the hide, so the listener is told
			// while the panel is still at its closed size.
			ninePatchActor.addAction(Actions.sequence(sizeTo(80, IN*4), Actions.run(new Runnable() {
				@Override
				public void run() {
					end();
				}
			}), Actions.hide()));
			float x=10f;
			// Button i (1-based) slides back to x 10 over i*IN, so 0.1, 0.2 and 0.3 s for the
			// three buttons; all are home before the panel finishes at 0.4 s.
			for(int i=buttons.size;i>=1;i--){
				buttons.get(i-1).addAction(Actions.sequence(moveTo(x,(i)*IN), Actions.hide()));
			}
		}
		
		private void end(){
			arrow.setScaleX(1);
			isRun=false;
			// Both flags are cleared before endOver, so the listener sees a closed, idle menu.
			isOpen=false;
			if(listener!=null)
				listener.endOver();
		}
		
		private void open(){
			if(isRun||isOpen)return ;
			isRun=true;
			// The panel is shown, widened to 300 over 0.4 s, and then start marks the menu open.
			ninePatchActor.addAction(Actions.sequence(Actions.show(), sizeTo(300, IN*4), Actions.run(new Runnable() {
				@Override
				public void run() {
					start();
				}
			})));
			for(int i=buttons.size;i>=1;i--){
				// Button i waits IN*(3-i) and moves to i*78 over i*IN: button 3 waits 0 s and
				// takes 0.3 s to reach 234, button 2 waits 0.1 s and takes 0.2 s to reach 156,
				// button 1 waits 0.2 s and takes 0.1 s to reach 78, so all land together at 0.3 s.
				buttons.get(i-1).addAction(Actions.delay(IN*(buttons.size-i),Actions.sequence(Actions.show(), moveTo(i*78,(i)*IN))));
			}
		}
		
		private void start(){
			// Mirrors the arrow so it points back toward closing; end restores it.
			arrow.setScaleX(-1);
			isRun=false;
			isOpen=true;
			if(listener!=null)
				listener.startOver();
		}
		
		public void init(){
			clear();
			setSize(90, 68);
			ninePatchActor=new NinePatchActor(NinePatchActor.creatNinePatch(new TextureRegion(Tools.getImage(96)), 10, 10, 8, 8), 14, 14, BW*2, BW);
			addActor(ninePatchActor);
			// Hidden until open runs Actions.show.
			ninePatchActor.setVisible(false);
			TextureButton button;
			for(int i=0;i<IMG_INDEXS.length;i++){
				button=new TextureButton(Tools.getImage(IMG_INDEXS[i]), 1.1f);
				// Buttons rest at x 10 hidden, the same spot close returns them to.
				button.setX(10);
				button.setVisible(false);
				button.addListener(clickListener(i));
				addActor(button);
				buttons.add(button);
			}
			arrow=new TextureActor(Tools.getImage(138)){
				@Override
				public void act(float delta) {
					// While animating, the arrow follows the panel's right edge; it stops at 290
					// after opening and at 70 after closing, which matches its starting x.
					if(isRun)setX(ninePatchActor.getWidth()-10);
				}
			};
			arrow.setPosition(70, 20);
			arrow.setOrigin(Align.center);
			arrow.addListener(new ClickListener(){
				@Override
				public boolean touchDown(InputEvent event, float x, float y,
						int pointer, int button) {
					// Reacts on press rather than on click; returning false when blocked means the
					// listener gets no further events for that touch.
					if(getTapCount()>1||isRun)return false;
					if(listener!=null){
						listener.onAndOff();
					}
					return super.touchDown(event, x, y, pointer, button);
				}
			});
			addActor(arrow);
		}

		protected Action moveTo(float x) {
			return moveTo(x, 0.1f);
		}
		protected Action moveTo(float x, float duration) {
			return Actions.moveTo(x, 0, duration);
		}
		
		public void setListener(RunListener listener) {
			this.listener = listener;
		}
		
		protected Action sizeTo(float width, float duration) {
			// Only the width animates; the height stays BW.
			return sizeTo(width, BW, duration);
		}
		protected Action sizeTo(float width, float height,
				float duration) {
			return Actions.sizeTo(width, height, duration);
		}
		
	}

}
