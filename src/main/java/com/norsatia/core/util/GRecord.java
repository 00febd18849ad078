/*
 * Saves and loads binary slots through writer and reader callbacks supplied by the caller, using
 * Data streams. The callbacks define the byte layout, so the reader and writer for a slot must
 * match field for field.
 */
package com.norsatia.core.util;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.StreamUtils;

/**
 * 存档：每个槽位一个本地文件 record/&lt;id&gt;.dat。
 * 写入先写进内存，成功后才落盘，写到一半出错不会破坏旧档；从未写过的槽位不会读。
 */
public class GRecord {

	public interface RecordReader {
		void read(DataInputStream input) throws IOException;
	}

	public interface RecordWriter {
		void write(DataOutputStream output) throws IOException;
	}

	private static FileHandle file(int id) {
		return Gdx.files.local("record/" + id + ".dat");
	}

	/** @return 是否写入成功 */
	public static boolean writeRecord(int id, RecordWriter writer) {
		// Buffer in memory so that a failing writer leaves the existing file untouched.
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream output = new DataOutputStream(bytes);
		try {
			writer.write(output);
			output.flush();
		} catch (IOException e) {
			Gdx.app.error("GDX", "GRecord.writeRecord() " + id, e);
			return false;
		}
		// Replaces the whole file rather than appending to it.
		file(id).writeBytes(bytes.toByteArray(), false);
		return true;
	}

	/** @return 是否读到了存档 */
	public static boolean readRecord(int id, RecordReader reader) {
		FileHandle file = file(id);
		if (!file.exists()) {
			return false;
		}
		DataInputStream input = new DataInputStream(file.read(1024));
		try {
			// A file shorter than the reader expects raises EOFException, which is reported as
			// false.
			reader.read(input);
			return true;
		} catch (IOException e) {
			Gdx.app.error("GDX", "GRecord.readRecord() " + id, e);
			return false;
		} finally {
			// Closes the stream on every path, including when the reader throws.
			StreamUtils.closeQuietly(input);
		}
	}
}
