/*
 * Runs the tutorial as a fixed list of steps, each giving a group, a saved child number, flag
 * bits, and the widget to cover (found by name, inside a group of a given class, or at a fixed
 * point). A per-frame update service waits until the current step's widget is on stage, visible
 * and hittable, then lays a TeachShape with a hole over it. A touch in the hole removes the shape,
 * advances and saves the step, and replays the touch-down on the widget. Only the current step's
 * child number is saved.
 */
package com.norsatia.gameLogic.group;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Pools;
import com.selrelio.tools.Tools;
import com.norsatia.GMain;
import com.norsatia.core.action.CustomActions;
import com.norsatia.core.util.GRecord;
import com.norsatia.core.util.GRecord.RecordReader;
import com.norsatia.core.util.GRecord.RecordWriter;
import com.norsatia.core.util.GameLayer;
import com.norsatia.core.util.GameStage;
import com.norsatia.gameLogic.data.GameData;
import com.norsatia.gameLogic.scene.GameLogic;
import com.norsatia.gameLogic.ui.ExpUp;
import com.norsatia.gameLogic.ui.GameAlienUp;
import com.norsatia.gameLogic.ui.GameSuccess;
import com.norsatia.gameLogic.ui.LockUI;
import com.norsatia.gameLogic.ui.RoleUI;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * 新手教学。每一步在要点的控件上盖一层 TeachShape，玩家点中空洞时先进入下一步，再把这一下交给控件；
 * 所以控件的点击处理看到的已是下一步（GameAlienUp、LockUI 的关闭和 GameSuccess.gotoGame 依此判断）。
 * 标为“调用”的步骤等 checkTeach(组, 步骤) 到来才显示，其余的步骤接着上一步显示；控件出现在画面上且未被遮住时才盖上。
 * 进度、试玩和新手礼包保存在 GameData.SAVE_TEACH 记录中；GMain.isTeachJump 时跳过教学。
 */
public class Teaching {
	/** 教学结束后的组和步骤 */
	private static final int END_GROUP = 9;
	/**
	 * getGroupId and getChildId report these once every step is done or the tutorial is skipped;
	 * save writes END_CHILD at the end.
	 */
	private static final int END_CHILD = 26;

	/**
	 * Flag bits: CALL sets none and waits for checkTeach; AUTO shows right after the previous
	 * step; BATTLE pauses GameLogic while covered; SWIPE shows a hint panel instead of a hole.
	 */
	private static final int CALL = 0, AUTO = 1, BATTLE = 2, SWIPE = 4;
	/** RoleUI 出战按钮（无名字）内的一点 */
	private static final float GO_BATTLE_X = 600, GO_BATTLE_Y = 410;
	/** 滑动提示停留的时间，与 SlidingGroup 的 5 秒一致 */
	private static final float SWIPE_TIME = 5f;

	/**
	 * Child numbers must rise along the list, because readTeach finds the saved step by skipping
	 * every step with a smaller child.
	 */
	private static final Step[] STEPS = {
			new Step(0, 0, AUTO, null, "battle"), // 主界面 闯关
			new Step(0, 1, AUTO, null, "rank0"), // 第一关
			new Step(1, 3, CALL, RoleUI.class, null), // 出战
			new Step(1, 4, CALL | BATTLE, null, "right"), // 出场：向前走
			new Step(1, 5, CALL | BATTLE, null, "attack"), // 第一波：攻击
			new Step(1, 6, CALL | BATTLE, null, "skill1"), // 第一次击杀：技能
			new Step(1, 7, CALL | BATTLE, null, "skill2"), // 最后一波
			new Step(1, 8, CALL, GameSuccess.class, "sure"), // 第一次胜利
			new Step(2, 9, CALL, GameSuccess.class, "sure"), // 第二次胜利，回主界面
			new Step(3, 10, AUTO, null, "role"), // 英雄
			new Step(3, 11, AUTO, RoleUI.class, "升级"),
			new Step(3, 12, AUTO, ExpUp.class, "button2"), // 高级经验书
			new Step(4, 13, AUTO, GameAlienUp.class, "sure"), // 关闭升级，同时关掉 ExpUp、RoleUI
			new Step(4, 14, AUTO, null, "battle"),
			new Step(4, 15, AUTO, null, "rank2"),
			new Step(4, 16, CALL, RoleUI.class, null),
			new Step(4, 17, CALL | BATTLE, null, "skill4"), // 开战：滑动技能
			new Step(4, 18, CALL | SWIPE, null, null), // 滑动
			new Step(4, 19, CALL, GameSuccess.class, "sure"),
			new Step(5, 20, CALL, GameSuccess.class, "sure"), // 回主界面
			new Step(6, 21, AUTO, null, "lock"), // 符文
			new Step(7, 22, AUTO, LockUI.class, "chargedButton"),
			new Step(7, 24, AUTO, LockUI.class, "close"),
			new Step(8, 25, AUTO, null, "battle"),
	};

	private static Teaching teaching;
	/** 当前步骤在 STEPS 中的下标，STEPS.length 为教学结束 */
	private static int index;
	/**
	 * True while the current step should be shown as soon as its widget is reachable.
	 */
	private static boolean pending;
	private static int tryOut;
	private static boolean gifBuy;
	/**
	 * The overlay on screen and the widget it covers; both are null when nothing is shown.
	 */
	private static TeachShape shape;
	private static Actor target;
	private static final Vector2 tmp = new Vector2();
	private static final GameStage.GUpdateService SERVICE = new GameStage.GUpdateService() {
		@Override
		public boolean update(float delta) {
			check();
			return false;
		}
	};

	private Teaching() {
	}

	public static Teaching getTeaching() {
		if (teaching == null) {
			teaching = new Teaching();
		}
		return teaching;
	}

	public static int getGroupId() {
		return isEnd() ? END_GROUP : STEPS[index].group;
	}

	public static int getChildId() {
		return isEnd() ? END_CHILD : STEPS[index].child;
	}

	public static int getTryOut() {
		return tryOut;
	}

	public static boolean isGifBuy() {
		return gifBuy;
	}

	public static void nextTryOut() {
		tryOut++;
		save();
	}

	/**
	 * 读出教学进度，并开始等待当前这一步的控件
	 */
	public static void readTeach() {
		hide();
		index = 0;
		tryOut = 0;
		gifBuy = false;
		GRecord.readRecord(GameData.SAVE_TEACH, new RecordReader() {
			@Override
			public void read(DataInputStream input) throws IOException {
				input.readInt();// data version
				int child = input.readInt();
				tryOut = input.readInt();
				gifBuy = input.readBoolean();
				// Example: saved child 10 stops at index 9, step (3, 10); a child with no step,
				// such as 23, resumes at 24; END_CHILD 26 runs past the end and finishes the
				// tutorial.
				while (index < STEPS.length && STEPS[index].child < child) {
					index++;
				}
			}
		});
		// A CALL step stays hidden until checkTeach names it.
		pending = !isEnd() && (STEPS[index].flag & AUTO) != 0;
		register();
	}

	static void setGifBuy() {
		gifBuy = true;
		save();
	}

	/**
	 * 走到教学的某一步时调用：当前正是这一步就显示它；同一组中更靠后的步骤表示前面的步骤已被越过，直接跳到这一步
	 */
	public void checkTeach(int group, int child) {
		// Ignored while an overlay is up or when the current step is in another group, so a call
		// from a later group never skips ahead.
		if (isEnd() || shape != null || STEPS[index].group != group) {
			return;
		}
		// Searches forward only within the current group; a child behind the current step, or one
		// with no step, changes nothing.
		for (int i = index; i < STEPS.length && STEPS[i].group == group; i++) {
			if (STEPS[i].child == child) {
				if (i != index) {
					index = i;
					save();
				}
				pending = true;
				register();
				return;
			}
		}
	}

	private static boolean isEnd() {
		return GMain.isTeachJump || index >= STEPS.length;
	}

	/** 登记（或重新登记）每帧的检查，同名服务只保留一个 */
	private static void register() {
		GameStage.registerUpdateService("teaching", SERVICE);
	}

	/**
	 * 每帧：等待中的步骤找到可点的控件就盖上遮罩；已显示的控件离开画面则撤下遮罩重新等待
	 */
	private static void check() {
		if (isEnd()) {
			hide();
			pending = false;
			return;
		}
		if (shape != null) {
			// Rechecks without the hit test: if the widget leaves the stage or any ancestor is
			// hidden, the overlay is removed and the step waits again.
			if (!reachable(target, false)) {
				hide();
				pending = true;
			}
			return;
		}
		if (!pending) {
			return;
		}
		Step step = STEPS[index];
		if ((step.flag & SWIPE) != 0) {
			showSwipe();
			return;
		}
		Actor actor = find(step);
		if (actor != null && reachable(actor, true)) {
			show(actor, step);
		}
	}

	private static Actor find(Step step) {
		Group root = GameStage.getRoot();
		if (step.root != null) {
			// Searched depth-first from the stage root; if no such group is on stage, the step
			// keeps waiting.
			root = (Group) findClass(root, step.root);
			if (root == null) {
				return null;
			}
		}
		if (step.name != null) {
			return root.findActor(step.name);
		}
		// 没有名字的控件：取该点下带监听的控件
		Stage stage = root.getStage();
		if (stage == null) {
			return null;
		}
		// The fixed point is in the root group's own coordinates, so it follows that group
		// wherever the group is placed.
		root.localToStageCoordinates(tmp.set(GO_BATTLE_X, GO_BATTLE_Y));
		Actor actor = stage.hit(tmp.x, tmp.y, true);
		// Climbs from the hit actor to the nearest ancestor with a listener, which is the one that
		// takes the click.
		while (actor != null && actor != root && actor.getListeners().size == 0) {
			actor = actor.getParent();
		}
		return actor == null || actor == root || !actor.isDescendantOf(root) ? null : actor;
	}

	private static Actor findClass(Group group, Class<?> type) {
		// begin and end bracket the loop over the children snapshot; the first match in child
		// order wins, and each child group is searched before the next sibling.
		Actor[] children = group.getChildren().begin();
		Actor result = null;
		for (int i = 0, n = group.getChildren().size; i < n && result == null; i++) {
			if (type.isInstance(children[i])) {
				result = children[i];
			} else if (children[i] instanceof Group) {
				result = findClass((Group) children[i], type);
			}
		}
		group.getChildren().end();
		return result;
	}

	/**
	 * 控件在画面上且各级可见；hitCheck 时还要求点得到它（未被其它界面挡住）
	 */
	private static boolean reachable(Actor actor, boolean hitCheck) {
		Stage stage = actor.getStage();
		if (stage == null) {
			return false;
		}
		for (Actor a = actor; a != null; a = a.getParent()) {
			if (!a.isVisible()) {
				return false;
			}
		}
		if (!hitCheck) {
			return true;
		}
		// 中心或四个四分点之一点得到它即可（部分被旁边的按钮压住也算）
		for (int i = 0; i < 5; i++) {
			// i = 0 tests the centre; i = 1 to 4 test (0.25, 0.25), (0.75, 0.25), (0.25, 0.75) and
			// (0.75, 0.75).
			float fx = i == 0 ? 0.5f : (i % 2 == 0 ? 0.75f : 0.25f);
			float fy = i == 0 ? 0.5f : (i < 3 ? 0.25f : 0.75f);
			actor.localToStageCoordinates(tmp.set(actor.getWidth() * fx, actor.getHeight() * fy));
			Actor hit = stage.hit(tmp.x, tmp.y, true);
			if (hit != null && hit.isDescendantOf(actor)) {
				return true;
			}
		}
		return false;
	}

	private static void show(Actor actor, final Step step) {
		pending = false;
		target = actor;
		Group layer = GameStage.getLayer(GameLayer.max);
		// Both corners are mapped into the max layer, so a scaled or nested widget gets a hole of
		// its drawn size, padded 8 on each side.
		Vector2 a = layer.stageToLocalCoordinates(actor.localToStageCoordinates(new Vector2(0, 0)));
		Vector2 b = layer.stageToLocalCoordinates(
				actor.localToStageCoordinates(new Vector2(actor.getWidth(), actor.getHeight())));
		float width = Math.abs(b.x - a.x) + 16;
		float height = Math.abs(b.y - a.y) + 16;
		// TeachShape 每帧把 x 设为 Tools.setOffX，空洞按屏幕坐标放
		shape = TeachShape.teachShape((a.x + b.x) / 2 - Tools.setOffX, (a.y + b.y) / 2, width, height);
		shape.setCircleListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				tap(event.getStageX(), event.getStageY(), pointer, button);
				return true;
			}
		});
		// Battle steps freeze play while the overlay waits; hide undoes the pause.
		if ((step.flag & BATTLE) != 0) {
			GameLogic.setPause(true);
		}
		layer.addActor(shape);
	}

	/**
	 * 点中空洞：撤下遮罩，进入下一步，再把按下交给控件（它随后照常收到松开）
	 */
	private static void tap(float stageX, float stageY, int pointer, int button) {
		// Captured before hide, which clears target.
		Actor actor = target;
		hide();
		// Advancing before firing lets the widget's click handler see the next step.
		next();
		if (actor == null || actor.getStage() == null) {
			return;
		}
		Stage stage = actor.getStage();
		Actor hit = stage.hit(stageX, stageY, true);
		// If the touch lands outside the widget's own actors, the event goes to the widget itself.
		if (hit == null || !hit.isDescendantOf(actor)) {
			hit = actor;
		}
		InputEvent event = Pools.obtain(InputEvent.class);
		event.setStage(stage);
		event.setType(InputEvent.Type.touchDown);
		event.setStageX(stageX);
		event.setStageY(stageY);
		event.setPointer(pointer);
		event.setButton(button);
		hit.fire(event);
		Pools.free(event);
	}

	/**
	 * 滑动这一步不需点击：显示提示后即进入下一步，提示停留 SWIPE_TIME 后自行撤下，触摸穿过它交给 SlidingGroup
	 */
	private static void showSwipe() {
		pending = false;
		TeachShape panel = TeachShape.teachShapePanel();
		panel.setTouchable(Touchable.disabled);
		// The hint frees itself after SWIPE_TIME seconds; no field refers to it, so hide never
		// removes it.
		panel.addAction(Actions.sequence(Actions.delay(SWIPE_TIME), CustomActions.FreeActor()));
		GameStage.addToLayer(GameLayer.max, panel);
		next();
	}

	private static void next() {
		index++;
		save();
		// Only AUTO steps start waiting on their own.
		pending = !isEnd() && (STEPS[index].flag & AUTO) != 0;
	}

	private static void hide() {
		if (shape != null) {
			TeachShape s = shape;
			shape = null;
			s.free();
			// Reads the flag of the step being hidden, which is why tap calls hide before next.
			if ((STEPS[index].flag & BATTLE) != 0) {
				GameLogic.setPause(false);
			}
		}
		target = null;
	}

	private static void save() {
		GRecord.writeRecord(GameData.SAVE_TEACH, new RecordWriter() {
			@Override
			public void write(DataOutputStream output) throws IOException {
				output.writeInt(0);// data version
				// Stores the current step's child, or END_CHILD once finished; readTeach reads the
				// leading 0 and skips it.
				output.writeInt(index < STEPS.length ? STEPS[index].child : END_CHILD);
				output.writeInt(tryOut);
				output.writeBoolean(gifBuy);
			}
		});
	}

	/**
	 * One tutorial step: group ties it to checkTeach, child is its saved number, and root and name
	 * locate the widget; a null name means the listener-bearing widget at the fixed point inside
	 * root.
	 */
	private static class Step {
		final int group;
		final int child;
		final int flag;
		final Class<?> root;
		final String name;

		Step(int group, int child, int flag, Class<?> root, String name) {
			this.group = group;
			this.child = child;
			this.flag = flag;
			this.root = root;
			this.name = name;
		}
	}
}
