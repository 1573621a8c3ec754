/*
 * Immutable pair of a weight and a count; negative weights are rejected, zero is allowed, and the
 * no-argument constructor leaves both at zero.
 */
package com.melvavio.localmedia;


public class WeightedValue {
	private float weight;
	private int count;

	public WeightedValue() {
		this.weight = 0F;
	}

	public WeightedValue(float weight, int count) {
		if (weight < 0.0f) {
			throw new IllegalArgumentException("weight value should be positive");
		}
		this.weight = weight;
		this.count = count;
	}
	
	public float getWeight() {
		return weight;
	}

	public int getCount() {
		return count;
	}

}
