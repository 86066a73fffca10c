/*
 * Checks that getHeadByString gives an upper-case pinyin initial for each Chinese character and
 * keeps other characters unchanged, case included, and that stringArrayToString joins the parts
 * with no separator.
 */
package com.selsanix.medicine_user.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PinyingUtilTest {

	@Test
	public void headLettersOfChineseKeepLatinAndJoin() {
		String[] heads = PinyingUtil.getHeadByString("高血压Ab1");
		assertArrayEquals(new String[] { "G", "X", "Y", "A", "b", "1" }, heads);
		assertEquals("GXYAb1", PinyingUtil.stringArrayToString(heads));
	}
}
