/*
 * Sends achievement unlocks and increments to Google Play Games through the GameHelper of
 * SandGameActivity.currentInstance, or stores each request in Prefs as a numbered pending entry
 * when no signed-in helper is available. Entries sit under keys ending in 1..n, with n kept in
 * "pendingAchievement". When sign-in succeeds, onSignInSucceeded replays every stored entry
 * through reportAchievement and then sets the count to zero. Achievement ids are read from the
 * static Resources given to setResources.
 */
package org.braretro.sandfall.game.utils;

import android.content.res.Resources;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.GameHelper;

import java.util.Locale;

import org.braretro.sandfall.game.activities.SandGameActivity;

/**Reports achievements to the game services, queuing them while not signed in.*/
public class AchievementReporter implements GameHelper.GameHelperListener{
	/**
	 * Shared by every caller; set once through setResources before any achievement is reported.
	 */
	private static Resources res = null;

	public static void setResources(Resources resources){
		res = resources;
	}
	
	/**
	 * Returns the achievement id string for resID; when res is set it also logs a readable
	 * resource name, prefixed "Achievement: " for operation 1, "Increment: " for 2, and "OTHER: "
	 * for anything else.
	 */
	private static String getString(int resID, int operation){
		if(res != null){
			String resourceText=res.getResourceName(resID);
			// "org.braretro.game.activities:string/more_games_achievement" is shown in the log as
			// "MORE GAMES ACHIEVEMENT".
			resourceText=resourceText.replace("org.braretro.game.activities:string/", "");
			resourceText=resourceText.replace("_", " ");
			// Locale.US keeps the upper-casing the same whatever the device language is.
			resourceText=resourceText.toUpperCase(Locale.US);
			
			String str=res.getString(resID);


			Log.logDebug((operation==1 ? "Achievement: " : (operation==2 ?
					"Increment: " : "OTHER: \t"))+resourceText+": "+str);
		}
		return res.getString(resID);
	}

	/**
	 * Operation code 1 means unlock, and incNum is ignored.
	 */
	public static void unlock(int resID){
		reportAchievement(resID, 1,0);
	}

	/**
	 * Operation code 2 means increment by incNum steps.
	 */
	public static void increment(int resID, int incNum){
		reportAchievement(resID, 2,incNum);
	}

	
	private static void reportAchievement(int resID, int operation, int incNum) {
		GameHelper helper=SandGameActivity.currentInstance.getGameHelper();
		if(helper==null || !helper.isSignedIn()){
			String achievementId=getString(resID, operation);
			if(helper!=null && !helper.isSignedIn()){
				// A client that is connected while the helper does not count as signed in is
				// marked signed in directly; otherwise a user-initiated sign-in is started.
				if(!helper.isConnecting() && helper.getApiClient().isConnected()){
					helper.succeedSignIn();
					Log.logDebug("not connected or connecting");
				}else{
					Log.logDebug("start connecting, gameHelper.isConnecting(): "+helper.isConnecting()+
							" gameHelper.getApiClient().isConnected(): "+helper.getApiClient().isConnected());
					helper.beginUserInitiatedSignIn();
				}
				
				Log.logDebug("isSignedIn? "+helper.isSignedIn()+" error is: "+helper.getSignInError());
			}
			if(helper!=null && helper.isSignedIn());
			else{
				// The new index is the old count plus one: with two entries pending, this one is
				// stored under suffix 3 and the count becomes 3, written after its three fields.
				int pendingAchievement=1+Prefs.getInt("pendingAchievement", 0);
				Prefs.putInt("pending achievement action "+pendingAchievement, operation);
				Prefs.putInt("pending achievement steps "+pendingAchievement, incNum);
				Prefs.putInt("pending achievement name "+pendingAchievement, resID);
				Prefs.putInt("pendingAchievement", pendingAchievement);
				Prefs.commit();
				if(helper==null)
					Log.logDebug("gameHelper is null");
				else if(!helper.isSignedIn())
					Log.logDebug("not signed in, shouldStop: "+SandGameActivity.shouldStop+" Achivement: "+achievementId);
			}
		}else{
			String achievementId=getString(resID, operation);
			GoogleApiClient api = helper.getApiClient();
			// With a signed-in helper, any other operation code is neither sent nor queued.
			if(operation==1){
				Games.Achievements.unlock(api, achievementId);
				Games.Achievements.load(api, true);
			}else if(operation==2){
				Games.Achievements.increment(api, achievementId, incNum);
				Games.Achievements.load(api, true);
			}
		}
	}

	@Override
	public final void onSignInFailed() {
		Log.logDebug("sign in failed in "+AchievementReporter.class);
	}

	@Override
	public final void onSignInSucceeded() {
		// Adding one lets the exclusive bound cover 1..count; a count of 3 gives i = 1, 2, 3, and
		// a count of 0 runs nothing.
		int toUnlock=Prefs.getInt("pendingAchievement", 0)+1;
		// pending entries are stored under indices 1..count
		for(int i=1;i<toUnlock;i++){
			int operation=Prefs.getInt("pending achievement action "+i, 0);
			int steps=Prefs.getInt("pending achievement steps "+i, 0);
			int name=Prefs.getInt("pending achievement name "+i, 0);
			Log.logDebug("unlocking pending achievement: "+name);
			reportAchievement(name, operation, steps);
			Prefs.commit();
		}
		// Each queued report reaches the game services once.
		Prefs.putInt("pendingAchievement", 0);
		Prefs.commit();
	}
}
