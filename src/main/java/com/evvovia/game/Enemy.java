/*
 * A single zombie of type 1 (speed 1, 5 HP), type 2 (speed 2, 5 HP) or type 3, a tank with 50 HP
 * that steps only once every three updates. Each update() advances the walk animation, switches to
 * the blood animation once hp reaches 0, and flags the enemy for deletion on the last death frame.
 * It then resolves overlaps with other enemies before moving. An enemy walks down unless it
 * touches the barricade or an enemy held there. When it bumps a live enemy below it, it backs off
 * and shifts right instead. position and rectangle are moved together, and nullify() ends the
 * object's use.
 */
package com.evvovia.game;

import android.graphics.Point;
import android.graphics.Rect;

import com.jalrator.framework.Game;
import com.jalrator.framework.Graphics;

import java.util.List;

public class Enemy {
    public Point position;
    public Rect rectangle;
    /**
     * At the end of update(), isBarricade is true only when the enemy touches barricadeRect;
     * Enemies adds the damage of each such enemy to barricadeDamage every update.
     */
    public boolean isDeletable, isDeath, isBarricade;
    public int hp, type, damage;
    private int speed, screenWidth, screenHeight, moveTimer;
    private boolean moveDirection;
    private boolean isTank;
    public Animation enemyAnimation;
    public Animation deathAnimation;

    public Enemy(Point point, int tp) {
        type = tp;
        screenWidth = 800;
        screenHeight = 480;
        isDeletable = false;
        // The Point is stored, not copied, so the caller's Point moves along with the enemy.
        position = point;
        isTank = false;
        moveDirection = false;
        isBarricade = false;

        if (type == 1) {
            speed = 1;
            hp = 5;
            damage = 5;
            rectangle = new Rect(position.x, position.y, position.x + Assets.zombie1.getWidth(), position.y + Assets.zombie1.getHeight());
            enemyAnimation = new Animation();
            enemyAnimation.addFrame(Assets.zombie1, 100);
            enemyAnimation.addFrame(Assets.zombie2, 100);
            enemyAnimation.addFrame(Assets.zombie3, 100);
            enemyAnimation.addFrame(Assets.zombie4, 100);
            deathAnimation = new Animation();
            deathAnimation.addFrame(Assets.blood1, 100);
            deathAnimation.addFrame(Assets.blood2, 100);
            deathAnimation.addFrame(Assets.blood3, 100);
            deathAnimation.addFrame(Assets.blood4, 100);
            deathAnimation.addFrame(Assets.blood5, 100);
            deathAnimation.addFrame(Assets.blood6, 100);
        } else if (type == 2) {
            speed = 2;
            hp = 5;
            damage = 5;
            rectangle = new Rect(position.x, position.y, position.x + Assets.zombie21.getWidth(), position.y + Assets.zombie21.getHeight());
            enemyAnimation = new Animation();
            enemyAnimation.addFrame(Assets.zombie21, 100);
            enemyAnimation.addFrame(Assets.zombie22, 100);
            enemyAnimation.addFrame(Assets.zombie23, 100);
            enemyAnimation.addFrame(Assets.zombie24, 100);
            deathAnimation = new Animation();
            deathAnimation.addFrame(Assets.blood1, 100);
            deathAnimation.addFrame(Assets.blood2, 100);
            deathAnimation.addFrame(Assets.blood3, 100);
            deathAnimation.addFrame(Assets.blood4, 100);
            deathAnimation.addFrame(Assets.blood5, 100);
            deathAnimation.addFrame(Assets.blood6, 100);
        } else if (type ==3) {
            // moveTimer gates the tank, which steps only when the counter passes 2, once every
            // three updates, about a third of a pixel per update at speed 1.
            isTank = true;
            moveTimer = 0;
            speed = 1;
            hp = 50;
            damage = 10;
            rectangle = new Rect(position.x, position.y, position.x + Assets.zombie31.getWidth(), position.y + Assets.zombie31.getHeight());
            enemyAnimation = new Animation();
            enemyAnimation.addFrame(Assets.zombie31, 100);
            enemyAnimation.addFrame(Assets.zombie32, 100);
            enemyAnimation.addFrame(Assets.zombie33, 100);
            enemyAnimation.addFrame(Assets.zombie34, 100);
            deathAnimation = new Animation();
            deathAnimation.addFrame(Assets.blood21, 100);
            deathAnimation.addFrame(Assets.blood22, 100);
            deathAnimation.addFrame(Assets.blood23, 100);
            deathAnimation.addFrame(Assets.blood24, 100);
            deathAnimation.addFrame(Assets.blood25, 100);
            deathAnimation.addFrame(Assets.blood26, 100);
        }
    }

    public void update(List<Enemy> enemies, boolean isBarr, Rect barricadeRect) {
        enemyAnimation.update(10);

        if (hp <= 0) {
            isDeath = true;
        }
        if (isDeath) {
            deathAnimation.update(10);
            // Deletion is flagged when the current frame index plus one equals the frame count, so
            // the body stays through the whole blood animation before Enemies removes it.
            if(deathAnimation.getCurrentFrame() + 1 == deathAnimation.getFrameCount())
                isDeletable = true;
        }

        // Collision runs before move() because it sets moveDirection and may set isBarricade, and
        // both decide the step move() takes.
        checkEnemyCollision(enemies);
        move();
        // Both flags are cleared after moving so the next update recomputes them; isBarricade is
        // then set again only by direct contact with barricadeRect.
        moveDirection = false;
        isBarricade = false;

        if (isBarr)
            if (Rect.intersects(barricadeRect,rectangle))
                isBarricade = true;
    }

    public void draw(Game game) {
        Graphics g = game.getGraphics();

        if (isDeath) {
            g.drawImage(deathAnimation.getImage(), rectangle.left, rectangle.top);
        } else {
            g.drawImage(enemyAnimation.getImage(), rectangle.left, rectangle.top);
        }
    }

    // Steps back from an overlapping enemy; moveDirection makes move() sidestep instead of advancing.
    private void checkEnemyCollision(List<Enemy> enemies) {
        for (Enemy e : enemies) {
            // Self is skipped by comparing rectangles by value, so another enemy with exactly the
            // same box is skipped as well.
            if (!e.rectangle.equals(rectangle)) {
                // The enemy touches a live enemy held at the barricade, so it backs up by speed
                // and marks itself blocked; move() then leaves it in place, which forms a queue.
                if (Rect.intersects(rectangle, e.rectangle) && e.isBarricade && !e.isDeath) {
                        isBarricade = true;
                        position.y -= speed;
                        rectangle = new Rect(rectangle.left, rectangle.top - speed, rectangle.right, rectangle.bottom - speed);
                        break;
                }
                else if (Rect.intersects(rectangle, e.rectangle) && !e.isBarricade && e.rectangle.top>rectangle.top && !e.isDeath) {
                    moveDirection = true;
                    position.y -= speed;
                    rectangle = new Rect(rectangle.left, rectangle.top - speed, rectangle.right, rectangle.bottom - speed);
                    break;
                }
            }
        }
    }

    private void move() {
        if (!isBarricade) {
            // Enemies that reach y 500, below the 480-pixel screen, are flagged for deletion;
            // Enemies counts one that still has hp as getting through.
            if (position.y < 500) {
                if (!moveDirection) {
                    if (!isDeath) {
                        if (!isTank) {
                            position.y += speed;
                            rectangle = new Rect(rectangle.left, rectangle.top + speed, rectangle.right, rectangle.bottom + speed);
                        }
                        else {
                            moveTimer++;
                            if (moveTimer > 2) {
                                moveTimer = 0;
                                position.y += speed;
                                rectangle = new Rect(rectangle.left, rectangle.top + speed, rectangle.right, rectangle.bottom + speed);
                            }
                        }
                    }
                } else {
                    if (!isDeath) {
                        if (!isTank) {
                            position.x += speed;
                            rectangle = new Rect(rectangle.left + speed, rectangle.top, rectangle.right + speed, rectangle.bottom);
                        }
                        else {
                            moveTimer++;
                            if (moveTimer > 2) {
                                moveTimer = 0;
                                position.x += speed;
                                rectangle = new Rect(rectangle.left + speed, rectangle.top, rectangle.right + speed, rectangle.bottom);
                            }
                        }
                    }
                }
            } else {
                isDeletable = true;
            }
        }
    }

    /**
     * Drops the animations and geometry once Enemies removes the enemy; update() and draw() must
     * not be called afterwards, and System.gc() only requests a collection.
     */
    public void nullify() {
        enemyAnimation = null;
        deathAnimation = null;
        position = null;
        rectangle = null;
        System.gc();
    }
}
