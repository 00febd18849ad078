package com.norsatia.core.message;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;

import com.norsatia.GdxTest;

public class GMessageTest {
	final StringBuilder answers = new StringBuilder();
	final NoticeInterface notice = new NoticeInterface.NoticeAdapter() {
		@Override
		public void sendSuccess() {
			answers.append("success ");
		}

		@Override
		public void sendCancel() {
			answers.append("cancel ");
		}
	};

	@Before
	public void setUp() {
		GdxTest.start();
	}

	@Test
	public void purchaseWithoutPlatformIsCancelledOnTheGameThread() {
		GMessage.send(14, notice);
		assertEquals("", answers.toString());
		GdxTest.app.executeRunnables();
		assertEquals("cancel ", answers.toString());
	}
}
