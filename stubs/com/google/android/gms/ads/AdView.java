// Stand-in for the Google Mobile Ads banner in this project (not the real library): no ads are
// fetched; the view keeps its unit id, size and request, and a loaded banner draws nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
	String adUnitId;
	c_2 size;
	AdRequest request;
	boolean paused;

	public AdView(Context context) {
		super(context);
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	/** Sets the ad size. */
	public void a(c_2 size) {
		this.size = size;
	}

	public void loadAd(AdRequest request) {
		this.request = request;
	}

	/** Pauses the banner. */
	public void b() {
		paused = true;
	}

	/** Resumes the banner. */
	public void c() {
		paused = false;
	}
}
