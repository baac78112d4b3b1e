/*
 * Helper setup callback: sets BillingManager.isReady when result.a() is false, and logs in either
 * case.
 */
package org.braretro.sandfall.game.utils;

final class SetupFinishedListener implements com.a.a.a.a.d.c
{
	@Override
	public final void a(com.a.a.a.a.i result)
	{
		if(!result.a())
			BillingManager.isReady = true;

		Log.logDebug("mHelper is ready");
	}
}
