/*
 * Runs waves of zombie enemies. Each update() may spawn one enemy, updates every enemy, applies at
 * most one overlapping bullet to it, then removes finished enemies while tallying results. damage,
 * barricadeDamage and moneyCount are reset at the start of each update(), so callers must read
 * them after the call and before the next one. Wave n holds n*10 enemies; once all have spawned
 * and gone, a 500-update pause runs before the next wave. The enemy list is static, so
 * constructing a new Enemies replaces the list that every instance sees.
 */
package com.evvovia.game;

import android.graphics.Point;
import android.graphics.Rect;

import com.jalrator.framework.Game;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class Enemies {
    private static List<Enemy> enemies;
    private int screenWidth = 800, screenHeight = 480;

    public int damage;
    public int waveNumber, waveTimer, enemyInWave, barricadeDamage, moneyCount;

    public Enemies() {
        enemies = new ArrayList<Enemy>();
        waveNumber = 1;
        waveTimer = 0;
        enemyInWave = waveNumber * 10;
        barricadeDamage = 0;
        moneyCount = 0;
    }

    private void createEnemy() {
        if (enemyInWave > 0) {
            Random random = new Random();
            // The spawn chance per update is 1 in r: wave 1 gives 1 in 92, wave 5 gives 1 in 60,
            // and from wave 9 on it stays at 1 in 30.
            int r = 100 - (waveNumber * 8);
            if (r < 30) r = 30;

            if (random.nextInt(r) == 1) {
                if (waveNumber < 3) {
                    // x runs from 50 to 749 minus the sprite width, and y starts one sprite height
                    // above the screen, so enemies walk in from the top.
                    enemies.add(new Enemy(new Point(random.nextInt(700) + 50 - Assets.zombie1.getWidth(), Assets.zombie1.getHeight() * (-1)),1));
                    enemyInWave--;
                }
                else {
                    // type is 2 to 11 and values above 3 become 1, so types 2 and 3 each have a 1
                    // in 10 chance and type 1 has 8 in 10.
                    int type = random.nextInt(10);
                    type += 2;

                    if (type > 3)
                        type = 1;

                    if (type == 1) {
                        enemies.add(new Enemy(new Point(random.nextInt(700) + 50 - Assets.zombie1.getWidth(), Assets.zombie1.getHeight() * (-1)),type));
                    }
                    else if (type == 2) {
                        enemies.add(new Enemy(new Point(random.nextInt(700) + 50 - Assets.zombie2.getWidth(), Assets.zombie2.getHeight() * (-1)),type));
                    }
                    else if (type == 3) {
                        enemies.add(new Enemy(new Point(random.nextInt(700) + 50 - Assets.zombie3.getWidth(), Assets.zombie3.getHeight() * (-1)),type));
                    }

                    enemyInWave--;
                }
            }
        }
    }

    public void update(List<Bullet> bullets, boolean isBarricade, Rect barricadeRect) {
        // The waveTimer == 0 check keeps a pause that is already running from being reset to 500.
        if (enemyInWave <= 0 && enemies.size() == 0 && waveTimer == 0)
            waveTimer = 500;

        if (enemyInWave <= 0 && waveTimer > 0)
            waveTimer--;

        // This fires in the same update in which the decrement above reaches 0, so the pause lasts
        // 500 updates in total.
        if (waveTimer <= 0 && enemyInWave <= 0 && enemies.size() == 0) {
            waveNumber++;
            enemyInWave = waveNumber*10;
        }

        createEnemy();

        barricadeDamage = 0;
        damage = 0;
        moneyCount = 0;
        // Finished enemies are collected and removed after the loop, because removing from enemies
        // while iterating it would throw ConcurrentModificationException.
        List<Enemy> delEnemies = new ArrayList<>();

        for (Enemy e : enemies) {
            e.update(enemies, isBarricade, barricadeRect);
            if (e.isBarricade) {
                barricadeDamage += e.damage;
            }

            for (Bullet b : bullets) {
                // The break limits each enemy to one bullet per update; only type 1 bullets are
                // flagged here, so rockets and lasers are not consumed and can hit again later.
                if (Rect.intersects(e.rectangle, b.rectangle)) {
                   // Dying enemies absorb no hits, so the bullet loop goes on past their death
                   // animation.
                   if (!e.isDeath) {
                       e.hp -= b.damage;
                       if (b.type == 1) b.isDeletable = true;
                       break;
                   }
                }
            }

            if (e.isDeletable)
                delEnemies.add(e);
        }

        for (Enemy e : delEnemies) {
            // A kill pays 10, 20 or 30 money for types 1, 2 and 3.
            if (e.hp <= 0) {
                if (e.type == 1) moneyCount += 10;
                else if (e.type == 2) moneyCount += 20;
                else if (e.type == 3) moneyCount += 30;
            } else {
                // Enemy got through alive
                damage += e.damage;
            }
            // nullify() clears the enemy's fields, so e must not be used after this.
            e.nullify();
            enemies.remove(e);
        }
        delEnemies.clear();
    }

    public void draw(Game game) {
        for (Enemy e : enemies) {
            e.draw(game);
        }
    }
}
