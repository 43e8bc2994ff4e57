/*
 * Runs the game's screen loop. All drawing goes into one fixed 480×320 bitmap, and GameView
 * stretches it over the window on each invalidate, so screens work only in buffer pixels. One call
 * to run is one frame: measure the elapsed time, swap input, update, render, invalidate, then post
 * itself again 20 ms later while running. onResume starts that chain and onPause stops it. Touch
 * coordinates are scaled from view pixels to buffer pixels, and the back key goes straight to the
 * screen instead of into input.
 */
package com.syveria.engine.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.syveria.engine.Drawer;
import com.syveria.engine.GameEngine;
import com.syveria.engine.Input;
import com.syveria.engine.Screen;

/**
 * Runs the screens: a full-screen landscape view that shows the 480×320 buffer scaled, turns
 * touches and keys into input, and a frame loop on the main looper about every 20 ms.
 */
public abstract class GameActivity extends Activity implements GameEngine, Runnable {

	private static final int FRAME_MS = 20;

	private final Bitmap buffer = Bitmap.createBitmap(480, 320, Bitmap.Config.ARGB_8888);
	private final CanvasDrawer drawer = new CanvasDrawer(buffer);
	private final Input input = new Input();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private View view;
	private Screen screen;
	private boolean running;
	/**
	 * True while the window lacks focus. The loop keeps running, and screens can read this flag
	 * through isBusy.
	 */
	private boolean busy;
	private long lastFrame;

	protected abstract Screen getStartScreen();

	public abstract void showAds();

	public abstract void hideAds();

	public abstract void showInterstitial();

	public abstract void requestRemoveAds();

	public abstract void requestExtraLife(boolean restart);

	public abstract void requestSkipLevel();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		view = new GameView();
		setContentView(view);
		view.requestFocus();
		// The start screen is created here but not resumed yet. onResume, which always follows
		// onCreate, resumes it.
		screen = getStartScreen();
	}

	@Override
	protected void onResume() {
		super.onResume();
		screen.resume();
		running = true;
		lastFrame = SystemClock.uptimeMillis();
		// The first frame runs 20 ms after resuming. lastFrame is reset so the time spent paused
		// is not counted into that frame's deltaTime.
		handler.postDelayed(this, FRAME_MS);
	}

	@Override
	protected void onPause() {
		super.onPause();
		running = false;
		// Removes any frame already posted, so no update or render runs while the activity is
		// paused.
		handler.removeCallbacks(this);
		screen.pause();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		busy = !hasFocus;
	}

	@Override
	public void run() {
		long now = SystemClock.uptimeMillis();
		// deltaTime is in seconds and includes any delay in the looper. A frame run 35 ms after
		// the previous one gets 0.035.
		float deltaTime = (now - lastFrame) / 1000.0f;
		lastFrame = now;
		// Input is swapped before update, so the screen sees every event queued since the previous
		// frame.
		input.nextFrame();
		screen.update(deltaTime);
		screen.render(deltaTime);
		view.invalidate();
		if (running) {
			// The next frame is posted 20 ms after this one finishes, so frames run less often
			// than 50 per second by however long each frame takes.
			handler.postDelayed(this, FRAME_MS);
		}
	}

	@Override
	public void setScreen(Screen next) {
		// The old screen is paused and disposed before the new one resumes. A switch made during
		// update makes the new screen render in that same frame, because run reads the screen
		// field again for render.
		screen.pause();
		screen.dispose();
		next.resume();
		screen = next;
	}

	public void showScreen(Screen next) {
		setScreen(next);
	}

	public Screen getScreen() {
		return screen;
	}

	public boolean isBusy() {
		return busy;
	}

	public void openLink(String uri) {
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
	}

	public Bitmap getBuffer() {
		return buffer;
	}

	@Override
	public int getWidth() {
		return buffer.getWidth();
	}

	@Override
	public int getHeight() {
		return buffer.getHeight();
	}

	@Override
	public Drawer getDrawer() {
		return drawer;
	}

	@Override
	public Input getInput() {
		return input;
	}

	private class GameView extends View {

		private final Rect target = new Rect();

		GameView() {
			super(GameActivity.this);
			setFocusable(true);
			setFocusableInTouchMode(true);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			target.set(0, 0, getWidth(), getHeight());
			// A null source draws the whole buffer. The target is the full view size, so the image
			// takes the window's aspect ratio.
			canvas.drawBitmap(buffer, null, target, null);
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			// Scales view pixels to buffer pixels: on a view 1920 wide, x 960 becomes 240. Before
			// layout, when the view size is zero, the scale stays 1.
			float scaleX = getWidth() > 0 ? buffer.getWidth() / (float) getWidth() : 1;
			float scaleY = getHeight() > 0 ? buffer.getHeight() / (float) getHeight() : 1;
			int masked = event.getActionMasked();
			// Pointer-down counts as ACTION_DOWN. Every other action except move, including
			// pointer-up and cancel, counts as ACTION_UP.
			int action = masked == MotionEvent.ACTION_MOVE ? MotionEvent.ACTION_MOVE
					: masked == MotionEvent.ACTION_DOWN || masked == MotionEvent.ACTION_POINTER_DOWN ? MotionEvent.ACTION_DOWN
					: MotionEvent.ACTION_UP;
			// A move reports every pointer, since one move event carries all of them. A down or up
			// reports only the pointer it belongs to.
			int first = action == MotionEvent.ACTION_MOVE ? 0 : event.getActionIndex();
			int last = action == MotionEvent.ACTION_MOVE ? event.getPointerCount() - 1 : first;
			for (int i = first; i <= last; i++) {
				input.addTouch(action, (int) (event.getX(i) * scaleX), (int) (event.getY(i) * scaleY));
			}
			return true;
		}

		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				// Back is handled at once, outside the frame loop, and its key-up is dropped, so
				// it never appears in input.
				screen.onBack();
			} else {
				input.addKey(keyCode, KeyEvent.ACTION_DOWN);
			}
			return true;
		}

		@Override
		public boolean onKeyUp(int keyCode, KeyEvent event) {
			if (keyCode != KeyEvent.KEYCODE_BACK) {
				input.addKey(keyCode, KeyEvent.ACTION_UP);
			}
			return true;
		}
	}
}
