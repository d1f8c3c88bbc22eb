package com.alnebex.newyear;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

/**
 * Render loop started by GCanvas.surfaceCreated: while the view is on, paints one frame into the
 * holder's canvas, posts it and sleeps GMIDlet.sleepTime.
 */
class DrawThread extends Thread {
	boolean isViewOn;
	private GCanvas canvas;
	private SurfaceHolder holder;

	DrawThread(GCanvas canvas, SurfaceHolder holder) {
		this.canvas = canvas;
		this.holder = holder;
	}

	@Override
	public void run() {
		while (isViewOn) {
			Canvas g = holder.lockCanvas();
			// lockCanvas returns null while the surface is not ready: no frame is drawn, but the
			// sleep still runs.
			if (g != null) {
				// touches (UI.ctrlGame_*) are handled between frames, never in the middle of one
				try {
					synchronized (UI.class) {
						canvas.paint(g);
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// Posted even when paint throws, so the canvas is always unlocked.
					holder.unlockCanvasAndPost(g);
				}
			}
			try {
				Thread.sleep(GMIDlet.sleepTime);
			} catch (InterruptedException e) {
				// An interrupt ends the thread at once.
				return;
			}
		}
	}
}
