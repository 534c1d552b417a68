/*
 * A projectile whose type, chosen in the constructor, fixes its frames, hit box and damage: 1 is a
 * normal shot dealing 2, 2 is a two-frame rocket and 3 a two-frame laser, both dealing 50.
 * update() advances the animation and, except for lasers, moves the hit box up by speed on each
 * call. Enemies reads damage, type and rectangle to apply hits, and isDeletable marks the bullet
 * for removal.
 */
package com.evvovia.game;

import android.graphics.Point;
import android.graphics.Rect;

import com.jalrator.framework.Game;
import com.jalrator.framework.Graphics;

public class Bullet {
    public int type;
    private int speed;
    public int damage;
    public Rect rectangle;
    public boolean isDeletable;

    private Animation bulletAnimation;

    public Bullet(Point position, int t) {
        type = t;
        bulletAnimation = new Animation();

        // Type must be 1, 2 or 3; any other value leaves rectangle null and the animation empty.
        switch (type) {
            case 1:
                bulletAnimation.addFrame(Assets.normalBullet, 100);
                rectangle = new Rect(position.x, position.y, position.x + Assets.normalBullet.getWidth(), position.y + Assets.normalBullet.getHeight());
                speed = 8;
                damage = 2;
                break;
            case 2:
                bulletAnimation.addFrame(Assets.rocket1, 100);
                bulletAnimation.addFrame(Assets.rocket2, 100);
                rectangle = new Rect(position.x, position.y, position.x + Assets.rocket1.getWidth(), position.y + Assets.rocket1.getHeight());
                speed = 8;
                damage = 50;
                break;
            case 3:
                bulletAnimation.addFrame(Assets.laser1, 100);
                bulletAnimation.addFrame(Assets.laser2, 100);
                rectangle = new Rect(position.x, position.y, position.x + Assets.laser1.getWidth(), position.y + Assets.laser1.getHeight());
                speed = 8;
                damage = 50;
                break;
        }
        isDeletable = false;
    }

    public void update() {
        bulletAnimation.update(10);

        // The laser (type 3) does not travel
        if (type != 3) {
            // A new Rect is built each step, for example top 100 becomes 92 at speed 8.
            rectangle = new Rect(rectangle.left, rectangle.top - speed, rectangle.right , rectangle.bottom - speed);
        }
        // The flag waits until the bottom edge passes 0, so the sprite has fully left the top of
        // the screen.
        if (rectangle.bottom < 0) {
            isDeletable = true;
        }
    }

    public void draw(Game game) {
        Graphics g = game.getGraphics();
        g.drawImage(bulletAnimation.getImage(), rectangle.left, rectangle.top);

    }
}
