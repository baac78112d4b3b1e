/*
 * The OK button clears both static "message up" flags, then closes the message activity.
 */
package org.braretro.sandfall.game.activities;

import android.view.View;

final class MessageOkListener implements View.OnClickListener {
	private ShowMessage message;

	MessageOkListener(final ShowMessage context) {
		this.message = context;
	}

	@Override
	public final void onClick(final View v) {
		ShowMessage.showMessage = false;
		TheGame.messageShowing = false;
		message.finish();
	}
}
