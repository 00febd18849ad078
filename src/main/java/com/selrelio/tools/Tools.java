/*
 * Keeps an index of image ids grouped by pack, read once from the image table, and a cache of
 * regions keyed by image id. initTools must run before the pack methods, which only queue or
 * release each listed id through the shared asset manager. getImage builds, flips and caches a
 * region on first request, going through getOrLoad. Unloading drops a cached region only once the
 * manager stops reporting its file loaded. The class also holds the camera offset as two public
 * statics.
 */
package com.selrelio.tools;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.loaders.TextureLoader.TextureParameter;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.IntArray;
import com.badlogic.gdx.utils.IntMap;
import com.selrelio.AssetManger.GAssetManagerImpl;
import com.selrelio.AssetManger.GAssetsManager;

/**
 * 图片资源与镜头偏移。
 * 图片表 data/image.txt 每行 "id 包号"（包号 0 为单图），图片 id 的文件是 image/id.png。
 * 给出的 TextureRegion 都已上下翻转（y 轴向下）。
 */
public final class Tools {
	/** 镜头的水平偏移（GameStage.translate 保持它与视图一致） */
	public static float setOffX;
	public static float setOffY;

	/**
	 * Pack number mapped to the image ids listed for it, in file order; filled only by initTools.
	 */
	private static final IntMap<IntArray> packs = new IntMap<IntArray>();
	/**
	 * Regions built by getImage, keyed by image id; an entry stays until unloadTextureRegion finds
	 * its texture no longer loaded.
	 */
	private static final IntMap<TextureRegion> regions = new IntMap<TextureRegion>();
	/**
	 * One shared parameter object with linear min and mag filters goes to every load call, so
	 * queued loads and loads made inside getImage use the same settings.
	 */
	private static final TextureParameter TEXTURE_PARAMETER = new TextureParameter();

	static {
		TEXTURE_PARAMETER.minFilter = TextureFilter.Linear;
		TEXTURE_PARAMETER.magFilter = TextureFilter.Linear;
	}

	private Tools() {
	}

	/**
	 * 读图片表；debug 为 true 时输出 debug 日志。
	 */
	public static void initTools(boolean debug) {
		Gdx.app.setLogLevel(debug ? Application.LOG_DEBUG : Application.LOG_INFO);
		// The log level is set on every call, but the table is read only once: a later call finds
		// packs non-empty and returns.
		if (packs.size > 0) {
			return;
		}
		String[] lines = Gdx.files.internal("data/image.txt").readString("UTF-8").split("\n");
		for (String line : lines) {
			line = line.trim();
			if (line.length() == 0) {
				continue;
			}
			// s[0] is the image id and s[1] the pack; a line with one column throws on the index,
			// and a non-number throws from parseInt.
			String[] s = line.split("\\s+");
			int pack = Integer.parseInt(s[1]);
			IntArray ids = packs.get(pack);
			if (ids == null) {
				ids = new IntArray();
				packs.put(pack, ids);
			}
			// A repeated line adds its id twice, so that pack's load and unload loops handle it
			// twice.
			ids.add(Integer.parseInt(s[0]));
		}
	}

	private static String imageName(int id) {
		return "image/" + id + ".png";
	}

	/**
	 * 取图片；未加载（或还在队列里）的当场加载。
	 */
	public static TextureRegion getImage(int id) {
		TextureRegion region = regions.get(id);
		if (region == null) {
			Texture texture = GAssetsManager.getAssetManager().getOrLoad(imageName(id), Texture.class, TEXTURE_PARAMETER);
			region = new TextureRegion(texture);
			// Flipped once, when cached, for y-down drawing; the cached region is one shared
			// object, so a caller that flips it again changes it for every later getImage caller.
			region.flip(false, true);
			regions.put(id, region);
		}
		return region;
	}

	/** 单图排入加载队列 */
	public static void loadTextureRegion(int id) {
		GAssetsManager.getAssetManager().load(imageName(id), Texture.class, TEXTURE_PARAMETER);
	}

	public static void unloadTextureRegion(int id) {
		GAssetManagerImpl manager = GAssetsManager.getAssetManager();
		String name = imageName(id);
		manager.unloadLoaded(name);
		// The region stays cached unless the manager no longer reports the file as loaded after
		// unloadLoaded, so getImage can go on returning it.
		if (!manager.isLoaded(name)) {
			regions.remove(id);
		}
	}

	/** 整包图片排入加载队列 */
	public static void loadPackTextureRegion(int pack) {
		// Only queues each id of the pack; regions are built later, when getImage is called.
		IntArray ids = packs.get(pack);
		for (int i = 0; i < ids.size; i++) {
			loadTextureRegion(ids.get(i));
		}
	}

	public static void unloadPackTextureRegion(int pack) {
		IntArray ids = packs.get(pack);
		for (int i = 0; i < ids.size; i++) {
			unloadTextureRegion(ids.get(i));
		}
	}

	/** 界面数据文件（位置点等 JSON）：data/ui/id.json */
	public static FileHandle getFileToDataUI(int id) {
		return Gdx.files.internal("data/ui/" + id + ".json");
	}

	public static void setOffXY(float x, float y) {
		setOffX = x;
		setOffY = y;
	}
}
