/*
 * Keeps one looping music track and plays sound effects, with both volumes held in static fields.
 * Music is streamed from a file and replaced when the id changes. Effects come from GAssetsManager
 * and stay loaded until clear unloads them.
 */
package com.norsatia.core.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;
import com.selrelio.AssetManger.GAssetsManager;

/**
 * 声音与音乐。音效 sound/&lt;id&gt;.wav，音乐 music/&lt;id&gt;.wav。
 * 音效经 GAssetsManager 加载，clear() 释放。
 * 音量 0 到 1，由 GameData 存档。
 */
public class GSound {
	private static float musicVolume = 1;
	private static float soundVolume = 1;
	private static Music music;
	private static int musicId = -1;

	/** 准备第 id 首音乐（循环）；已是这首时不变。 */
	public static void initMusic(int id) {
		// Only a loaded track counts; after a missing file music stays null, so the same id is
		// tried again.
		if (music != null && musicId == id) {
			return;
		}
		if (music != null) {
			music.stop();
			music.dispose();
			music = null;
		}
		musicId = id;
		FileHandle file = Gdx.files.internal("music/" + id + ".wav");
		if (!file.exists()) {
			Gdx.app.error("GDX", "GSound.initMusic() no " + file.path());
			return;
		}
		music = Gdx.audio.newMusic(file);
		music.setLooping(true);
		music.setVolume(musicVolume);
	}

	public static void playMusic() {
		if (music != null && !music.isPlaying()) {
			music.setVolume(musicVolume);
			music.play();
		}
	}

	/** 播放音效；没加载过的当场加载（sound/&lt;id&gt;.wav）。 */
	public static void playSound(int id) {
		// A muted volume skips the effect entirely, so nothing is loaded.
		if (soundVolume <= 0) {
			return;
		}
		GAssetsManager.getSound(id).play(soundVolume);
	}

	/** 释放已加载的全部音效（音乐不受影响）。 */
	public static void clear() {
		AssetManager manager = GAssetsManager.getAssetManager();
		Array<Sound> sounds = manager.getAll(Sound.class, new Array<Sound>());
		for (Sound sound : sounds) {
			String name = manager.getAssetFileName(sound);
			// AssetManager counts references and each unload removes one, so unload repeats until
			// the asset is fully gone.
			while (manager.isLoaded(name)) {
				manager.unload(name);
			}
		}
	}

	public static float getMusicVolume() {
		return musicVolume;
	}

	public static void setMusicVolume(float volume) {
		musicVolume = volume;
		if (music != null) {
			music.setVolume(volume);
		}
	}

	public static float getSoundVolume() {
		return soundVolume;
	}

	public static void setSoundVolume(float volume) {
		// Affects only the effects played afterwards.
		soundVolume = volume;
	}
}
