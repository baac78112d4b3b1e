/*
 * Scores a correct answer. It plays feedback 1, adds the raw score to the draw total and updates
 * achievements. It adds the stage score, floored at 4000, to the per-game total, the per-stage
 * total and the per-image record, then advances to the next image.
 */
package org.braretro.sandfall.game.activities;

import org.braretro.sandfall.R;
import org.braretro.sandfall.game.utils.AchievementReporter;
import org.braretro.sandfall.game.utils.Log;
import org.braretro.sandfall.game.utils.MiscUtils;
import org.braretro.sandfall.game.utils.Prefs;
import org.braretro.sandfall.simulation.SandLogic;
import org.braretro.sandfall.views.GameView;

final class StageScoreRunnable implements Runnable {
	private AnswerClickListener listener;
	private long score;
	/**
	 * Uses integer division: 12000 ms gives 12000/5000 = 2, times 5 = 10.
	 */
	private long timeBonus = Prefs.getLong("time_of_q", 0)/5000 * 5;
	/**
	 * Less sand used gives a higher base: bestScore 20 out of 100 cells gives 100 - 1500/100 = 85.
	 * It is read when the object is constructed.
	 */
	private int baseScore = 100 - 75*SandLogic.bestScore /TheGame.world.colorArray.length;
	
	StageScoreRunnable(AnswerClickListener listener) {
		this.listener = listener;
		// The field initializers run before this line, so a base of 85 and a bonus of 10 give 8500
		// - 500 = 8000.
		score = baseScore*100 - 50*timeBonus;
	}

	@Override
	public final void run() {
		try{
		TheGame.playFeedback(1);
		// The draw total gets the raw score, not the floored stage score.
		Prefs.putEncryptedLong("total score for draw", Prefs.getEncryptedLong("total score for draw", 0, true) + score, true);
		Prefs.commit();
		if (GameView.elapsedMillis <= 10000) {
			AchievementReporter.increment(
					R.string.fast_guesser_achievement, 1);
		}
		AchievementReporter.increment(R.string.good_guesser_achievement, 1);
		// A float percentage of cells: 10 of 200 cells gives 5, which counts as economical.
		float amountOfSandUsed = 100 * (float) SandLogic.bestScore
				/ (float) TheGame.world.colorArray.length;
		Log.verify();
		if (amountOfSandUsed <= 10) {
			AchievementReporter.increment(R.string.economical_achievement, 1);
		}
		// Floors the stage score, so a raw 3000 counts as 4000.
		long scoreForStage = Math.max(score, 4000);
		Log.verify();
		// Keyed by the current game name, which defaults to Pick the Place.
		String curGameKey = "stage score of " + Prefs.getString("curr game", "Pick the Place");
		Prefs.putEncryptedLong(curGameKey, Prefs.getEncryptedLong(curGameKey, 0, true)
				+ scoreForStage, true);
		Prefs.putLong("image"+listener.imageIndex, scoreForStage);
		Prefs.putLong("score for this stage", 
				scoreForStage + Prefs.getLong("score for this stage", 0));
		Prefs.commit();
		listener.game.advanceToNextImage();
		}catch (Exception e) { MiscUtils.logException(e); throw new RuntimeException(e);}
	}
}
