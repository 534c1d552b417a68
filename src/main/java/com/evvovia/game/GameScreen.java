/*
 * Runs one game session as a four-state machine: Ready waits for a touch, Running polls the
 * on-screen buttons and advances the player, enemies and barricade, Paused offers resume or quit,
 * and GameOver returns to the menu. update and paint both branch on the same state field, so a
 * state set during update is drawn by the next paint call. Each Running frame moves damage, money
 * and barricade damage out of the enemies' per-frame counters into the player and barricade, then
 * zeroes those counters. Leaving the session stores the best wave reached in shared preferences
 * under "bestWave".
 */
package com.evvovia.game;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.jalrator.framework.Game;
import com.jalrator.framework.Graphics;
import com.jalrator.framework.Input.TouchEvent;
import com.jalrator.framework.Screen;

import java.util.List;

public class GameScreen extends Screen 
{
	 /**
	  * The transitions in this class are: Ready to Running on any touch event, Running to Paused
	  * through pause(), Paused back to Running or out to the menu, Running to GameOver when HP
	  * drops to zero or livesLeft is 0, and GameOver out to the menu.
	  */
	 enum GameState 
     {
         Ready,
         Running,
         Paused,
         GameOver
     }
    
     GameState state = GameState.Ready;
     
     /**
      * Only compared with zero in updateRunning; nothing here changes it.
      */
     int livesLeft = 1;

     /**
      * Every touch rectangle and draw position below is computed from these two constants rather
      * than from the device's screen size.
      */
     int screenWidth = 800;
     int screenHeight = 480;
          
     /**
      * paint draws centred white 30-size text, paint2 left-aligned red HUD text, paint3
      * right-aligned red button labels; all use Assets.font, so that typeface must be loaded
      * first.
      */
     Paint paint = new Paint();
     Paint paint2;
     Paint paint3;
    
     Enemies enemies;
     Player player;
     Barricade barricade;
     
     // buttons
     TouchButton leftButton;
     TouchButton rightButton;
     TouchButton normalWeaponFire;
     TouchButton missileWeaponFire;
     TouchButton laserWeaponFire;
     TouchButton barricadeButton;
     TouchButton plusButtonRocket;
     TouchButton plusButtonLaser;
     
     /**
      * True while enemies.waveTimer is above zero; it gates both the drawing and the touch
      * handling of the barricade and plus buttons.
      */
     private boolean isStore;

     public GameScreen(Game game) 
     {
         super(game);
        
         paint.setTextSize(30);
         paint.setTypeface(Assets.font);
         paint.setTextAlign(Paint.Align.CENTER);
         paint.setAntiAlias(true);
         paint.setColor(Color.WHITE);
         
         paint2 = new Paint();
         paint2.setTextSize(20);
         paint2.setTypeface(Assets.font);
         paint2.setTextAlign(Paint.Align.LEFT);
         paint2.setAntiAlias(true);
         paint2.setColor(Color.RED);
         
         paint3 = new Paint();
         paint3.setTextSize(16);
         paint3.setTypeface(Assets.font);
         paint3.setTextAlign(Paint.Align.RIGHT);
         paint3.setAntiAlias(true);
         paint3.setColor(Color.RED);
         
         enemies = new Enemies();
         player = new Player();
         barricade = new Barricade();
         isStore = false;
         
         // The controller image is split down the middle into two touch areas, each half its
         // width, offset 10 px from the left edge and flush with the bottom.
         leftButton = new TouchButton(new Rect(10, screenHeight - Assets.controller.getHeight(), Assets.controller.getWidth() / 2 + 10, screenHeight), true);
         rightButton = new TouchButton(new Rect(Assets.controller.getWidth() / 2 + 10, screenHeight - Assets.controller.getHeight(), Assets.controller.getWidth() + 10, screenHeight), true);
         normalWeaponFire = new TouchButton(new Rect((screenWidth - Assets.normalWeaponButton.getWidth()), (screenHeight - Assets.normalWeaponButton.getHeight() - 10), 
         		screenWidth, screenHeight - 10), true);
         // Weapon buttons stack upward along the right edge, each row taking the button height
         // plus a 10 px gap. With a 60 px high image the missile row spans y 480 - 70*2 = 340 to
         // 480 - 70 = 410, directly above the normal-fire row.
         missileWeaponFire = new TouchButton(new Rect((screenWidth - Assets.missileWeaponButton.getWidth()), 
        		 (screenHeight - (Assets.missileWeaponButton.getHeight() + 10) * 2), screenWidth, (screenHeight - (Assets.missileWeaponButton.getHeight() + 10))), true);
         laserWeaponFire = new TouchButton(new Rect((screenWidth - Assets.laserWeaponButton.getWidth()), 
        		 (screenHeight - (Assets.laserWeaponButton.getHeight() + 10) * 3), screenWidth, (screenHeight - (Assets.laserWeaponButton.getHeight() + 10) * 2)), true);
         barricadeButton = new TouchButton(new Rect((screenWidth - Assets.barricadeButton.getWidth()), 
        		 (screenHeight - (Assets.barricadeButton.getHeight() + 10) * 4), screenWidth, (screenHeight - (Assets.barricadeButton.getHeight() + 10) * 3)), true);
         // Plus buttons sit one button width and 10 px left of the weapon column, level with the
         // rocket and laser rows they buy ammo for.
         plusButtonRocket = new TouchButton(new Rect((screenWidth - Assets.plusButton.getWidth() * 2 - 10), 
        		 (screenHeight - (Assets.plusButton.getHeight() + 10) * 2), (screenWidth - Assets.plusButton.getWidth() - 10), (screenHeight - (Assets.plusButton.getHeight() + 10))), true);
         plusButtonLaser = new TouchButton(new Rect((screenWidth - Assets.plusButton.getWidth() * 2 - 10), 
        		 (screenHeight - (Assets.laserWeaponButton.getHeight() + 10) * 3), (screenWidth - Assets.plusButton.getWidth() - 10), (screenHeight - (Assets.laserWeaponButton.getHeight() + 10) * 2)), true);
     }

     @Override
     public void update(float deltaTime) 
     {
         List<TouchEvent> touchEvents = game.getInput().getTouchEvents();
        
         // These are separate ifs, not else-ifs, so a state changed by one handler is handled by
         // the next one in the same frame; Ready switching to Running runs a full Running update
         // immediately.
         if(state == GameState.Ready) updateReady(touchEvents);
         if(state == GameState.Running) updateRunning(touchEvents, deltaTime);
         if(state == GameState.Paused) updatePaused(touchEvents);
         if(state == GameState.GameOver) updateGameOver(touchEvents);
     }
    
     private void updateReady(List<TouchEvent> touchEvents) 
     {
         // Any event of any type counts, including a touch-down or drag.
         if(touchEvents.size() > 0)
             state = GameState.Running;
     }
    
     private void updateRunning(List<TouchEvent> touchEvents, float deltaTime) 
     {
    	 // Buttons are polled every frame, so a held button acts each frame; firing rate and
    	 // purchases are throttled by Player's own timers.
    	 if (leftButton.getState(touchEvents)) player.move(false);
    	 if (rightButton.getState(touchEvents)) player.move(true);
    	 if (normalWeaponFire.getState(touchEvents)) player.normalWeaponFire();
    	 if (missileWeaponFire.getState(touchEvents)) player.missileWeaponFire();
    	 if (laserWeaponFire.getState(touchEvents)) player.laserWeaponFire();
    	 if (isStore) {
    		 // repair is given the current money and its return value is subtracted from money, so
    		 // the barricade decides how much of the balance to spend.
    		 if (barricadeButton.getState(touchEvents)) player.money -= barricade.repair(player.money);
    		 if (plusButtonRocket.getState(touchEvents)) player.addRocket();
        	 if (plusButtonLaser.getState(touchEvents)) player.addLaser();
    	 }
    	 if(livesLeft == 0)  state = GameState.GameOver;
    	 
    	 // Player updates first, so enemies.update sees the bullet list after this frame's bullet
    	 // movement and removals, along with the barricade's current state and rectangle.
    	 player.update();
    	 enemies.update(Player.bullets, barricade.isBarricade, barricade.rectangle);
    	 // The enemies accumulate barricade damage, money earned and player damage as counters;
    	 // each is applied once and reset to zero so the next frame starts from nothing.
    	 barricade.barricadeHP -= enemies.barricadeDamage;
    	 enemies.barricadeDamage = 0;
    	 player.money += enemies.moneyCount;
    	 enemies.moneyCount = 0;
    	 player.HP -= enemies.damage;
    	 enemies.damage = 0;
    	 barricade.update();
    	 // The store is open only while the enemies' wave timer is positive.
    	 if(enemies.waveTimer > 0) {
    		 isStore = true;
    	 } else {
    		 isStore = false;
    	 }
    	 // HP at or below zero ends the game; negative values after a large hit also count.
    	 if (player.HP <= 0) {
    		 state = GameState.GameOver;
    	 }
    	 
    	 if (!Assets.mute) {
    		 Assets.theme.play();
    	 }
     }
    
     private void updatePaused(List<TouchEvent> touchEvents) 
     {
         int len = touchEvents.size();
         for(int i = 0; i < len; i++) 
         {
             TouchEvent event = touchEvents.get(i);
             // Only TOUCH_UP events count; every other event type is ignored in the pause menu.
             if(event.type != TouchEvent.TOUCH_UP) continue;
            
             // Resume hit box in fixed 800x480 coordinates; bounds are strict, so a touch exactly
             // on an edge misses.
             if(event.x > 265 && event.x < 518 && event.y > 195 && event.y < 255) 
             {                   
                 state = GameState.Running;
             }
            
             // Quit hit box: saves the best wave, stops the music and replaces this screen with
             // the main menu.
             if(event.x > 230 && event.x < 545 && event.y > 325 && event.y < 390) 
             {
            	 nullify();
            	 if (enemies.waveNumber > Assets.bestWave) Assets.bestWave = enemies.waveNumber;
             	 SharedPreferences settings = game.getFileIO().getSharedPref();
             	 SharedPreferences.Editor editor = settings.edit();
             	 editor.putInt("bestWave", Assets.bestWave);
             	 // commit writes the preference synchronously before the screen switch.
             	 editor.commit();
            	 Assets.theme.stop();
            	 game.setScreen(new MainMenuScreen(game));
            	 // Returning stops processing the remaining events, which would otherwise act on a
            	 // screen that has already been replaced.
            	 return;
             }
         }
     }
    
     private void updateGameOver(List<TouchEvent> touchEvents) 
     {
         int len = touchEvents.size();
         for(int i = 0; i < len; i++) 
         {
             TouchEvent event = touchEvents.get(i);
             // Any TOUCH_UP event strictly inside the frame leaves game over, saves the best wave
             // and goes back to the main menu.
             if(event.type == TouchEvent.TOUCH_UP && event.x > 0 && event.x < screenWidth && event.y > 0 && event.y < screenHeight)
             {
            	 nullify();
            	 if (enemies.waveNumber > Assets.bestWave) Assets.bestWave = enemies.waveNumber;
            	 SharedPreferences settings = game.getFileIO().getSharedPref();
            	 SharedPreferences.Editor editor = settings.edit();
            	 editor.putInt("bestWave", Assets.bestWave);
            	 editor.commit();
            	 Assets.theme.stop();
            	 game.setScreen(new MainMenuScreen(game));
            	 return;
             }
         }
     }
    
     @Override
     public void paint(float deltaTime)
     {
         // Separate ifs like update; only one branch matches because painting never changes state.
         if(state == GameState.Ready) drawReadyUI();
         if(state == GameState.Running) drawRunningUI();
         if(state == GameState.Paused) drawPausedUI();
         if(state == GameState.GameOver) drawGameOverUI();
        
     }
     
     /**
      * Only called immediately before this screen is replaced, after which drawReadyUI, the one
      * user of paint, no longer runs.
      */
     private void nullify()
     {    	         
         paint = null;         
         System.gc();
     }
    
     private void drawReadyUI() 
     {
         Graphics g = game.getGraphics();

         g.drawImage(Assets.roadTexture, 0, 0);
         // Black overlay at alpha 155 of 255 dims the road behind the prompt.
         g.drawARGB(155, 0, 0, 0);
         g.drawString("If you are ready touch the screen!", screenWidth / 2, screenHeight / 2, paint);

     }
    
     private void drawRunningUI() 
     {
         Graphics g = game.getGraphics();
         
         g.drawImage(Assets.roadTexture, 0, 0);

         // Drawn back to front: road, barricade, enemies, player, then the controls on top.
         barricade.draw(game);
         enemies.draw(game);
         player.draw(game);
         
         // buttons
         g.drawImage(Assets.controller, 10, screenHeight - Assets.controller.getHeight());
         g.drawImage(Assets.normalWeaponButton, screenWidth - Assets.normalWeaponButton.getWidth(), 
        		 screenHeight - Assets.normalWeaponButton.getHeight() - 10);
         g.drawImage(Assets.missileWeaponButton, screenWidth - Assets.missileWeaponButton.getWidth(), 
        		 screenHeight - (Assets.missileWeaponButton.getHeight() + 10) * 2);
         g.drawImage(Assets.laserWeaponButton, screenWidth - Assets.laserWeaponButton.getWidth(), 
        		 screenHeight - (Assets.laserWeaponButton.getHeight() + 10) * 3);
         // Store buttons are drawn at the same positions as their touch rectangles, and only while
         // isStore, matching the gate in updateRunning.
         if(isStore) {
        	 // draw store buttons
        	 g.drawImage(Assets.barricadeButton, screenWidth - Assets.barricadeButton.getWidth(), 
        			 screenHeight - (Assets.barricadeButton.getHeight() + 10) * 4);
        	 g.drawImage(Assets.plusButton, screenWidth - Assets.plusButton.getWidth() * 2 - 10, 
        			 screenHeight - (Assets.plusButton.getHeight() + 10) * 2);
        	 g.drawImage(Assets.plusButton, screenWidth - Assets.plusButton.getWidth() * 2 - 10, 
        			 screenHeight - (Assets.plusButton.getHeight() + 10) * 3);
        	 // Labels sit right-aligned just left of the barricade button, 35 and 20 px above the
        	 // bottom of its row; "repair" appears only when a barricade already exists.
        	 if (barricade.isBarricade) g.drawString("repair", screenWidth - Assets.barricadeButton.getWidth() - 5,
        			 screenHeight - (Assets.barricadeButton.getHeight() + 10) * 3 - 35, paint3);
        	 g.drawString(barricade.repairCost() + "$", screenWidth - Assets.barricadeButton.getWidth() - 5,
        			 screenHeight - (Assets.barricadeButton.getHeight() + 10) * 3 - 20, paint3);
        	 // The fixed prices shown here match the 30 and 50 that Player.addRocket and addLaser
        	 // deduct.
        	 g.drawString("30$", screenWidth - Assets.plusButton.getWidth() * 2 - 5,
        			 screenHeight - (Assets.plusButton.getHeight() + 10) - 20, paint3);
        	 g.drawString("50$", screenWidth - Assets.plusButton.getWidth() * 2 - 5,
        			 screenHeight - (Assets.plusButton.getHeight() + 10) * 2 - 20, paint3);
         }
    	 // draw rocket ammo value on the button
    	 g.drawString(Integer.toString(player.missileAmmo), screenWidth - Assets.missileWeaponButton.getWidth() + 5, 
    			 screenHeight - (Assets.missileWeaponButton.getHeight() + 10) - 20, paint3);

    	 // draw laser ammo value on the button
    	 g.drawString(Integer.toString(player.laserAmmo), 
    			 screenWidth - Assets.laserWeaponButton.getWidth() + 5, 
    			 screenHeight - (Assets.laserWeaponButton.getHeight() + 10) * 2 - 20, paint3);
    	 
    	 // draw money on the hud
    	 g.drawString(player.money + "$", 10, 355, paint2);
    	 
         // draw wave number on the hud
         g.drawString("Wave: " + enemies.waveNumber, 10, 380, paint2);
         
         // Yellow bar for barricade HP, shown only while a barricade exists; its size fields come
         // from the barricade object.
         if(barricade.isBarricade) g.drawRect(barricade.indX, barricade.indY, barricade.indWidth, barricade.indHeight, Color.YELLOW);
         // player HP rect
         g.drawRect(player.indX, player.indY, player.indWidth, player.indHeight, Color.GREEN);
         
         // base
         g.drawString("Base", 46, 175, paint3);
     }
    
     private void drawPausedUI() 
     {
         Graphics g = game.getGraphics();
         // The running scene is drawn as the backdrop, then dimmed, and the pause image is laid
         // over it.
         drawRunningUI();
         g.drawARGB(155, 0, 0, 0);
         g.drawImage(Assets.pauseScreen, 0, 0);
     }
    
     private void drawGameOverUI() 
     {
         Graphics g = game.getGraphics();
         g.drawImage(Assets.roadTexture, 0, 0);
         g.drawARGB(155, 0, 0, 0);
         g.drawImage(Assets.gameOverScreen, 0, 0);
     }
     
     @Override
     public void pause() 
     {
         // Only Running moves to Paused; in Ready or GameOver a pause leaves the state unchanged.
         if(state == GameState.Running) state = GameState.Paused;
     }

     @Override
     public void resume() {

     }

     @Override
     public void dispose() {

     }

     @Override
     public void backButton() 
     {
    	 // The back button pauses rather than leaving the screen.
    	 pause();
     }

}
