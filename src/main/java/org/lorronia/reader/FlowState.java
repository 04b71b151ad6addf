/*
 * Supplies two fixed int values from static methods, 0 and 1.
 */
package org.lorronia.reader;

public class FlowState {
	public static int primary() {
		return 0;
	}
	public static int secondary() {
		return 1;
	}
}
