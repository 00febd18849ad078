/*
 * Checks that GSecretUtil.checkNum answers -1 for a code that is too short, one that is not hex,
 * and hex that does not decode.
 */
package com.norsatia.gameLogic.group;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class GSecretUtilTest {

	@Test
	public void codesThatAreNotValidGiveMinusOne() {
		// 太短、不是十六进制、是十六进制但解不开
		assertEquals(-1, GSecretUtil.checkNum("12ab"));
		assertEquals(-1, GSecretUtil.checkNum("ZZZZZZZZZZZZZZZZ"));
		assertEquals(-1, GSecretUtil.checkNum("0123456789abcdef"));
	}
}
