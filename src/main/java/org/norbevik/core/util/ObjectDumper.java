/*
 * Builds a text dump of an object's instance fields by reflection, one line per field as name,
 * separator and value. A five-entry string table, filled in the static initializer, supplies the
 * separators. Integers and longs are shown in decimal and in hex, and arrays by at most their
 * first ten elements.
 */
package org.norbevik.core.util;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class ObjectDumper {
	private static final String[] strings;
	// Decodes the obfuscated string table.
	static {
		int i = 0;
		String ss[] = new String[5];
		String s = "";
		int end = s.length();
		int start = -1;
		char delim = 2;
		if (end > 0)
		decode: for (;;) {
			int mode = 41;
			start++;
			String substr = s.substring(start, start + delim);
			int mode2 = -1;
			chunk: for (;;) {
				char[] clean0 = toChars(substr);
				String clean = unscramble(mode, clean0);
				switch (mode2) {
				default:
					ss[i++] = clean;
					start += delim;
					if (start < end) {
						delim = s.charAt(start);
						break chunk;
					}
					s = "";
					end = s.length();
					delim = 4;
					start = -1;
					break;
				case 0:
					ss[i++] = clean;
					start += delim;
					if (start < end) {
						delim = s.charAt(start);
						break;
					}
					break decode;
				}
				mode = 126;
				start++;
				substr = s.substring(start, start + delim);
				mode2 = 0;
			}
		}
		strings = ss;
	}
    public static String describe(Object object) {
        StringBuilder sb = new StringBuilder();
		ByteBlock[] blocks = IntMap.getCache();
		// getDeclaredFields covers only the fields of the object's own class, not inherited ones.
		// setAccessible lets private fields such as Row's be read.
		Field[] fields = object.getClass().getDeclaredFields();
		for (int i = 0, max = fields.length; i < max; i++) {
			Field field = fields[i];
			if (!Modifier.isStatic(field.getModifiers())) {
				field.setAccessible(true);
				sb.append(field.getName());
				sb.append(strings[2]);
				dump: try {
					Object obj = field.get(object);
					// Primitive int fields arrive boxed as Integer, so Row's fields take this
					// branch: a value of 10 prints as 10, a separator, then a.
					if (obj instanceof Integer) {
					    int val = (Integer)obj;
					    sb.append(obj);
					    sb.append(strings[3]);
					    sb.append(Integer.toHexString(val));
					    sb.append("");
					    if (blocks == null) break dump;
					}
					if (obj instanceof Long) {
					    long val = (Long)obj;
					    sb.append(obj);
					    sb.append(strings[1]);
					    sb.append(Long.toHexString(val));
					    sb.append("");
					    if (blocks == null) break dump;
					}
					if ((obj != null) && obj.getClass().isArray()) {
						if (obj instanceof int[]) {
							int[] values = (int[])obj;
							for (int j = 0; j < values.length; j++) {
								if ((j < 10)) {
								    if (j != 0) sb.append(strings[0]);
									sb.append(values[j]);
								} else {
									break;
								}
								if (blocks != null) break;
							}
							if (blocks == null) break dump;
						}
						// Each byte is masked to 0..255 before hex formatting, so -1 prints as ff
						// rather than ffffffff.
						if (obj instanceof byte[]) {
							byte[] values = (byte[])obj;
							for (int j = 0; j < values.length; j++) {
								if ((j < 10)) {
									if (j != 0) sb.append(strings[4]);
									sb.append(Integer.toHexString(values[j] & 0xff));
								} else {
									break;
								}
								if (blocks != null) break;
							}
							if (blocks == null) break dump;
						}
						// Other arrays print element by element, capped at ten. For Table's Row[],
						// appending each non-null element calls its toString, which calls describe
						// again and nests the row dumps.
						for (int j = 0, length = Array.getLength(obj); j < length; j++) {
							if ((j < 10)) {
								if (j != 0) sb.append(strings[4]);
								sb.append(Array.get(obj, j));
							} else {
								break;
							}
							if (blocks != null) break;
						}
						if (blocks != null) sb.append(field.get(object));
					} else {
						sb.append(obj);
					}
				} catch (Exception e) {
					sb.append(e.getMessage());
				}
				sb.append("\n");
			}
			if (blocks != null) break;
		}
		String result = sb.toString();
		if (ByteBlock.getCache() != null) IntMap.setCache(new ByteBlock[4]);
		return result;
    }
	private static char[] toChars(String s) {
		char[] clean = s.toCharArray();
		// A chunk shorter than two chars has its first char XORed with 0x47 before unscrambling.
		if (2 > clean.length) clean[0] ^= 0x47;
		return clean;
	}
	private static String unscramble(int mode, char[] clean) {
		int length = clean.length;
		for (int i = 0; length > i; i++) {
			char ch = clean[i];
			int mask = 0;
			// Each char is XORed with mode ^ mask, where the mask cycles through seven values by
			// position (i % 7). Interning returns the shared String instance for equal results.
			switch (i % 7) {
			case 0:
				mask = 5;
				break;
			case 1:
				mask = 17;
				break;
			case 2:
				mask = 95;
				break;
			case 3:
				mask = 85;
				break;
			case 4:
				mask = 103;
				break;
			case 5:
				mask = 52;
				break;
			default:
				mask = 71;
				break;
			}
			ch = (char) (ch ^ (mode ^ mask));
			clean[i] = ch;
		}

		return new String(clean).intern();
	}
}
