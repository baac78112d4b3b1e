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
			int bursts = 0;
			int magnitude = 40;
			while (!Main.paused) {
				Random random = new Random();
				int x = random.nextInt(ScreenMetrics.getWidth());
				int y = random.nextInt(magnitude);
				int color = Color.rgb(random.nextInt(256), random.nextInt(256), random.nextInt(256));
				for (int drop = 0; drop < 10; drop++) {
					MainOfPickThePlace.logic.dropSand(x, y, color, Main.paused, false, false);
					MainOfPickThePlace.sandView.postInvalidate();
					Thread.sleep(50);
					int randomness = random.nextInt(20);
					// x drifts between drops: it steps back if it would pass the screen width, forward if
					// it would go below 0, otherwise it moves by randomness either way.
					if (x + randomness > ScreenMetrics.getWidth())
						x -= randomness;
					else if (x - randomness < 0)
						x += randomness;
					else
						x += random.nextBoolean() ? randomness : -randomness;
				}
				Thread.sleep(50);
				bursts++;
				// Every 10 bursts the bound for the second dropSand coordinate shrinks by one,
				// from 40 to a floor of 2, reached after 380 bursts.
				if (bursts % 10 == 0 && magnitude > 2) {
					magnitude--;
				}
			}
		} catch (InterruptedException ie) {
			// Restores the interrupt flag so the owner of the thread can still see it.
			Thread.currentThread().interrupt();
		}
	}
}
