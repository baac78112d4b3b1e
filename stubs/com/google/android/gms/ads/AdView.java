// Stand-in for the Google Mobile Ads banner in this project (not the real library): no ads are
// fetched; the view keeps its unit id, size and request, and a loaded banner draws nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
	String adUnitId;
	AdSize size;
	AdRequest request;
	boolean paused;

	public AdView(Context context) {
		super(context);
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdSize(AdSize size) {
		this.size = size;
	}

	/**
	 * Only the request is stored here, while the real AdView fetches and shows an ad.
	 */
	public void loadAd(AdRequest request) {
		this.request = request;
	}

	public void pause() {
		paused = true;
	}

	public void resume() {
		paused = false;
	}
}
