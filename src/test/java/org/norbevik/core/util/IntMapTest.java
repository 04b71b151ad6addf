/*
 * Checks storing and looking up string values by int key, with null returned for keys never
 * stored.
 */
package org.norbevik.core.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class IntMapTest {
	@Test
	public void putsAndGets() {
		IntMap map = new IntMap();
		map.put(5, "five");
		assertEquals("five", map.get(5));
		assertNull(map.get(6));
	}

	@Test
	public void keepsKeysThatShareABucket() {
		// Keys 1, 17, 33 and 49 differ by multiples of 16, the capacity given; putting 33 and 1
		// again replaces their values without disturbing 17.
		IntMap map = new IntMap(16);
		map.put(1, "a");
		map.put(17, "b");
		map.put(33, "c");
		map.put(33, "C");
		map.put(1, "A");
		assertEquals("A", map.get(1));
		assertEquals("b", map.get(17));
		assertEquals("C", map.get(33));
		assertNull(map.get(49));
	}
}
