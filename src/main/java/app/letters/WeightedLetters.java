/*
 * Letter set built through LetterSourceBuilder. The builder collects the label, alphabet, weights
 * and per-board min/max ranges, then passes itself to the private constructor. The constructor
 * turns each alphabet character into its char code and pairs the codes with the weights in an
 * EnumeratedIntegerDistribution, so sampling it yields char codes. getMinSize and getMaxSize
 * choose the 4x4, 5x5 or default range by board type.
 */
package app.letters;

import app.puzzle.BoardSize;

import org.apache.commons.math3.distribution.EnumeratedIntegerDistribution;

public class WeightedLetters implements LetterSource {
	
	public static class LetterSourceBuilder {
		private String alphabet;
		private String label;
		private double[] weights;
		private int lengthLimit;
		private SizeRange defaultBoard;
		private SizeRange board4x4;
		private SizeRange board5x5;
		
		public LetterSourceBuilder(String label, String alphabet) {
			super();
			this.alphabet = alphabet;
			this.label = label;
		}

		public WeightedLetters build() {
			return new WeightedLetters(this);
		}

		/**
		 * The array is kept by reference, and weights[i] must belong to the i-th alphabet
		 * character.
		 */
		public LetterSourceBuilder setWeights(double... weights) {
			this.weights = weights;
			return this;
		}
		
		public LetterSourceBuilder setBoard5x5(int min, int max) {
			this.board5x5 = new SizeRange(min, max);
			return this;
		}

		public LetterSourceBuilder setBoard4x4(int min, int max) {
			this.board4x4 = new SizeRange(min, max);
			return this;
		}
		
		public LetterSourceBuilder setLengthLimit(int limit) {
			this.lengthLimit = limit;
			return this;
		}

		public LetterSourceBuilder setDefaultBoard(int min, int max) {
			this.defaultBoard = new SizeRange(min, max);
			return this;
		}
	}
	
	private final String alphabet;

	private final String label;
	private final double[] weights;
	private final int lengthLimit;
	private final int[] codes;
	private final EnumeratedIntegerDistribution distribution;
	private final SizeRange defaultBoard;
	private final SizeRange board4x4;

	private final SizeRange board5x5;

	private WeightedLetters(LetterSourceBuilder builder) {
		super();
		this.alphabet = builder.alphabet;
		this.label = builder.label;
		this.weights = builder.weights;
		this.lengthLimit = builder.lengthLimit;

		// codes[i] lines up with weights[i]; for the alphabet "ab" the codes are {97, 98}.
		codes = new int[alphabet.length()]; 
		for(int i = 0; i < alphabet.length(); i++) {
			codes[i] = alphabet.charAt(i);
		}
		
		// Commons Math rejects arrays of different lengths and negative weights, so a bad builder
		// setup fails here, at build time.
		distribution = new EnumeratedIntegerDistribution(codes, weights);
		
		this.defaultBoard = builder.defaultBoard;
		this.board4x4 = builder.board4x4;
		this.board5x5 = builder.board5x5;
	}
	
	@Override
	public int getMinSize(BoardSize type) {
		SizeRange range;
		switch (type) {
		case REGULAR_4x4:
			range = board4x4;
			break;
			
		case REGULAR_5x5:
			range = board5x5;
			break;
			
		default:
			range = defaultBoard;
			break;
		}
		
		// Throws NullPointerException when the builder never set the range for this board type;
		// the same holds in getMaxSize.
		return range.getMin();
	}
	
	@Override
	public String getLabel() {
		return label;
	}
	
	@Override
	public EnumeratedIntegerDistribution getDistribution() {
		return distribution;
	}
	
	@Override
	public int getMaxSize(BoardSize type) {
		SizeRange range;
		switch (type) {
		case REGULAR_4x4:
			range = board4x4;
			break;
			
		case REGULAR_5x5:
			range = board5x5;
			break;
			
		default:
			range = defaultBoard;
			break;
		}
		
		return range.getMax();
	}
}
