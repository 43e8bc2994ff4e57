/*
 * Runs one level. loadLevel reads the map, background and foreground layers for
 * LevelSelectScreen.selectedLevel, and update and render then dispatch on state each frame. While
 * running, updateRunning counts down the time limit and routes touch zones and key events to the
 * shared Globals.player. It also steps sprites and entities, and leaves for RetryScreen,
 * LevelClearedScreen or the game-over state. While paused, any touch resumes. Interstitial ads are
 * rolled at each start and fired either by the clock or by a count of fire-button presses.
 */
package com.syveria.sario.rate;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.insen.sffpi.core.Sounds;
import com.insen.sffpi.core.Globals;
import com.insen.sffpi.core.MapLoader;
import com.insen.sffpi.core.Renderer;
import com.insen.sffpi.core.SarioGame;
import com.insen.sffpi.core.map.Level;
import com.insen.sffpi.core.map.Sprite;
import com.syveria.engine.Bounds;
import com.syveria.engine.Drawer;
import com.syveria.engine.GameEngine;
import com.syveria.engine.Screen;
import com.syveria.engine.TileInfo;
import com.syveria.engine.ui.GameActivity;
import com.syveria.sario.model.base.Entity;
import com.syveria.sario.game.entities.Cloud;
import com.syveria.sario.game.player.PlayerController;
import com.syveria.sario.model.player.Stats;

import java.io.IOException;
import java.util.List;

public class PlayScreen extends Screen{

	public static Level currentLevel;
	/**
	 * Slot 0 holds the main level, 1 the background layer and 2 the foreground layer; restartLevel
	 * copies them back only when restoreLevels is set.
	 */
	public static Level savedLevels[] = new Level[3];
	public static String message = "";
	/**
	 * Static, so it survives between PlayScreen instances. exitToMenu clears it, and while it is
	 * set, input and the countdown are ignored.
	 */
	public static boolean paused;
	
	private Level backgroundLayer;
	private Level foregroundLayer;
	private Renderer mapRenderer;
	private MapLoader levelLoader;
	private boolean hudHidden;
	/**
	 * Seconds after the roll at which the time ad fires, measured against the clock value stored
	 * in timeAdStartSeconds.
	 */
	private int timeAdDelay;
	private int fireAdDelay;
	private int timeAdStartSeconds;
	/**
	 * The next clock value at which drawTimer plays a tick. It is reset to startSeconds on every
	 * load or restart.
	 */
	private int secondsLeft;
	private int fireAdCounter;
	public GameState state = GameState.Running;
	/**
	 * Milliseconds of the current frame, derived from deltaTime. Entities, the trigger and the
	 * player step by it, while sprites use a fixed 20.
	 */
	private int frameTimeMs = 20;
	/**
	 * Strength of the dark overlay after a death. It starts at 6 and decays each frame, and onBack
	 * is ignored while it is above zero.
	 */
	private float fadeLevel = 0.0f;
	private boolean cameraIntro = true;
	private boolean restoreLevels = false;
	private float timeLeft = 0.0f;
	private final int startSeconds = 30;
	private boolean timeAdActive = false;
	private boolean fireAdActive = false;
	/**
	 * Set by touches in the movement zones and read by pause() to decide whether leaving the
	 * activity also pauses the game.
	 */
	public boolean pauseRequested = false;
	
	private Canvas screenCanvas;
	private Bitmap screenBitmap;
	private Drawer overlay;

	public PlayScreen(GameEngine engine) {
		super(engine);
		Globals.onGameStarted();
		screenBitmap = ((GameActivity)engine).getBuffer();
		// The canvas wraps the activity's back buffer, so everything drawn through screenCanvas
		// lands on the bitmap the activity shows.
		screenCanvas = new Canvas(screenBitmap);
		overlay = engine.getDrawer();
		
		if(Globals.player == null){
			// The player is created once and then reused, with loadLevel resetting it rather than
			// replacing it.
			Globals.player = new PlayerController();
		}
		
		loadLevel();
		state = GameState.Running;
	}

	/**
	 * A press sends onKeyDown, a release onKeyUp, and a drag runs the handling below. Each zone
	 * spans the screen's height.
	 */
	private void handleTouch(Bounds touch){
		
		TileInfo input = new TileInfo();

		// on-screen buttons are mapped to key codes
		if(isTouchInside(touch, 5, -1, 48, engine.getHeight())){
			input.keyCode = PlayerController.KEY_LEFT;
		}else if(isTouchInside(touch, 60, -1, 150, engine.getHeight())){
			input.keyCode = PlayerController.KEY_RIGHT;
			pauseRequested = true;
				
		}else if(isTouchInside(touch, engine.getWidth() - 108, -1, 48, engine.getHeight())){
			input.keyCode = PlayerController.KEY_FIRE;
			tickFireAd();
		}else if(isTouchInside(touch, engine.getWidth() - 53, -1, 48, engine.getHeight())){
			input.keyCode = PlayerController.KEY_JUMP;
						
		}
		
		// On a drag, the two left buttons send onKeyDown again. A drag anywhere left of the
		// right-hand buttons ends drag control.
		if(touch.action == MotionEvent.ACTION_MOVE){
			// On a drag, the left zone marks pauseRequested again, while the right zone set it
			// above already.
			if(isTouchInside(touch, 5, -1, 48, engine.getHeight())){
				input.keyCode = PlayerController.KEY_LEFT;
				Globals.player.onKeyDown(input);
				pauseRequested = true;
			}else if(isTouchInside(touch, 60, -1, 150, engine.getHeight())){
				input.keyCode = PlayerController.KEY_RIGHT;
				Globals.player.onKeyDown(input);			
			}else if(touch.x < engine.getWidth() - 108){
				//Touch Screen
				System.out.println("Stoppe Drag Steuerung");
				Globals.player.stopMoving();
				Globals.player.stopJumping();
			}
		}
		
		// A touch outside every zone still sends the event with whatever key code TileInfo starts
		// with.
		if(touch.action == MotionEvent.ACTION_DOWN){
			Globals.player.onKeyDown(input);
		}else if(touch.action == MotionEvent.ACTION_UP){
			Globals.player.onKeyUp(input);
		}	
	}
	
	private void updatePaused(List events, float deltaTime){
		if(events.size() > 0){
			System.out.println("Pause Weg");
			paused = false;
			Sounds.playPauseSound();
			Sounds.playMusic();
			this.state = GameState.Running;
			cameraIntro = false;
			// The events are cleared before the catch-up update, so the touch that resumed the
			// game does not also press a button.
			events.clear();
			updateRunning(events, 0.0f);
			render(0.0f);
			return;
		}
		// Runs on each paused frame no touch ends, with a zero delta: the timer and input stay frozen, but
		// sprites still advance by a fixed 20.
		updateRunning(events, 0.0f);
	}
    private boolean isTouchInside(Bounds b, int x, int y, int w, int h){
		
		// All four comparisons are strict, so a touch exactly on a zone edge or one pixel inside
		// its far edge misses.
		return  (b.x  > x    &&   
				b.x  < x + w - 1    &&
				b.y > y   &&
				b.y  < y + h - 1
				);
		}
	private void updateRunning(List events, float deltaTime){
		
		// This fires once: with a roll at a clock reading of 120 and a delay of 5, the
		// interstitial appears when Stats reads 115.
		if(timeAdActive && Stats.getTime() == timeAdStartSeconds - timeAdDelay){
			System.out.println("START TIME AD");
			timeAdActive = false;
			((GameActivity)engine).showInterstitial();
		}
		
		// For example, a 0.016 s frame gives 16 ms. A zero delta from the paused path gives 0,
		// which freezes entities and the player.
		frameTimeMs = (int)(deltaTime * 1000.0f);
		
		if(cameraIntro){
			// The intro ends once the player has reached y 140 or has almost no vertical speed;
			// until then moveIntro moves the player.
			if(Globals.player.getY() >= 140.0f || Math.abs(Globals.player.getVelocityY()) <= 0.001){
				// Camera Intro hat Intro Position erreicht
				cameraIntro = false;
				fadeLevel = 0.0f;
			}else{
				Globals.player.moveIntro(currentLevel, frameTimeMs, true);
			}
		}
		
		// Player stirbt durch Fall
		if(!Globals.player.isAlive() && ((int)Globals.player.getY() / Renderer.TILE > Globals.player.getViewBottom() + Globals.player.getOffsetY() || (int)Globals.player.getY() / Renderer.TILE > currentLevel.getHeight())){
			// With a life left, the player is respawned at the level's spawn point. The tile
			// coordinates are converted to pixels and raised by the player's offset, and
			// RetryScreen takes over; otherwise render switches to game over.
			if(Globals.player.getLives() >= 1){
				// (int)(random*3+1) gives 1 to 3, so this calls showInterstitial two times in three.
				if((int)(Math.random() * 3 + 1) != 1)((GameActivity)engine).showInterstitial();
				fadeLevel = 6.0f;
				Globals.player.reset();
				Point spawnPoint = currentLevel.getSpawnPoint();
				Globals.player.setX(Renderer.toPixels(spawnPoint.x));
				Globals.player.setY(Renderer.toPixels(spawnPoint.y) - Globals.player.getOffsetY());
				engine.setScreen(new RetryScreen(engine, spawnPoint.x));
			}else{
				state = GameState.GameOver;
			}
		}
		
		if((Globals.player.levelCompleted)){
			// level completed: the remaining time is counted into the score
			message = "";
			// Remaining time is drained one second per frame at 20 points each. With 12.4 s left,
			// 12 frames score 240 points and the following frames finish the level.
			if(timeLeft > 0.0f){
				timeLeft -= 1.0f;
				
				if(timeLeft > 0.0f){
					
					Stats.setTime((int)timeLeft);
					Stats.addScore(20);
					
					// The count sound plays on every fifth whole second of the drain.
					if(((int)timeLeft) % 5 == 0){
						Sounds.playCountSound();
					}
				}
			}else{
				System.out.println("Level abgeschloßen");
				if((int)(Math.random() * 3 + 1) == 1)((GameActivity)engine).showInterstitial();
				engine.setScreen(new LevelClearedScreen(engine));
				Globals.player.levelCompleted = false;
			}	

		}
		
		// The clock can only go below zero through the countdown below. When that happens, the
		// player dies, the clock is pinned at 0 and TIME OVER is shown.
		if(timeLeft < 0 && !Globals.player.isFinished()){
				System.out.println("TIME OVER");
				timeLeft = 0;
				Globals.player.die();
				message = "TIME OVER";
			} else {
				
				if(!paused){
					if(Globals.player.isAlive() && !Globals.player.isFinished()){
						timeLeft -= deltaTime;
						Stats.setTime((int)timeLeft);
					}
				}
				
				
				if(fadeLevel > 0.0f){
					// From 6 with a 0.02 s delta, the next value is 5.92; the decay is
					// multiplicative plus the elapsed time.
					fadeLevel = fadeLevel * 0.99f - deltaTime;
				}
				
				// Touch Events
				if(!paused && events != null && events.size() > 0){
					for(int i = 0,size=events.size();i < size;i++){
						
						handleTouch((Bounds)events.get(i));
					}
				}
				// Key Events
				List movement = engine.getInput().getKeyEvents();
				if(!paused && movement != null && movement.size() > 0){
					for(int i = 0,size=movement.size();i < size; i++){
						TileInfo moveEvent = (TileInfo)movement.get(i);
						if(moveEvent.action == KeyEvent.ACTION_UP){
							Globals.player.onKeyUp(moveEvent);
						}else if(moveEvent.action == KeyEvent.ACTION_DOWN){
							Globals.player.onKeyDown(moveEvent);
						}
					}
				}
				for(Sprite sprite : currentLevel.getSprites()){
					sprite.getContacts().clear();
					sprite.update(20);
				}
				for(Sprite sprite : backgroundLayer.getSprites()){
					sprite.getContacts().clear();
					sprite.update(20);
				}
				for(Sprite sprite : foregroundLayer.getSprites()){
					sprite.getContacts().clear();
					sprite.update(20);
				}
				for(int i = 0; i < currentLevel.getActiveEntities().size(); i++){
					
					Entity ent = currentLevel.getActiveEntities().get(i);
					// Non-cloud entities are tested against every active entity, including
					// themselves. Clouds are only updated and checked against the player.
					if(!(ent instanceof Cloud)){
						ent.update(currentLevel, frameTimeMs);
						Globals.player.checkCollision(currentLevel, ent);
						for(Entity other : currentLevel.getActiveEntities()){
							ent.collide(other);
						}
						
					}else{
						ent.update(currentLevel, frameTimeMs);
						Globals.player.checkCollision(currentLevel, ent);
					}
					
				}
				
				if(currentLevel.trigger != null)currentLevel.trigger.update(frameTimeMs);
				
				// Entities spawned during this frame are merged only after the loop, so the entity
				// list is not changed while it is being walked.
				for(Entity entity : currentLevel.getNewEntities()){
					currentLevel.getEntities().add(entity);
				}
				
				currentLevel.getNewEntities().clear();
				
				Globals.player.update(currentLevel, frameTimeMs);
				
				Cloud.animator.advance(frameTimeMs);
				
				// Both lists are emptied at the end of every frame, so each frame starts with none
				// active or visible.
				currentLevel.getActiveEntities().clear();
				currentLevel.getVisibleTiles().clear();
		}
	}

	private void exitToMenu(){
		Stats.save();
		Sounds.playClick();	
		((GameActivity)engine).showScreen(new LevelSelectScreen(engine));
		((SarioGame)engine).musicPlayer.selectMenuMusic();
		Sounds.playMusic();
		((GameActivity)engine).showInterstitial();
		paused = false;
	}
	
	private void drawTimer(){
		// The countdown text shows only when the clock reads 30 seconds or less, and the player is
		// alive, not finished, and the HUD is shown.
		if(Stats.getTime() < startSeconds + 1 && !Globals.player.isFinished() && Globals.player.isAlive() && !hudHidden){
			// Timer HUD ZEICHNEN
			Renderer.drawText(screenCanvas, Stats.getTime() + " SECONDS", screenBitmap.getWidth()/2, screenBitmap.getHeight()/2 - Globals.player.getOffsetY() - 10, 3,0);
		}
		if(Stats.getTime() < secondsLeft + 1 && !Globals.player.isFinished() && Globals.player.isAlive() && !hudHidden){
			// Ticks once per second: secondsLeft follows the clock down from 30, or from a lower
			// time that a restart starts with.
			// TIme Sound ABSPIELEN!
			Sounds.playTickSound();
			// With secondsLeft at 30 and the clock at 30, a tick plays and secondsLeft becomes 29;
			// later frames at 30 stay silent until the clock reaches 29.
			secondsLeft = Stats.getTime() - 1;
		}
	}
	
	private void drawPauseScreen() {
		mapRenderer.render(screenCanvas, this.currentLevel, this.backgroundLayer, this.foregroundLayer, screenBitmap.getWidth(), screenBitmap.getHeight());
		
		Renderer.drawText(screenCanvas, "PAUSE", screenBitmap.getWidth()/2 - 8, screenBitmap.getHeight()/2 - 16, 2,0);
		Renderer.drawText(screenCanvas, "TAP TO CONTINUE OR PRESS BACK TO QUIT", screenBitmap.getWidth()/2 + 68, screenBitmap.getHeight()/2 + 8, 1,0);

		
	}		
	
	private void drawHud(){
		if(!hudHidden){
			mapRenderer.render(screenCanvas, this.currentLevel, this.backgroundLayer, this.foregroundLayer, screenBitmap.getWidth(), screenBitmap.getHeight());
		}
		
		if(message.length() > 0){
			// The message is shifted left by half its character count, not by half its pixel
			// width.
			Renderer.drawText(screenCanvas, message, engine.getWidth()/2 - (message.length()/2), engine.getHeight()/2 - 20, 0,0);
		}
		
		if(fadeLevel > 0.0f){
			// The overlay alpha is 42 times the fade level, so 6 right after a death gives 252 and
			// it fades out as fadeLevel decays.
			overlay.fill((int)(42 * fadeLevel), 0, 0, 0);
		}
	}
	
	private void drawGameOver(){
		overlay.fill(170, 0, 10, 0);
	}
	
	@Override
	public void pause() {
		System.out.println("Activity PAUSE");
		Sounds.stopMusic();
					Globals.player.stopMoving();
					Globals.player.stopJumping();
					if(state == GameState.Running){
						// The game is paused automatically only when it is running, the player is
						// alive, not frozen and a movement zone was touched, and the HUD is shown.
						if(Globals.player.isAlive() && pauseRequested){
							if(!Globals.player.frozen && !hudHidden){
								pauseGame();
							}
						}
					}
					
	}

	@Override
	public void update(float deltaTime) {
		
		// The whole frame is skipped while the activity reports it is busy, so neither the clock
		// nor the entities advance.
		if(((GameActivity) engine).isBusy()){
			return;
		}
		
		List events = engine.getInput().getTouchEvents();
		
		if(this.state == GameState.Paused){
			updatePaused(events, deltaTime);
		}else if(this.state == GameState.Running){
			updateRunning(events, deltaTime);
		}

	}
	
	public void restartLevel(int checkPoint){
		Globals.onGameStarted();
		((GameActivity)engine).hideAds();
		// Ads are rolled again before the new time limit is set, so timeAdStartSeconds holds the
		// clock as it stood before the restart.
		rollAds();
		secondsLeft = startSeconds;
		pauseRequested = false;
		message = "";
		if(this.restoreLevels){
			this.currentLevel = PlayScreen.savedLevels[0];
			this.backgroundLayer = PlayScreen.savedLevels[1];
			this.foregroundLayer = PlayScreen.savedLevels[2];
			mapRenderer.setBackground(this.currentLevel.background);
			mapRenderer.setTileset(this.currentLevel.tileset);
			mapRenderer.setForeground(this.currentLevel.foreground);
			this.restoreLevels = false;
		}
		try{
			System.out.println("Reload Level");
			// The map is reloaded in place at the checkpoint; on IOException only the stack trace
			// is printed, and the timer is still reset.
			levelLoader.reload(this.currentLevel, "maps/level" + LevelSelectScreen.selectedLevel + "/map.txt", checkPoint);
		}catch(IOException ex){
			
			ex.printStackTrace();
		}
		setTimeLimit(true, checkPoint);
		Globals.player.introY = 140;
		((SarioGame)engine).musicPlayer.selectLevelMusic(currentLevel.music);
		Sounds.playMusic();
	}
	
	public void setTimeLimit(boolean restart, int checkPoint){
		if(restart){
			if(!this.currentLevel.vertical){
				// Integer halving of the remaining distance: width 200 with checkpoint 80 gives 5
				// + 60 = 65 seconds, and vertical levels start from 60 instead of 5.
				this.timeLeft = 5 + (this.currentLevel.getWidth() - checkPoint)/2;
			}else{
				this.timeLeft = 60 + (this.currentLevel.getHeight() - checkPoint)/2;
			}
		}else{
			if(!this.currentLevel.vertical){
				this.timeLeft = 5 + this.currentLevel.getWidth() / 2;
			}else{
				this.timeLeft = 60 + this.currentLevel.getHeight() / 2;
			}
		}
		
		if(currentLevel.extendedTime){
			// An extended level multiplies the limit, so 65 becomes 110.5; Stats then receives 110
			// after the int cast.
			this.timeLeft = (float) (this.timeLeft * 1.7);
		}
		
		Stats.setTime((int) this.timeLeft); 
	}

	@Override
	public void resume() {
		System.out.println("Activity RESUME");

				
		// Music resumes only if the game is running, the player is alive and not frozen, so a
		// paused game stays silent.
		if(this.state == GameState.Running)
			if(Globals.player.isAlive())
				if(!Globals.player.frozen)
						Sounds.playMusic();

	}
	
	@Override
	public void render(float deltaTime) {
		
		if(this.state == GameState.Paused){
			drawPauseScreen();
			drawTimer();
		}
		if(this.state == GameState.Running){
			drawHud();
			drawTimer();
		}
		if(this.state == GameState.GameOver){
			// Game over has no update step; the first rendered frame draws the overlay and hands
			// over to GameOverScreen.
			drawGameOver();
			engine.setScreen(new GameOverScreen(engine));
		}
	}
	
	@Override
	public void dispose() {

	}

	@Override
	public void onBack() {
		// Back is ignored during the death fade, the camera intro, after finishing, when dead, or
		// with the HUD hidden.
		if(fadeLevel > 0.0f) return;
		if(cameraIntro) return;
		if(Globals.player.isFinished()) return;
		if(Globals.player.isAlive()){
			if(!hudHidden){
				if(this.state == GameState.Paused)
					exitToMenu();
				else if(this.state == GameState.Running)
					pauseGame();
				else if(this.state == GameState.GameOver)
					exitToMenu();
			}
		}
	}
	
	public void rollAds(){
		
		// A time ad is armed on one start in five, with a delay of 2 to 8 seconds.
		if((int)(Math.random() * 5 + 1) == 1){
			timeAdActive = true;
			timeAdDelay = (int)(Math.random() * 7 + 2);
			timeAdStartSeconds = Stats.getTime();
			System.out.println("TIME AD AKTIV");
		}
		
		// A fire ad is armed on one start in twenty and fires after 2 to 7 fire presses.
		if((int)(Math.random() * 20 + 1) == 1){
			fireAdActive = true;
			fireAdDelay = (int)(Math.random() * 6 + 2);
			System.out.println("FIRE AD AKTIV");
		}
	}
	
	public void loadLevel() {
		Globals.onGameStarted();
		((GameActivity)engine).hideAds();
		mapRenderer = new Renderer();

		levelLoader = new MapLoader((GameActivity)engine);
		Globals.player.reset();
		Globals.player.resetLives();
		Globals.player.resetItems();
		Stats.reset();
		rollAds();
		cameraIntro = true;
		secondsLeft = startSeconds;
		pauseRequested = false;
		restoreLevels = false;
		message = "";
		  
		try {
			System.out.println("Load Level");
			// If a later file fails, the fields already assigned keep their new values and the
			// rest keep the previous level's; only a message is printed.
			currentLevel = levelLoader.loadMap("maps/level" + LevelSelectScreen.selectedLevel + "/map.txt");
			backgroundLayer = levelLoader.loadLayer("maps/level" + LevelSelectScreen.selectedLevel + "/back.txt");
			foregroundLayer = levelLoader.loadLayer("maps/level" + LevelSelectScreen.selectedLevel + "/fore.txt");
			mapRenderer.setBackground(currentLevel.background);
			mapRenderer.setTileset(currentLevel.tileset);
			mapRenderer.setForeground(currentLevel.foreground);
			((SarioGame)engine).musicPlayer.selectLevelMusic(currentLevel.music);
			Sounds.playMusic();
			currentLevel.setPlayer(Globals.player);
			// A fresh load uses the full level size, so a 200-wide horizontal level gets 5 + 100 =
			// 105 seconds.
			this.setTimeLimit(false,0);		
		} catch (IOException e) {
			System.out.println("Invalid Map");
		}
	}
	
	public void pauseGame(){
		Sounds.stopMusic();
		Sounds.playPauseSound();
		System.out.println("PAUSE im Game");
		// Both the static flag and state are set. updatePaused clears them again on the next
		// touch.
		paused = true;
		Globals.player.moving = false;
		this.state = GameState.Paused;
	}
	
	/**
	 * Counts fire-button presses. showInterstitial runs on press number fireAdDelay, then the counter
	 * is disarmed.
	 */
	public void tickFireAd(){
		if(fireAdActive){
			fireAdCounter++;
			if(fireAdCounter == fireAdDelay){
				System.out.println("START FIRE AD");
				fireAdCounter = 0;
				fireAdActive = false;
				((GameActivity)engine).showInterstitial();
			}
			
		}
	}
	
	
	
}
