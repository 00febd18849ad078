/*
 * An AssetManager over internal files, with three added loaders: Spine skeleton data, ActMap files
 * read through ActMap.read, and Object assets whose value comes from a callback in the load
 * parameters. getOrLoad returns an asset right away whether or not it was queued before.
 * unloadLoaded unloads a name only when the manager holds it.
 */
package com.selrelio.AssetManger;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.SynchronousAssetLoader;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.utils.SkeletonDataLoader;
import com.norsatia.core.xml.ActMap;

/**
 * libGDX 的 AssetManager（内部文件），另加 Spine 骨骼、动作地图和自定义数据的加载器。
 */
public class GAssetManagerImpl extends AssetManager {

	/**
	 * 自定义数据的加载：在加载队列里以名字为键执行一次，返回值作为该名字的资源保存。
	 */
	public interface GDataAssetLoad {
		Object load(String fileName, FileHandle gFile);
	}

	/**
	 * Carries the callback to DataLoader, which has no other way to produce the value of an Object
	 * asset.
	 */
	static class DataParameter extends AssetLoaderParameters<Object> {
		GDataAssetLoad load;

		DataParameter(GDataAssetLoad load) {
			this.load = load;
		}
	}

	static class DataLoader extends SynchronousAssetLoader<Object, DataParameter> {

		DataLoader(FileHandleResolver resolver) {
			super(resolver);
		}

		@Override
		public Object load(AssetManager manager, String fileName, FileHandle file, DataParameter parameter) {
			// Whatever the callback returns is stored as the asset under fileName.
			return parameter.load.load(fileName, file);
		}

		@Override
		public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, DataParameter parameter) {
			// No dependencies, so the asset loads on its own.
			return null;
		}
	}

	static class ActMapLoader extends SynchronousAssetLoader<ActMap, AssetLoaderParameters<ActMap>> {

		ActMapLoader(FileHandleResolver resolver) {
			super(resolver);
		}

		@Override
		public ActMap load(AssetManager manager, String fileName, FileHandle file, AssetLoaderParameters<ActMap> parameter) {
			return ActMap.read(file);
		}

		@Override
		public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, AssetLoaderParameters<ActMap> parameter) {
			return null;
		}
	}

	public GAssetManagerImpl() {
		super(new InternalFileHandleResolver());
		FileHandleResolver resolver = getFileHandleResolver();
		setLoader(SkeletonData.class, new SkeletonDataLoader(resolver));
		setLoader(ActMap.class, new ActMapLoader(resolver));
		// Registered for Object.class, so every load of type Object goes through the callback and
		// needs a DataParameter.
		setLoader(Object.class, new DataLoader(resolver));
	}

	/**
	 * 取已加载的资源；不在队列里就先排队，然后立即加载完它（队列中排在前面的也一起加载）。
	 */
	public <T> T getOrLoad(String fileName, Class<T> type, AssetLoaderParameters<T> parameter) {
		if (!contains(fileName)) {
			load(fileName, type, parameter);
		}
		// A name that is already loaded returns at once.
		return finishLoadingAsset(fileName);
	}

	/** 未加载的资源不卸载 */
	public void unloadLoaded(String fileName) {
		// contains is also true for names still queued, so those are taken off as well.
		if (contains(fileName)) {
			unload(fileName);
		}
	}
}
