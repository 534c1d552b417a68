/*
 * Models a single barricade whose hit points are bought and repaired with money and drained by
 * enemies. repair() and repairCost() trade money for HP at maxHP / price points per unit. update()
 * derives isBarricade from barricadeHP and sizes a 100-pixel indicator bar, and draw() shows the
 * image only while isBarricade holds. repair() does not set isBarricade itself, so update() must
 * run after HP changes.
 */
package com.evvovia.game;

import android.graphics.Rect;

import com.jalrator.framework.Game;
import com.jalrator.framework.Graphics;

public class Barricade {
    public boolean isBarricade = false;

    public int maxHP = 15000;
    public int price = 3000;
    public int barricadeHP = 0;

    public int indX = 750;
    public int indY = 60;
    public int indWidth = 40;
    public int indHeight = 100;
    public int indStart = indY;
    /**
     * The hit box sits at y = 250, where draw() paints the image.
     */
    public Rect rectangle = new Rect(0, 250, Assets.barricade.getWidth(), Assets.barricade.getHeight() + 250);

    // Builds a new barricade for the full price, or repairs an existing one
    // one money unit at a time; returns the money spent.
    public int repair (int money)
    {
        int cost = 0;

        if (isBarricade || money >= price)
        {
            if (!isBarricade)
            {
                barricadeHP = maxHP;
                cost = price;
            }
            else
            {
                // With 15000 HP and a price of 3000 this is 5 HP per money unit; integer division
                // would drop any remainder.
                int hpPerUnit = maxHP /price;

                while (money > 0 && barricadeHP < maxHP)
                {
                    money--;
                    cost++;
                    barricadeHP += hpPerUnit;
                }

                // The last unit can overshoot, for example 14998 + 5 = 15003, so HP is clamped
                // back to maxHP.
                if (maxHP < barricadeHP)
                    barricadeHP = maxHP;
            }
        }

        return cost;
    }

    public int repairCost()
    {
        int money = 0;
        int hpPerUnit = maxHP/price;
        int tempHP = barricadeHP;

        // Counts units the same way repair() spends them, so from 14998 HP the answer is 1.
        while (tempHP<maxHP)
        {
            money++;
            tempHP += hpPerUnit;
        }


        return money;
    }

    public void update() {
        if (barricadeHP > 0)
            isBarricade = true;
        else
            isBarricade = false;

        if (barricadeHP < 0)
            barricadeHP = 0;

        // maxHP/100 is 150 HP per pixel, so 7500 HP gives a 50-pixel bar and indY = 60 + 50 = 110,
        // keeping the bar's bottom fixed.
        indHeight = barricadeHP/(maxHP/100);
        indY = indStart + (100 - indHeight);
    }

    public void draw(Game game) {
        Graphics g = game.getGraphics();

        if (isBarricade)
            g.drawImage(Assets.barricade, 0, 250);
    }
}
