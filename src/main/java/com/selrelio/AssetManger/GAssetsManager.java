/*
 * A static front for one lazily created GAssetManagerImpl, shared by the loading screen and every
 * getter. Each asset kind has a path helper, so load*, get* and unload* use the same file name for
 * an id or name; a name built another way would be a separate asset. load* calls only queue work,
 * which update advances frame by frame. get* calls go through getOrLoad and block until the asset
 * is ready.
 */
package com.selrelio.AssetManger;

import com.badlogic.gdx.assets.loaders.BitmapFontLoader.BitmapFontParameter;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.utils.SkeletonDataLoader.SkeletonDataParameter;
import com.norsatia.core.xml.ActMap;

/**
 * 资源加载队列（静态入口）。load* 只排队，update() 每帧推进，isFinished() / getProgress() 给加载界面；
 * get* 取不到时当场加载。
 * 文件：字体按路径（翻转加载），音效 sound/id.wav，骨骼 spine/name.json + .atlas，动作地图 data/name。
 */
public final class GAssetsManager {
	private static GAssetManagerImpl manager;
	/**
	 * One parameter object is shared by every font load, so any change to it affects each later
	 * font.
	 */
	private static final BitmapFontParameter FONT_PARAMETER = new BitmapFontParameter();

	static {
		// y 轴向下的坐标系
		FONT_PARAMETER.flip = true;
	}

	private GAssetsManager() {
	}

	public static GAssetManagerImpl getAssetManager() {
		if (manager == null) {
			manager = new GAssetManagerImpl();
		}
		return manager;
	}

	/** 推进加载队列，全部完成时返回 true */
	public static boolean update() {
		// Call once per frame while loading; each call does a share of the queued work.
		return getAssetManager().update();
	}

	public static boolean isFinished() {
		return getAssetManager().isFinished();
	}

	/** 加载进度 0 ~ 1 */
	public static float getProgress() {
		return getAssetManager().getProgress();
	}

	public static void loadBitmapFont(String fileName) {
		getAssetManager().load(fileName, BitmapFont.class, FONT_PARAMETER);
	}

	public static BitmapFont getBitmapFont(String fileName) {
		return getAssetManager().getOrLoad(fileName, BitmapFont.class, FONT_PARAMETER);
	}

	private static String soundName(int id) {
		return "sound/" + id + ".wav";
	}

	public static void loadSound(int id) {
		// For example, id 12 queues sound/12.wav.
		getAssetManager().load(soundName(id), Sound.class, null);
	}

	public static Sound getSound(int id) {
		return getAssetManager().getOrLoad(soundName(id), Sound.class, null);
	}

	private static String spineName(String name) {
		return "spine/" + name + ".json";
	}

	private static SkeletonDataParameter spineParameter(String name) {
		// A new parameter is made on each call, with the atlas path built from the skeleton name;
		// the name hero gives spine/hero.atlas for spine/hero.json.
		return new SkeletonDataParameter("spine/" + name + ".atlas");
	}

	public static void loadSpine(int id) {
		// The id becomes a name, so loadSpine(5) and loadSpine("5") refer to the same asset.
		loadSpine(String.valueOf(id));
	}

	/** 图集 spine/name.atlas 作为依赖一起加载 */
	public static void loadSpine(String name) {
		getAssetManager().load(spineName(name), SkeletonData.class, spineParameter(name));
	}

	public static void unloadSpine(int id) {
		unloadSpine(String.valueOf(id));
	}

	public static void unloadSpine(String name) {
		// A name that was never queued or loaded is ignored.
		getAssetManager().unloadLoaded(spineName(name));
	}

	/** SpineActor 用的骨骼数据 */
	public static SkeletonData getSkeletonData(String name) {
		return getAssetManager().getOrLoad(spineName(name), SkeletonData.class, spineParameter(name));
	}

	private static String actMapName(String name) {
		// The name is used as given under data/, with no extension added.
		return "data/" + name;
	}

	public static void loadActMap(String name) {
		getAssetManager().load(actMapName(name), ActMap.class, null);
	}

	public static void unloadActMap(String name) {
		getAssetManager().unloadLoaded(actMapName(name));
	}

	public static ActMap getActMap(String name) {
		return getAssetManager().getOrLoad(actMapName(name), ActMap.class, null);
	}

	/**
	 * 在队列中执行一次 load；同名数据已加载（或已排队）时不再执行。
	 */
	public static void loadCustomData(String name, GAssetManagerImpl.GDataAssetLoad load) {
		// The callback does not run inside this call; it runs when update or a getOrLoad reaches
		// this entry.
		getAssetManager().load(name, Object.class, new GAssetManagerImpl.DataParameter(load));
	}
}
