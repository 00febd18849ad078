/*
 * Round-trips data through GRecord's numbered save slots. A RecordWriter writes an int and then a
 * string to a slot, and a RecordReader must read them back in the same order. readRecord on a slot
 * that was never written returns false and never calls the reader.
 */
package com.norsatia.core.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.junit.Before;
import org.junit.Test;

import com.norsatia.GdxTest;

public class GRecordTest {

	@Before
	public void setUp() {
		GdxTest.start();
	}

	/**
	 * Writes the given int followed by a fixed marker string, which read checks, so a read that
	 * gets out of step fails.
	 */
	static GRecord.RecordWriter writer(final int value) {
		return new GRecord.RecordWriter() {
			@Override
			public void write(DataOutputStream output) throws IOException {
				output.writeInt(value);
				output.writeUTF("slot");
			}
		};
	}

	static int read(int slot) {
		// Stays -1 if readRecord never calls the reader.
		final int[] value = { -1 };
		GRecord.readRecord(slot, new GRecord.RecordReader() {
			@Override
			public void read(DataInputStream input) throws IOException {
				value[0] = input.readInt();
				assertEquals("slot", input.readUTF());
			}
		});
		return value[0];
	}

	@Test
	public void writtenSlotReadsBackTheSameValues() {
		assertTrue(GRecord.writeRecord(40, writer(1234)));
		assertEquals(1234, read(40));
	}

	@Test
	public void slotNeverWrittenIsNotRead() {
		assertFalse(GRecord.readRecord(41, new GRecord.RecordReader() {
			@Override
			public void read(DataInputStream input) throws IOException {
				throw new AssertionError("read of an empty slot");
			}
		}));
	}
}
