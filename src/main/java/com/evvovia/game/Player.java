/*
 * Models the player's turret: horizontal movement, three weapons with frame-counted cooldowns and
 * ammo, buying ammo with money, and a health bar. Fired projectiles go into the static bullets
 * list, which GameScreen hands to the enemies every frame; constructing a Player replaces that
 * list. update must run once per frame: it counts the timers down, retires the laser when it was
 * not fired since the previous update, and removes bullets that marked themselves deletable.
 */
package com.evvovia.game;

import android.graphics.Point;
import android.graphics.Rect;

import com.jalrator.framework.Game;
import com.jalrator.framework.Graphics;

import java.util.ArrayList;
import java.util.List;

public class Player 
{
	private int screenWidth = 800;
    private int screenHeight = 480;
    
    public boolean isFire;
	
	/**
	 * Static and shared: GameScreen passes Player.bullets to the enemies, and each new Player
	 * replaces it with an empty list.
	 */
	public static List<Bullet> bullets;
	private boolean isLaser;
	private boolean isMachinegun;
	private boolean isRocket;
	
	public boolean direction;
	public int missileAmmo = 0;
	public int laserAmmo = 0;
	public int moveSpeed = 5;
	private int fireSpeed = 10;
	private int fireTimer = 0;
	private int missileSpeed = 30;
	private int missileTimer = 0;
	private int laserTimer = 0;
	public int money = 0;
	private int switchTimer = 0;
	public int HP = 50;
	/**
	 * Captured from HP's initial value and used as the 100 % point of the HP bar.
	 */
	public int maxHP = HP;
	
	// HP indicator attributes
	public int indX = 10;
	public int indY = 60;
	public int indWidth = 40;
	public int indHeight = 100;
	/**
	 * Top of a full HP bar; the bar shrinks downward from here as HP falls.
	 */
	public int indStart = indY; 
	
	private Animation playerAnimation;
	
	private Point position;
    
    public Player()
    {
    	bullets = new ArrayList<Bullet>(); 
    	isLaser = false;
    	isMachinegun = false;
    	isRocket = false;
    	
    	// Starts centred horizontally and resting on the bottom edge of the 800x480 frame.
    	position = new Point(screenWidth / 2 - Assets.turret1.getWidth() / 2, screenHeight - Assets.turret1.getHeight());
    	
    	playerAnimation = new Animation();
    	playerAnimation.addFrame(Assets.turret1, 80);
    	playerAnimation.addFrame(Assets.turret2, 80);
    	playerAnimation.addFrame(Assets.turret3, 80);
    }
    
    public void update()
    {
    	playerAnimation.update(10);
    	
    	// Scales HP to 0–100 px: at HP 25 of 50, indHeight = 25 / 0.5 = 50 and indY = 60 + 50 =
    	// 110, so indY + indHeight stays at indStart + 100.
    	indHeight = (int)(HP / (maxHP/100.0));
        indY = indStart + (100 - indHeight);
    	
    	if(switchTimer > 0) switchTimer--;
    	
    	// a laser that was not fired this frame is removed
    	if (!isLaser) {
    		for(Bullet b : bullets) {
    			if (b.type == 3) {
    				b.isDeletable = true;
    			}
    		}
    	}
    	
    	// Deletable bullets are collected first and removed afterwards, because removing from a
    	// list while iterating it with for-each throws ConcurrentModificationException.
    	List<Bullet> delBullets = new ArrayList<Bullet>();
    	for(Bullet b : bullets) {
    		b.update();
    		if(b.isDeletable) {
    			delBullets.add(b);
    		}
    	}
    	for(Bullet b : delBullets) {
    		bullets.remove(b);
    	}
    	delBullets.clear();
    	if(fireTimer > 0) fireTimer--;
    	if(missileTimer > 0) missileTimer--;
    	// Cleared at the end so laserWeaponFire must set it again before the next update, or the
    	// beam is removed.
    	isLaser = false;
    }
    
    public void draw(Game game) 
    {
    	Graphics g = game.getGraphics();
    	
    	for(Bullet b : bullets)
    	{
    		b.draw(game);
    	}
    	// The animation shows only on frames where a weapon set isFire since the last draw;
    	// drawing clears it again.
    	if (isFire) {
    		g.drawImage(playerAnimation.getImage(), position.x, position.y);
    		isFire = false;
    	} else {
    		g.drawImage(Assets.turret1, position.x, position.y);	
    	}
    	
    }
    
    public void move(boolean direction) 
    {
    	this.direction = direction;
    	moveUpdate();
    }
    
    private void moveUpdate()
    {
    	if (direction) {
    		// The bound is tested before the step, using turret1's width for the right edge.
    		if (position.x + Assets.turret1.getWidth() < screenWidth) {
    			position.x += moveSpeed;
    		}
    	} else {
    		if (position.x > 0) {
    			position.x -= moveSpeed;
    		}
    	}
    }
        
    public void normalWeaponFire()
	{
    	// isFire is set even while on cooldown, so the turret keeps animating while the button is
    	// held.
    	isFire = true;
    	isMachinegun = true;
		if (fireTimer <= 0) {
			if(!Assets.mute) Assets.machinegun.play(0.20f); 
			fireTimer = fireSpeed;
			// Two bullets per shot, offset 10 and 38 px from the turret's left edge, then a
			// 10-frame cooldown.
			bullets.add(new Bullet(new Point(position.x + 10, position.y), 1));
			bullets.add(new Bullet(new Point(position.x + 38, position.y), 1));
		}
	}
    
	public void missileWeaponFire()
	{
		// Needs both ammo and an expired 30-frame cooldown; each shot costs one missile.
		if (missileAmmo > 0 && missileTimer <= 0) {
			if(!Assets.mute) Assets.rocket.play(1);
			missileTimer = missileSpeed;
			missileAmmo--;
			bullets.add(new Bullet(new Point(position.x + 7, position.y - 5), 2));
		}
	}
	
	public void laserWeaponFire()
	{
		if (laserAmmo > 0) {
			// laserTimer counts held frames; on the 11th it exceeds 10, costs one ammo and resets,
			// so 10 ammo lasts 110 frames.
			laserTimer++;
			if(!Assets.mute) Assets.laser.play(1);
			if (laserTimer > 10) {
				laserAmmo--;
				laserTimer = 0;
			} 
			isLaser = true;
			boolean laser = false;
			int laserIndex = 0;
			// At most one type-3 bullet is kept: if one exists its rectangle follows the turret,
			// otherwise a new beam is created.
			for (Bullet b : bullets) {
				if (b.type == 3) {
					laser = true;
					laserIndex = bullets.indexOf(b);
					break ;
				}
			}
			if (laser == false) {
				bullets.add(new Bullet(new Point(position.x, 0), 3));
			} else {
				bullets.get(laserIndex).rectangle = 
						new Rect(position.x, 0, position.x + Assets.laser1.getWidth(), Assets.laser1.getHeight());
			}
		}
	}
	
	public void addRocket()
	{
		// switchTimer is a 10-frame lockout so a held plus button does not buy once per frame.
		if (money >= 30 && switchTimer <= 0) {
			switchTimer = 10;
			money -= 30;
			missileAmmo++;
		}
	}
	
	public void addLaser()
	{
		if (money >= 50 && switchTimer <= 0) {
			switchTimer = 10;
			money -= 50;
			laserAmmo+=10;
		}
	}
	
}
