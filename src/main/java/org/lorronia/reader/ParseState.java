/*
 * Holds mutable parse progress: a start and end pair, a counter and two flags, all public and set
 * directly.
 */
package org.lorronia.reader;

public class ParseState {
	public int start;
	public int end;
	public int count;
	public boolean done;
	public boolean flagged;

	public ParseState(int start, int end) {
		this.start = start;
		this.end = end;
	}

	public ParseState() {
	}
}
