/*
 * Sends the player's scores to leaderboards. submitScores refills a map from stage keys to
 * encrypted leaderboard ids and encrypts the given stage to look up its board. While the game
 * helper reports a signed-in player, it sends the stored stage score to that board and the
 * decrypted total score to the board for stageKey4. sendScore decrypts the id and calls
 * submitScore through reflection with the helper's api client. Failures are logged, never thrown.
 */
package org.braretro.sandfall.game.utils;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.braretro.sandfall.game.activities.SandGameActivity;

public class ScoreSubmitter
{
	public static long stageScore;

	private static Map<String, String> leaderboardIds = new HashMap<String, String>();

	public static void submitScores(String stage)
	{
		// Refilled on every call. The lookup by encryptedStage finds a board only when
		// encryptWithPassphrase gives exactly the same text for a stage every time.
		leaderboardIds.put(AnswerTypes.stageKey1, AnswerTypes.leaderboardId1);
		leaderboardIds.put(AnswerTypes.stageKey2, AnswerTypes.leaderboardId2);
		leaderboardIds.put(AnswerTypes.stageKey3, AnswerTypes.leaderboardId3);
		leaderboardIds.put(AnswerTypes.stageKey4, AnswerTypes.leaderboardId4);
		leaderboardIds.put(AnswerTypes.stageKey5, AnswerTypes.leaderboardId5);
		leaderboardIds.put(AnswerTypes.stageKey6, AnswerTypes.leaderboardId6);
		leaderboardIds.put(AnswerTypes.stageKey7, AnswerTypes.leaderboardId7);
		leaderboardIds.put(AnswerTypes.stageKey8, AnswerTypes.leaderboardId8);

		String encryptedStage = AesCrypto.encryptWithPassphrase(stage);
		long scoreForThisStage = Prefs.getLong("score for this stage", 0);
		// The total score is stored encrypted, under a key with its line breaks removed first.
		long totalScore = Prefs.getEncryptedLong(AnswerTypes.encryptedScoreKey.replace("\n", ""), 0, true);

		if(SandGameActivity.currentInstance.getGameHelper() != null && SandGameActivity.currentInstance.getGameHelper().isSignedIn())
		{
			if(MiscUtils.isDeviceAllowed())
				Log.verify();

			sendScore(leaderboardIds.get(encryptedStage), scoreForThisStage);
			sendScore(leaderboardIds.get(AnswerTypes.stageKey4), totalScore);
		}
		else
		{
			MiscUtils.isDeviceAllowed();
			Log.verify();
		}

		AesCrypto.decryptWithPassphrase(leaderboardIds.get(encryptedStage));

		Log.verify();
		Log.verify();
		Log.verify();

		Prefs.commit();
	}

	private static void sendScore(String stageID, long score)
	{
		try
		{
			Log.verify();
			String id = AesCrypto.decryptWithPassphrase(stageID);

			// The score is submitted only when isDeviceAllowed returns false; on a matching test
			// device nothing is sent.
			if(!MiscUtils.isDeviceAllowed())
			{
				try
				{
					Log.verify();

					// the leaderboard client is looked up by reflection
					Class<?> c = Class.forName(AesCrypto.decryptWithPassphrase(AnswerTypes.reflectionClassName));
					// The method is found by name, with parameters of the api client class, String
					// and long. It is invoked on a fresh instance made through the no-argument
					// constructor.
					Method method = c.getMethod("submitScore", Class.forName(AesCrypto.decryptWithPassphrase(AnswerTypes.reflectionParamClassName)), String.class, long.class);
					method.invoke(c.newInstance(), SandGameActivity.currentInstance.getGameHelper().getApiClient(), id, score);
				}
				catch(Exception ex)
				{
					ScoreSubmitter.class.toString();
					MiscUtils.logException(ex);
				}
			}
			else
			{
				Log.verify();
			}
		}
		catch(Exception ex)
		{
			ScoreSubmitter.class.toString();
			MiscUtils.logException(ex);
		}
	}
}
