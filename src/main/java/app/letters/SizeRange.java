/*
 * Two ints fixed at construction with getters; nothing checks that min is below max.
 */
package app.letters;

/**
 * Bounds of the placed word's length on one board size: from min, up to but not including max.
 */
public class SizeRange {
	private final int min;
	private final int max;

	public SizeRange(int min, int max) {
		this.min = min;
		this.max = max;
	}

	public int getMin() {
		return min;
	}

	public int getMax() {
		return max;
	}
}
