/*
 * Contract for a letter set: a label, a weighted letter distribution and per-board size limits.
 */
package app.letters;

import app.puzzle.BoardSize;

import org.apache.commons.math3.distribution.EnumeratedIntegerDistribution;

public interface LetterSource {
	
	public int getMinSize(BoardSize type);
	
	public String getLabel();
	
	public EnumeratedIntegerDistribution getDistribution();
	
	public int getMaxSize(BoardSize type);

}
