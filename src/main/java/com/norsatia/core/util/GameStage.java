/*
 * Holds the single scene2d Stage as static state. init builds the y-down camera, the stretch
 * viewport and one group per GameLayer, and must run before any other method. render runs the
 * registered update services, then acts, repositions the camera from the Tools offsets and draws.
 * Because the camera is placed after act, the view follows offsets changed anywhere during the
 * frame.
 */
package com.norsatia.core.util;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.OrderedMap;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.selrelio.tools.Tools;

/**
 * 游戏唯一的舞台：848x480 的逻辑空间，y 向下（相机 setToOrtho(true, ...)）。
 * 每个 GameLayer 一个组，按 bottom, sprite, ui, top, max 的顺序绘制。
 * 视图的水平偏移就是 Tools.setOffX（translate 同时修改二者）。
 */
public class GameStage {

	/** 每帧执行的服务；update 返回 true 时服务结束并被移除。 */
	public interface GUpdateService {
		boolean update(float delta);
	}

	private static Stage stage;
	private static OrthographicCamera camera;
	private static Group[] layers;
	private static float width, height;
	/**
	 * Insertion-ordered, so services run in the order they were registered; registering an
	 * existing name replaces the earlier service.
	 */
	private static final OrderedMap<String, GUpdateService> services = new OrderedMap<String, GUpdateService>();
	/**
	 * Snapshot of the service names, reused each frame, so services can register others while the
	 * loop runs.
	 */
	private static final Array<String> serviceNames = new Array<String>();

	public static void init(float w, float h) {
		width = w;
		height = h;
		camera = new OrthographicCamera();
		camera.setToOrtho(true, w, h);
		stage = new Stage(new StretchViewport(w, h, camera));
		GameLayer[] values = GameLayer.values();
		layers = new Group[values.length];
		for (int i = 0; i < values.length; i++) {
			layers[i] = new Group();
			layers[i].setName(values[i].name());
			// Layer groups pass touches to their children but never take hits themselves.
			layers[i].setTouchable(Touchable.childrenOnly);
			stage.addActor(layers[i]);
		}
	}

	public static Stage getStage() {
		return stage;
	}

	public static Group getRoot() {
		return stage.getRoot();
	}

	public static Group getLayer(GameLayer layer) {
		return layers[layer.ordinal()];
	}

	public static void addToLayer(GameLayer layer, Actor... actors) {
		Group group = getLayer(layer);
		for (Actor actor : actors) {
			group.addActor(actor);
		}
	}

	public static void addActor(Actor actor, GameLayer layer) {
		getLayer(layer).addActor(actor);
	}

	/** 视图平移，Tools.setOffX / setOffY 随之改变。 */
	public static void translate(float x, float y) {
		Tools.setOffXY(Tools.setOffX + x, Tools.setOffY + y);
		updateCamera();
	}

	public static float getZoom() {
		return camera.zoom;
	}

	public static void setZoom(float zoom) {
		camera.zoom = zoom;
		updateCamera();
	}

	public static void registerUpdateService(String name, GUpdateService service) {
		services.put(name, service);
	}

	/** 执行服务，更新并绘制舞台。 */
	public static void render(float delta) {
		serviceNames.clear();
		serviceNames.addAll(services.orderedKeys());
		for (String name : serviceNames) {
			GUpdateService service = services.get(name);
			// Null-checked because the map may no longer hold a name from the snapshot.
			if (service != null && service.update(delta)) {
				services.remove(name);
			}
		}
		stage.act(delta);
		updateCamera();
		stage.draw();
	}

	/** 相机跟随 Tools 的偏移（GameScreen 退出时把偏移清零，视图随之复位）。 */
	private static void updateCamera() {
		// Example: width 848 with setOffX 100 centers the camera at x 524, which shifts the view
		// 100 units right.
		camera.position.set(width / 2 + Tools.setOffX, height / 2 + Tools.setOffY, 0);
		camera.update();
	}

	public static void resize(int w, int h) {
		// false leaves the camera position alone; updateCamera sets it from the offsets instead.
		stage.getViewport().update(w, h, false);
		updateCamera();
	}

	/** 换屏时清空所有层。 */
	public static void clearLayers() {
		// Drops keyboard and scroll focus that would otherwise point at removed actors.
		stage.unfocusAll();
		for (Group layer : layers) {
			layer.clearChildren();
		}
		// Resets the root alpha, which a fade may have left below 1.
		stage.getRoot().getColor().a = 1;
	}
}
