/*
 * Level icon: initIcon stores the level state and rebuilds the children, which are the background
 * (locked or unlocked image), the number sprite shown only when open, star slots, and filled
 * stars. update then applies changes piece by piece instead of rebuilding. The click listener
 * enlarges the icon while pressed, cancels the click on a horizontal drag, and reports completed
 * clicks to one ClickCallListener. hit limits touches to an inner square of the icon.
 */
package com.norsatia.gameLogic.ui.components;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.selrelio.tools.Tools;
import com.norsatia.core.exSprite.GNumSprite;
import com.norsatia.gameLogic.button.TextureActor;
import com.norsatia.gameLogic.listener.ClickCallListener;

/**
 * 关卡图标
 */
public class RankIcon extends Group {
	private int childIndex;
	private boolean simple;
	private boolean open;
	private boolean current;
	/**
	 * Number of filled stars drawn; update only ever raises it.
	 */
	private int star;

	private TextureActor bgActor;
	private GNumSprite numSprite;
	private ClickCallListener<RankIcon> selectListener;

	/**
	 * x positions of star slots 1 to 3, all at y 79.
	 */
	private final int[] starPosition={5,37,69};

	private ClickListener clickListener = new ClickListener() {
		// isDown records an active press, so enter and exit only rescale during one; beforeX is
		// the press x that drags are measured from.
		private boolean isDown;
		private float beforeX;
		@Override
		public void clicked(InputEvent event, float x, float y) {
			if(getTapCount()>1)return ;
			if (selectListener != null)
				selectListener.clicked(RankIcon.this);
		}

		@Override
		public void enter(InputEvent event, float x, float y, int pointer,
				Actor fromActor) {
			super.enter(event, x, y, pointer, fromActor);
			if (isDown) {
				RankIcon.this.setScale(1.1f);
			}
		}

		@Override
		public void exit(InputEvent event, float x, float y, int pointer,
				Actor fromActor) {
			super.exit(event, x, y, pointer, fromActor);
			if (isDown) {
				RankIcon.this.setScale(1.0f);
			}
		}

		@Override
		public boolean touchDown(InputEvent event, float x, float y, int pointer,
				int button) {
			// Locked icons reject the press, so they never enlarge or report a click.
			if(!open)return false;
			beforeX=x;
			isDown = true;
			RankIcon.this.setScale(1.1f);
			return super.touchDown(event, x, y, pointer, button);
		}

		@Override
		public void touchDragged(InputEvent event, float x, float y, int pointer) {
			super.touchDragged(event, x, y, pointer);
			// 横向拖动超过5像素时取消点击
			if(Math.abs(beforeX-x)>5){
				cancel();
			}
		}

		@Override
		public void touchUp(InputEvent event, float x, float y, int pointer,
				int button) {
			super.touchUp(event, x, y, pointer, button);
			isDown = false;
			// Always resets scale on release, including after a drag cancelled the click.
			RankIcon.this.setScale(1.0f);
		}
	};

	public static void clearParticle() {
	}

	private void intiIcon() {
		clear();
		setSize(110, 110);
		setOrigin(Align.center);
		bgActor=new TextureActor();
		bgActor.setName("bgActor");
		// Open icons use image 83 through setBg, and locked icons use 81.
		if (open) 
			setBg();
		else
			bgActor.setRegion(Tools.getImage(81));
		addActor(bgActor);
		
		numSprite=GNumSprite.getNumSprite(Tools.getImage(84), childIndex, 0, (byte) 3);
		numSprite.setWidth(numSprite.getWidth());
		numSprite.setPosition(55, 0);
		numSprite.setName("numSprite");
		showNum();
		addActor(numSprite);
		
		setCurrentShow();
		setStars();
		
		addListener(clickListener);
	}

	private void setBg() {
		bgActor.setRegion(Tools.getImage(83));
	}
	
	private void setCurrentShow() {
	}

	private void setStars() {
		// Slots and filled stars are drawn only for open icons that are not current; filled stars
		// run from 1 to star, so star must be at most 3.
		if (open&&!current) {
			TextureActor textureActor;
			for (int i = 1; i <= 3; i++) {
				textureActor = new TextureActor(Tools.getImage(86));
				textureActor.setName("starBg"+i);
				textureActor.setPosition(starPosition[i-1], 79);
				addActor(textureActor);
			}
			updateStar(1, star);
		}
	}
	private void showNum(){
		numSprite.setVisible(open);
	}

	/**
	 * Adds filled stars from first to last (1-based). Indices go into starPosition, so both must
	 * lie in 1..3. For example, updateStar(2,3) adds stars at x 37 and 69.
	 */
	private void updateStar(int first,int last){
		TextureActor textureActor;
		for (int i = first; i <= last; i++) {
			textureActor = new TextureActor(Tools.getImage(80));
			textureActor.setName("starAf"+i);
			textureActor.setPosition(starPosition[i-1], 79);
			addActor(textureActor);
		}
	}
	
	/**
	 * Holds one listener; a later call replaces the earlier one.
	 */
	public void addClickCallListener(ClickCallListener<RankIcon> selectListener) {
		this.selectListener = selectListener;
	}


	public void cancel() {
		// Lets other code drop the pending press so its release reports no click.
		clickListener.cancel();
	}

	public int getChildIndex() {
		return childIndex;
	}

	@Override
	public Actor hit(float x, float y, boolean touchable) {
		if (touchable && getTouchable() != Touchable.enabled) return null;
		// Both axes are bounded with getWidth; the icon is 110 square, so touches count from 16 to
		// 90 in x and from 20 to 90 in y.
		if (x >= 16 && x < getWidth() -20 && y >= 20 && y < getWidth() -20) return this;
		return null;
	}

	public void initIcon(boolean simple, boolean open, boolean current,
			int star, int index) {
		this.open = open;
		this.simple = simple;
		this.current = current;
		this.star = star;
		childIndex=index;
		// Rebuilds every child from the stored state, adding clickListener again after clear.
		intiIcon();
	}

	public void update(boolean open, boolean current,int star){
		// A change in open only swaps the background and number visibility; star slots appear only
		// through setStars when current changes.
		if(this.open!=open){
			this.open=open;
			setBg();
			showNum();
		}
		// Runs before the star check, so setStars draws the stored count first and the block below
		// adds only new stars.
		if(this.current!=current){
			this.current=current;
			setCurrentShow();
			setStars();
		}
		// A lower count leaves the drawn stars; e.g. going from 1 to 3 stars adds stars 2 and 3.
		if(this.star<star){
			updateStar(this.star+1,star);
			this.star=star;
		}
	}

	public void updateCurrent(){
		setCurrentShow();
	}

}
