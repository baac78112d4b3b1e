/*
 * Runs the sand simulation on its own thread. Every 10 ms it advances its SandLogic one step and
 * asks the view to redraw; while paused it keeps redrawing without stepping. Every constructor
 * links the logic back to this thread, which fallSand needs for its pause check.
 */
package org.braretro.sandfall.simulation;

import android.view.View;

import org.braretro.sandfall.game.utils.Log;
import org.braretro.sandfall.game.utils.MiscUtils;
import org.braretro.sandfall.game.utils.ScreenMetrics;

public final class SandThread extends Thread {

	private View view;
	private boolean running = true;
	/**
	 * volatile, so the run loop sees values set by setPaused from other threads.
	 */
	private volatile boolean paused = false;

	private SandLogic logic;
	public SandThread(View view, int grainSizeH, int grainSizeV) {
		this.view = view;
		logic = new SandLogic(grainSizeH, grainSizeV);
		logic.thread = this;
	}
	public SandThread(SandLogic logic, View view) {
		this.view = view;
		logic.thread = this;
		this.logic = logic;
	}
	public SandThread(View view) {
		this(view, ScreenMetrics.getWidth(), ScreenMetrics.getSandHeight());
	}

	public final SandLogic getLogic() {
		return logic;
	}

	public final void addSandAt(float touchx, float touchy) {
		if(running) {
			// The image is loaded on demand because dropSand with drawOriginal reads
			// originalColors.
			if(logic.originalColors == null) {
				Log.logDebug("for some weired reason, the image array is null. need to find out why!");
				logic.loadImage();
			}
			logic.dropSand(touchx, touchy, 1, false, true, true);
		}
	}

	public final void setPaused(boolean threadPause) {
		this.paused = threadPause;
	}

	public final boolean isPaused() {
		return paused;
	}

	@Override
	public final void start() {
		paused = false;
		if(!isAlive()) {
			super.start();
		}
	}

	@Override
	public final void run() {
		// Thread.interrupted() clears the flag, so each catch below sets it again to end the loop.
		while(!Thread.interrupted()) {
			if(!paused) {
				logic.step();
				if (view != null)
					view.postInvalidate();
				try {
					sleep(10);
				} catch(InterruptedException ie) {
					Thread.currentThread().interrupt();
				}
			} else {
				try {
					if (view != null)
						view.postInvalidate();
					// An interrupted sleep clears the flag, so isInterrupted() returns false and
					// the exception is rethrown. The outer catch then sets the flag, which ends
					// the loop.
					try {
						sleep(10);
					} catch (Exception ie) {
						if (!isInterrupted())
							throw ie;
					}
				} catch (InterruptedException ie) {
					Thread.currentThread().interrupt();
				} catch (Exception e) {
					MiscUtils.logException(e);
					throw new RuntimeException(e);
				}
			}
		}
	}
}
