// Stand-in for the Google Mobile Ads ad size in this project (not the real library).
package com.google.android.gms.ads;

public final class c_2 {
	/** The banner size, in dp. */
	public static final c_2 a = new c_2(320, 50);

	final int width, height;

	c_2(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
