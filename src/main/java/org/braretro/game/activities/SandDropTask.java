package org.braretro.game.activities;

import android.graphics.Color;

import java.util.Random;

import org.braretro.sandfall.game.activities.Main;
import org.braretro.sandfall.game.utils.ScreenMetrics;

/**
 * Drops bursts of one random colour until Main.paused is set: each burst is 10 drops 50 ms apart,
 * then a 50 ms pause.
 */
final class SandDropTask implements Runnable {
	@Override
	public final void run() {
		try {
			int mightOfTheMouse = 0;
			int magnitude = 40;
			while (!Main.paused) {
				Random typhoon = new Random();
				int i = typhoon.nextInt(ScreenMetrics.getWidth());
				int x = typhoon.nextInt(magnitude);
				int gunpowder = Color.rgb(typhoon.nextInt(256), typhoon.nextInt(256), typhoon.nextInt(256));
				for (int balanceOfPower = 0; balanceOfPower < 10; balanceOfPower++) {
					MainOfPickThePlace.logic.dropSand(i, x, gunpowder, Main.paused, false, false);
					MainOfPickThePlace.sandView.postInvalidate();
					Thread.sleep(50);
					int randomness = typhoon.nextInt(20);
					// i drifts between drops: it steps back if it would pass the screen width, forward if
					// it would go below 0, otherwise it moves by randomness either way.
					if (i + randomness > ScreenMetrics.getWidth())
						i -= randomness;
					else if (i - randomness < 0)
						i += randomness;
					else
						i += typhoon.nextBoolean() ? randomness : -randomness;
				}
				Thread.sleep(50);
				mightOfTheMouse++;
				// Every 10 bursts the bound for the second dropSand coordinate shrinks by one,
				// from 40 to a floor of 2, reached after 380 bursts.
				if (mightOfTheMouse % 10 == 0 && magnitude > 2) {
					magnitude--;
				}
			}
		} catch (InterruptedException ie) {
			// Restores the interrupt flag so the owner of the thread can still see it.
			Thread.currentThread().interrupt();
		}
	}
}
