// Stand-in for the Google Mobile Ads ad size in this project (not the real library).
package com.google.android.gms.ads;

public final class AdSize {
	/** The banner size, in dp. */
	public static final AdSize BANNER = new AdSize(320, 50);

	final int width, height;

	AdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
