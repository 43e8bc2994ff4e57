/*
 * Runs the level-select world map. The constructor chooses ad visibility, resets the player and
 * Stats, and loads three layers (main, back, fore). It may also queue a rate dialog. Each update
 * frame either auto-moves the player, switches to a new PlayScreen once the player enters a level,
 * or feeds touch and key input to the PlayerController and steps sprites, entities, collisions and
 * the background. render draws the layers with level labels and blinking hints. The static
 * firstVisit and selectedLevel outlive each instance and steer ads, hints and the start position
 * of the next visit.
 */
package com.syveria.sario.rate;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.insen.sffpi.core.Assets;
import com.insen.sffpi.core.Globals;
import com.insen.sffpi.core.MapLoader;
import com.insen.sffpi.core.Renderer;
import com.insen.sffpi.core.SarioGame;
import com.insen.sffpi.core.Settings;
import com.insen.sffpi.core.Sounds;
import com.insen.sffpi.core.map.Sprite;
import com.insen.sffpi.core.map.Level;
import com.syveria.engine.Bounds;
import com.syveria.engine.GameEngine;
import com.syveria.engine.Screen;
import com.syveria.engine.TileInfo;
import com.syveria.engine.ui.GameActivity;
import com.syveria.sario.game.entities.Cloud;
import com.syveria.sario.model.base.Entity;
import com.syveria.sario.game.player.PlayerController;
import com.syveria.sario.model.player.Stats;
import com.syveria.sario.util.Platform;

import java.io.IOException;
import java.util.List;

// Class for the Level Selection Screen
public class LevelSelectScreen extends Screen {

	/**
	 * Draws straight into the activity's shared buffer bitmap, which drawOverlay also uses for its
	 * width and height.
	 */
	private Canvas canvas;

	private Renderer renderer;
	private MapLoader mapLoader;
	/**
	 * Static, so it lasts across instances; it is cleared only when a level is entered or back is
	 * pressed, and it drives ads, hints and the start position.
	 */
	public static boolean firstVisit = true;
	/**
	 * One-based number of the last level entered, with 0 meaning none yet; loadMap uses it for the
	 * start x and RetryScreen compares it with the unlocked count.
	 */
	public static int selectedLevel = 0;

	private Level mainMap;
	private Level backMap;
	private Level foreMap;

	/**
	 * update does nothing while this is true; it is set once the PlayScreen is shown, so this
	 * screen stops stepping afterwards.
	 */
	private boolean loading;

	private PlayerController playerController = new PlayerController();

	/**
	 * Passed as the step value to every sprite, entity, background, controller and animator
	 * update, in place of the frame's deltaTime.
	 */
	private int scrollSpeed = 20;

	Bitmap buffer;

	/**
	 * One frame counter shared by both hint blocks in drawOverlay.
	 */
	private int blinkCounter = 0;

	/**
	 * Sized to the level count here, then replaced in loadMap by one x position per map entity.
	 */
	private int[] levelX = new int[Settings.levelCount];

	/**
	 * Blocks onBack from leaving once a level has been picked.
	 */
	private boolean levelChosen = false;

	public LevelSelectScreen(GameEngine engine) {
		super(engine);
		
		Globals.enterLevelSelect();
		System.out.println("WorldScreen wird geladen");
		// Ads stay hidden only on a first visit where all levels or just the first one are
		// unlocked, the two cases in which drawOverlay shows a hint.
		if((firstVisit && Settings.unlockedLevels == Settings.levelCount) || (Settings.unlockedLevels == 1 && firstVisit)){
			((GameActivity) engine).hideAds();
		} else {
			((GameActivity) engine).showAds();
		}

		// Clears any movement or jump left held so the player starts the map standing still.
		playerController.stopMoving();
		playerController.stopJumping();

		playerController.setLevelSelectMode(true);
		Stats.reset();

		// Switched back off in updateLevelSelect when a level is chosen.
		Assets.setWorldMapMode(true);

		buffer = ((GameActivity) engine).getBuffer();
		canvas = new Canvas(buffer);

		Sounds.playMusic();

		loadMap();

		// loadMap already ends with this flag false; it must be false here or update would skip
		// every frame.
		loading = false;

		// (int)(Math.random() * 5 + 1) yields 1 to 5, so an unrated player sees the dialog on
		// about one visit in five.
		if (!Settings.rated && (int) (Math.random() * 5 + 1) == 1) {
			showRateDialog();
		} 
	}


	/**
	 * Maps one touch to a key code by screen zone and sends it to the controller as a key press or
	 * release. If no zone matches, keyCode is left as TileInfo sets it.
	 */
	private void handleTouch(Bounds e) {
		TileInfo tileInfo = new TileInfo();

		// isInside uses exclusive bounds, so the first zone covers 6 to 51 (left) and the second
		// covers 61 to 208 (right). The last zone runs from width - 52 to width - 7 (jump).
		if (isInside(e, 5, -1, 48, engine.getHeight())) {
			tileInfo.keyCode = PlayerController.KEY_LEFT;
		} else if (isInside(e, 60, -1, 150, engine.getHeight())) {
			tileInfo.keyCode = PlayerController.KEY_RIGHT;
		} else if (isInside(e, engine.getWidth() - 53, -1, 48,
				engine.getHeight())) {
			tileInfo.keyCode = PlayerController.KEY_JUMP;
		}

		// Verschieben
		// -------------------------------------------------------------------------------------------
		if (e.action == MotionEvent.ACTION_MOVE) {

			// Inside the two left zones a drag presses that key. Elsewhere, left
			// of width - 108, it stops both moving and jumping.
			if (isInside(e, 5, -1, 48, engine.getHeight())) {
				tileInfo.keyCode = PlayerController.KEY_LEFT;
				playerController.onKeyDown(tileInfo);
			}

			else if (isInside(e, 60, -1, 150, engine.getHeight())) {
				tileInfo.keyCode = PlayerController.KEY_RIGHT;
				playerController.onKeyDown(tileInfo);
			}

			// Stoppen

			else if (e.x < engine.getWidth() - 108) {
				System.out.println("Stoppe Drag Steuerung");
				playerController.stopMoving();
				playerController.stopJumping();
			}

		}
		// -------------------------------------------------------------------------------------------

		if (e.action == MotionEvent.ACTION_DOWN) {
			// A press or release goes to the key matched by the zone checks above.
			playerController.onKeyDown(tileInfo);
		} else if (e.action == MotionEvent.ACTION_UP) {
			playerController.onKeyUp(tileInfo);
		}

	}

	/**
	 * Three paths per frame: auto-move toward the map edge, entering the chosen level, or a normal
	 * input and simulation step. touchEvents holds Bounds objects and may be null or empty.
	 */
	private void updateLevelSelect(List touchEvents, float deltaTime) {

		if (!playerController.autoMove) {

			if (playerController.levelEntered) {

				// The level is found by an exact match of player x with an entity x, so index i
				// gives level i + 1. If nothing matches, selectedLevel keeps its old value but the
				// PlayScreen is still opened.
				for (int i = 0; i < levelX.length; i++) {
					if (playerController.getX() == levelX[i]) {
						selectedLevel = i + 1;

						System.out.println("Level" + selectedLevel
								+ " wurde ausgewählt");
						firstVisit = false;
						Assets.setWorldMapMode(false);
						levelChosen = true;
						break;
					}
				}

				// The new PlayScreen is also kept in Globals, where StartLevelListener later
				// restarts it from the retry screen.
				Globals.playScreen = new PlayScreen(engine);
				((GameActivity) engine).showScreen(Globals.playScreen);
				playerController.levelEntered = false;
				// Setting loading stops update from running this screen again once the PlayScreen
				// has been shown.
				loading = true;

				return;

			}

			else {

				if (!playerController.autoMove && touchEvents != null && touchEvents.size() > 0) {
					int size = touchEvents.size();
					for (int i = 0; i < size; i++) {
						Bounds touch = (Bounds) touchEvents.get(i);
						handleTouch(touch);
					}
				}

				// Key events arrive as TileInfo objects, the same type handleTouch builds, so both
				// reach the controller the same way.
				List keyEvents = engine.getInput().getKeyEvents();
				if (!playerController.autoMove && keyEvents != null && keyEvents.size() > 0) {
					int size = keyEvents.size();
					for (int i = 0; i < size; i++) {
						TileInfo key = (TileInfo) keyEvents.get(i);
						if (key.action == KeyEvent.ACTION_UP) {
							playerController.onKeyUp(key);
						}

						else if (key.action == KeyEvent.ACTION_DOWN) {
							playerController.onKeyDown(key);
						}

					}
				}

				// -----------------------------------------------------------------------------------------------

				for (Sprite t : mainMap.getSprites()) {
					t.getContacts().clear();
					t.update(scrollSpeed);
				}

				for (Sprite t : backMap.getSprites()) {
					t.getContacts().clear();
					t.update(scrollSpeed);
				}

				for (Sprite t : foreMap.getSprites()) {
					t.getContacts().clear();
					t.update(scrollSpeed);
				}

				// Size is read again on each pass, so the loop follows the list as it changes.
				// Clouds are updated and checked against the player but take no part in
				// entity-to-entity collisions. Every other entity has collide called against each
				// active entity in the list.
				for (int i = 0; i < mainMap.getActiveEntities().size(); i++) {

					Entity m = mainMap.getActiveEntities().get(i);

					// Wolken werden nicht beeinflusst

					if (!(m instanceof Cloud)) {

						m.update(mainMap, scrollSpeed);
						
						playerController.checkCollision(mainMap, m);

						for (Entity n : mainMap.getActiveEntities()) {
							m.collide(n);
						}
					} else {
						m.update(mainMap, scrollSpeed);
						playerController.checkCollision(mainMap, m);

					}

				}

				if (mainMap.background != null) {

					mainMap.background.scroll(scrollSpeed);
				}

				// Entities spawned during this frame join the entity list only after the loops
				// above, and the pending list is then emptied so none are added twice.
				for (Entity m : mainMap.getNewEntities()) {
					mainMap.getEntities().add(m);
				}
				mainMap.getNewEntities().clear();

				// The player is stepped after all entities, so it sees this frame's entity
				// positions.
				playerController.update(mainMap, scrollSpeed);

				Cloud.animator.advance(scrollSpeed);

				// Both per-frame lists are emptied here, so the next frame begins with no active
				// entities or visible tiles left over.
				mainMap.getActiveEntities().clear();
				mainMap.getVisibleTiles().clear();

				// -----------------------------------------------------------------------------------------------

			}

		} else {

			// Check if it reached the border of the level
			if (playerController.getScrollX() >= Renderer.toPixels(mainMap.getWidth())) {
				playerController.autoMove = false;
			}

			playerController.updateAutoMove(mainMap, scrollSpeed, true);

		}

	}

	/**
	 * Both limits are exclusive and the far edge is x + w - 1. For example, (5, 48) matches 6 to
	 * 51.
	 */
	private boolean isInside(Bounds e, int x, int y, int w, int h) {

		// With y = -1 and h equal to the engine height, as handleTouch passes them, the vertical
		// test accepts 0 to height - 2.
		return (e.x > x && e.x < (x + w - 1)
				&& e.y > y && e.y < (y + h - 1));

	}

	/**
	 * Draws the three layers, then one label per unlocked level every 80 px from levelX[0] + 8 at
	 * y 80. For example, if levelX[0] is 64, level 2's label sits at x 152. Needs at least one map
	 * entity for levelX[0].
	 */
	private void drawOverlay() {
		renderer.render(canvas, mainMap, backMap, foreMap, buffer.getWidth(),
				buffer.getHeight());
		
		for (int i = 0; i < Settings.unlockedLevels; i++) {
			Renderer.drawText(canvas, "Level" + (i + 1), levelX[0] + 8 + (i * 80), 80, 0, 0);
		}
		// The counter climbs once per frame; text shows from 100 through 250, then the counter
		// resets, so the message is visible for about 151 of every 250 frames.
		if (firstVisit && Settings.unlockedLevels == Settings.levelCount) {
			blinkCounter += 1;
			if (blinkCounter >= 100) {
				Renderer.drawCenteredText(canvas,
						"MORE LEVELS COMMING SOON WITH UPDATES...",
						buffer.getWidth() / 2, 7, 0, 0);
				Renderer.drawCenteredText(canvas,
						"PLEASE DONT DELETE SUPER MAX ADVENTURE AND WAIT",
						buffer.getWidth() / 2, 23, 0, 0);
				Renderer.drawCenteredText(canvas,
						"-> RATE US ***** FOR MORE LEVELS :)",
						buffer.getWidth() / 2, 39, 0, 0);
			}
			if (blinkCounter == 250) {
				blinkCounter = 0;
			}
		}
		
		// Uses the same 250-frame blink cycle as the block above, with a single line at y 25.
		if (Settings.unlockedLevels == 1 && firstVisit) {
			blinkCounter += 1;
			if (blinkCounter >= 100) {
				Renderer.drawCenteredText(canvas,
						"JUMP TO THE STAR AND RESCUE HIS FRIENDS",
						buffer.getWidth() / 2, 25, 0, 0);
			}
			if (blinkCounter == 250) {
				blinkCounter = 0;
			}
		}

	}

	@Override
	public void pause() {

	}

	@Override
	public void update(float deltaTime) {

		// Input and simulation are skipped while the activity reports busy or a level switch is in
		// progress.
		if (!((GameActivity) engine).isBusy() && !loading) {
			@SuppressWarnings({ "rawtypes" })
			List events = engine.getInput().getTouchEvents();
			updateLevelSelect(events, deltaTime);
		}
	}

	@Override
	public void resume() {

		// Music resumes only when the player is not auto-moving.
		if (!playerController.autoMove) {

			Sounds.playMusic();
		}

	}

	@Override
	public void render(float deltaTime) {

		drawOverlay();

	}

	@Override
	public void dispose() {

	}

	@Override
	public void onBack() {

	
		// Cleared on every back press, even when the screen change below is blocked, so the
		// first-visit hints and ad choice end here.
		firstVisit = false;
		// Leaving is refused while the player moves or after a level has been chosen.
		if (!playerController.isMoving() && !levelChosen) {
			
			System.out.println("BackPress im WorldScreen");
			Sounds.playClick();
			((GameActivity) engine).showScreen(new MenuScreen(engine));
		}

	}

	/**
	 * Loads the tileset and the three map layers, places the player, and fills levelX from the
	 * main map's entities. Start x: 48 when one or all levels are unlocked, else unlocked * 80 -
	 * 16. A chosen level overrides that, and a fresh unlock-all on a first visit overrides both.
	 * For example, 3 unlocked gives 224, and selectedLevel 2 gives 144. On IOException a message
	 * is printed and fields keep whatever was assigned before the failure.
	 */
	public void loadMap() {
		
		loading = true;
		
		try {

			this.mapLoader = new MapLoader(((GameActivity) engine));
			this.renderer = new Renderer();
			renderer.setShowGrid(false);
			renderer.setShowBounds(false);

			this.renderer.setTileset(Assets.getBitmap(Platform.getTilesetPath()));

			// The main layer file is picked by the unlocked count, so 3 unlocked loads
			// levelauswahlmap3.txt.
			mainMap = mapLoader.loadMap("maps/levelauswahlmaps/levelauswahlmap" + Settings.unlockedLevels
					+ ".txt");
			backMap = mapLoader.loadLayer("maps/levelauswahlmaps/levelauswahlmapBack.txt");
			foreMap = mapLoader.loadLayer("maps/levelauswahlmaps/levelauswahlmapFore.txt");

			int startX = 0;

			if (Settings.unlockedLevels == 1 || Settings.unlockedLevels == Settings.levelCount) {
				startX = 48;
			} else {
				startX = (Settings.unlockedLevels * 80) - 16;
			}

			if (selectedLevel != 0) {
				startX = (selectedLevel * 80) - 16;
			}

			if (Globals.levelsUnlocked && firstVisit) {

				startX = (Settings.unlockedLevels * 80) - 16;
			}

			playerController.setX(startX);
			playerController.setY(0.0F);
			mainMap.setPlayer(playerController);

			// Rebuilt in entity list order, so updateLevelSelect's index i stands for level i + 1.
			levelX = new int[mainMap.getEntities().size()];
			for (int i = 0; i < mainMap.getEntities().size(); i++) {
				levelX[i] = (int) mainMap.getEntities().get(i).getX();
			}

		} catch (IOException ex) {
			System.out.println("Invalid Map in WorldScreen.");
		}

		loading = false;
		
	}
	
	/**
	 * Runs a RateDialog on the Android UI thread through the game instance, since this screen is
	 * updated outside it.
	 */
	public void showRateDialog(){
		System.out.println("RATE US DIALOG");
		SarioGame.instance.runOnUiThread(new RateDialog(this));
	}

}
