/*
 * Opens the social page from About using About.getFacebookIntent. If building or starting that
 * intent throws, it opens a fixed web address in a browser view instead.
 */
package org.braretro.sandfall.game.activities;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.View.OnClickListener;

final class FacebookLinkClickListener implements OnClickListener {

	private About about;

	FacebookLinkClickListener(About about) {
		this.about = about;
	}

	@Override
	public final void onClick(View v) {
		try {
			about.startActivity(About.getFacebookIntent(about));
		} catch (Exception e) {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/example.page"));
			about.startActivity(intent);
		}
	}
}
