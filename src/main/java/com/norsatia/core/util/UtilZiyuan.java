/*
 * Unpacks the bundled archive into local storage once per version. It skips when the archive is
 * absent or the local version mark already equals the given version. Each file entry is copied
 * under the local directory. The mark is written only after every entry is copied, so a run that
 * fails with an IOException is retried on the next start.
 */
package com.norsatia.core.util;

import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.StreamUtils;

/**
 * 资源包 assets/ziyuan.zip：每个版本第一次启动时解到本地 ziyuan/ 下。
 */
public class UtilZiyuan {
	private static final String ARCHIVE = "ziyuan.zip";
	private static final String DIR = "ziyuan/";
	private static final String VERSION_FILE = DIR + ".version";

	/** 本版本还没解过就把资源包解到本地；没有资源包时什么都不做。 */
	public static void unzipToLocal(String version) {
		FileHandle archive = Gdx.files.internal(ARCHIVE);
		FileHandle mark = Gdx.files.local(VERSION_FILE);
		if (!archive.exists() || (mark.exists() && mark.readString("UTF-8").equals(version))) {
			return;
		}
		ZipInputStream zip = new ZipInputStream(archive.read(4096));
		try {
			ZipEntry entry;
			while ((entry = zip.getNextEntry()) != null) {
				if (!entry.isDirectory()) {
					// write(false) replaces any file left by an earlier version instead of
					// appending to it.
					OutputStream out = Gdx.files.local(DIR + entry.getName()).write(false);
					try {
						// ZipInputStream reports end of stream at the end of the current entry, so
						// only this entry's bytes are copied.
						StreamUtils.copyStream(zip, out);
					} finally {
						StreamUtils.closeQuietly(out);
					}
				}
			}
			mark.writeString(version, false, "UTF-8");
		} catch (IOException e) {
			Gdx.app.error("GDX", "UtilZiyuan.unzipToLocal()", e);
		} finally {
			StreamUtils.closeQuietly(zip);
		}
	}
}
