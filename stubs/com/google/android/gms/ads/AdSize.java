// Stand-in for com.google.android.gms.ads.AdSize (Google Mobile Ads SDK, play-services-ads),
// which no reachable registry serves. Not the real library: only what the app's code uses.
package com.google.android.gms.ads;

/**
 * Stand-in for a banner size, in dp.
 */
public final class AdSize {
	private final int width;
	private final int height;

	/** A banner of width x height dp. */
	public AdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}
}
