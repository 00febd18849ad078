/*
 * Starts headless libGDX and reads the image table once for the class, then checks assets through
 * the game's own loaders. Every table image must give a region of nonzero width after the chosen
 * packs are queued and loading finishes. Every state animation of the aliens, the role skins and
 * five enemy skeletons must complete within 70 frames at 60 fps, with attack and skill animations
 * firing hit events while a bounding box is present. Five hero entrances must end and leave their
 * parent, and the chest skeleton's open animation must switch its attachment.
 */
package com.norsatia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationState.AnimationStateAdapter;
import com.esotericsoftware.spine.AnimationState.TrackEntry;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Event;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonBounds;
import com.esotericsoftware.spine.SkeletonData;
import com.norsatia.gameLogic.act.alien.AlienState;
import com.norsatia.gameLogic.act.base.RoleState;
import com.norsatia.gameLogic.act.enemy.EnemyState;
import com.norsatia.gameLogic.constant.A;
import com.norsatia.gameLogic.group.OutShow;
import com.selrelio.AssetManger.GAssetsManager;
import com.selrelio.tools.Tools;

/**
 * 资源文件：图片表里的每张图、骨骼的动画/事件/包围盒和粒子，都经游戏自己的加载器读入。
 */
public class AssetsTest {

	@BeforeClass
	public static void setUp() {
		GdxTest.start();
		// The image table must be read before packs can be queued.
		Tools.initTools(false);
	}

	@Test
	public void everyImageOfTheTableLoads() {
		String[] lines = Gdx.files.internal("data/image.txt").readString("UTF-8").trim().split("\n");
		// Only these packs are queued; images in any other pack are still loaded inside getImage
		// in the loop below.
		for (int pack : new int[] { 0, 4, 5, 6, 8, 9, 10, 11 }) {
			Tools.loadPackTextureRegion(pack);
		}
		// Blocks until every queued texture is loaded, so the queued images are ready for
		// getImage.
		GAssetsManager.getAssetManager().finishLoading();
		for (String line : lines) {
			int id = Integer.parseInt(line.trim().split("\\s+")[0]);
			assertTrue("image " + id, Tools.getImage(id).getRegionWidth() > 0);
		}
	}

	/** 每个状态的动画都会播完；攻击和技能在 "PZ" 时有包围盒，事件带击数。 */
	@Test
	public void rolesPlayEveryStateTheyName() {
		for (int i = 0; i < 2; i++) {
			play(A.alienAnimationName(i), AlienState.values());
			play(A.roleAnimationName(i), new RoleState[] { AlienState.idle });
		}
		for (String enemy : new String[] { "1", "3", "4", "5", "6" }) {
			play(enemy, EnemyState.values());
		}
	}

	private void play(String name, RoleState[] states) {
		SkeletonData data = GAssetsManager.getSkeletonData(name);
		for (RoleState state : states) {
			// A fresh skeleton, animation state and listener for each state, so one animation's
			// pose and counts never carry into the next.
			final Skeleton skeleton = new Skeleton(data);
			AnimationState animation = new AnimationState(new AnimationStateData(data));
			// One-element arrays let the anonymous listener change the counts, since captured
			// locals must be effectively final.
			final int[] completes = { 0 };
			final Array<String> hits = new Array<String>();
			animation.addListener(new AnimationStateAdapter() {
				@Override
				public void complete(TrackEntry entry) {
					completes[0]++;
				}

				@Override
				public void event(TrackEntry entry, Event event) {
					// Bounds are computed from world transforms, so these are refreshed at the
					// event; a nonzero width means a bounding-box attachment is showing at that
					// moment.
					skeleton.updateWorldTransform();
					SkeletonBounds bounds = new SkeletonBounds();
					bounds.update(skeleton, true);
					if (bounds.getWidth() > 0) {
						// Each entry is event name, string value, "/", int value.
						hits.add(event.getData().getName() + event.getString() + "/" + event.getInt());
					}
				}
			});
			animation.setAnimation(0, state.getAnimationName(), state.getLoop());
			// 70 steps of 1/60 s is about 1.17 s; each animation, looping or not, must complete at
			// least once within it.
			for (int i = 0; i < 70; i++) {
				animation.update(1 / 60f);
				animation.apply(skeleton);
			}
			String what = name + " " + state.getAnimationName();
			assertTrue(what, completes[0] > 0);
			String anim = state.getAnimationName();
			if (anim.startsWith("ATK") || anim.startsWith("Skill")) {
				assertTrue(what, hits.size > 0);
				// The first entry must equal "PZ1/" plus the number of hits, so with three hit
				// events it must read "PZ1/3".
				assertEquals(what, "PZ1/" + hits.size, hits.first());
			}
		}
	}

	@Test
	public void heroEntranceEndsAndBoxOpens() {
		// Counts runnable calls across all five entrances.
		final int[] ends = { 0 };
		Group parent = new Group();
		for (int hero = 0; hero < 5; hero++) {
			OutShow show = new OutShow();
			show.setRunnable(new Runnable() {
				public void run() {
					ends[0]++;
				}
			});
			show.initUI(hero);
			parent.addActor(show);
		}
		// 90 frames is 1.5 s; by then each OutShow must have run its runnable and left the parent.
		for (int i = 0; i < 90; i++) {
			parent.act(1 / 60f);
		}
		assertEquals(5, ends[0]);
		assertEquals(0, parent.getChildren().size);

		Skeleton box = new Skeleton(GAssetsManager.getSkeletonData("baoxiang"));
		AnimationState animation = new AnimationState(new AnimationStateData(box.getData()));
		// Close plays for 0.5 s, then open replaces it on track 0; after 0.7 s more and apply, the
		// box slot must show the attachment named open.
		animation.setAnimation(0, "Close", true);
		animation.update(0.5f);
		animation.setAnimation(0, "open", false);
		animation.update(0.7f);
		animation.apply(box);
		assertEquals("open", box.findSlot("box").getAttachment().getName());
	}
}
