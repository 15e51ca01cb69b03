/*
 * Describes a melee Weapon with fixed stats, 700 rate of fire and 35 damage with no critical
 * chance or randomness. It is built by one constructor with no saving support. A hit only restarts
 * the cooldown and uses no ammo or sound.
 */
package org.solleRia.zombieGame.gameObjects.inventory;

import org.solleRia.gameEngine_nodebug.gameObjects.InteractiveObject;
import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;

public class RevenantPunch extends Weapon {


    /**
     * defaultRadius is tied to defaultDamage, so changing the damage also changes the reach.
     */
    private static final int defaultRateOfFire = 700, defaultDamage = 35, defaultRadius = defaultDamage;
    private static final float defaultCriticalChance = 0f, defaultFallOff = 0f,
            defaultRandomFactor = 0f;
    private static final int[] spriteIds = {13, 15, 17};

    // constants for punch effect
    private static final int hitCount = 1;
    private static final int defaultSpread = 0;
    private static final int defaultRange = 0;

    public RevenantPunch(GameWorld world) {
        // Builds the Weapon directly, with zero for every frame and clip slot, hitCount in the
        // slot where Payload passes unitValue, and -1 and -65 in the later slots.
        super(defaultRateOfFire, defaultDamage, defaultCriticalChance, defaultRadius, 0,
                0, 0, 0, 0, 0,
                0, 0, hitCount,  defaultRange, defaultFallOff, defaultRandomFactor, spriteIds, -1,
                0, 0, -65, world);
    }

    @Override
    public void shoot(InteractiveObject object) {
        // Only the cooldown changes: each hit waits 700 before the next one.
        cooldown = rateOfFire;
    }
}
