/*
 * Sets up a handgun Weapon that matches Pistol in stats, sprites, saving and reload-by-fire. The
 * difference is that hammerFrame goes to Weapon.init in the slot where Pistol passes frameRate.
 * Eight fields are saved, and the clip count is not one of them. Each shot runs Weapon's shoot and
 * then queues a ShotLine from the owner to the target.
 */
package org.solleRia.zombieGame.gameObjects.inventory;

import org.solleRia.gameEngine_nodebug.gameObjects.InteractiveObject;
import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;
import org.solleRia.gameEngine_nodebug.saving.MethodItem;
import org.solleRia.gameEngine_nodebug.saving.ParameterItem;
import org.solleRia.zombieGame.gameObjects.gameEffects.ShotLine;

public class Revolver extends Weapon {
    public static final int defaultClipSize = 8;
    private static final int initialAmmoOffset = 7;

    private static final int spriteFrameCount = 6, muzzleFrames = 1;
    private static final int defaultRateOfFire = 700, defaultDamage = 10, defaultRadius = 850;
    private static final float defaultCriticalChance = 0.2f, defaultFallOff = 0.3f,
            defaultRandomFactor = 0.6f;
    private static final int defaultReloadFps = 10;
    private static final int[] spriteIds = {15, 17};
    private static final int shotFrame = 3, reloadFrame = 11, drawFrame = 12, recoilFrames = 6, fireFrames = 9,
    hammerFrame = 23;
    /**
     * The "init" list gives init's parameters in call order, and the "saveParameters" list gives
     * the same fields without the GameWorld, in the order saveParameters returns them. When one
     * changes, the other two must change with it.
     */
    public static final MethodItem[] INITIALIZER = {
            new MethodItem("init", 0, new ParameterItem[] {
                    new ParameterItem("rateOfFire", 1),
                    new ParameterItem("damage", 2),
                    new ParameterItem("criticalChance", 2),
                    new ParameterItem("radius", 1),
                    new ParameterItem("clipSize", 1),
                    new ParameterItem("fallOff", 2),
                    new ParameterItem("randomFactor", 2),
                    new ParameterItem("reloadFps", 1),
                    new ParameterItem("GameWorld", 25)}),
            new MethodItem("saveParameters", 1, new ParameterItem[] {
                    new ParameterItem("rateOfFire", 1),
                    new ParameterItem("damage", 2),
                    new ParameterItem("criticalChance", 2),
                    new ParameterItem("radius", 1),
                    new ParameterItem("clipSize", 1),
                    new ParameterItem("fallOff", 2),
                    new ParameterItem("randomFactor", 2),
                    new ParameterItem("reloadFps", 1)})
    };

    public Object[] saveParameters() {
        // Returns eight values, so a restored revolver's clip count comes from init and not from
        // the saved state.
        return new Object[] {
                new Integer(rateOfFire),
                new Float(damage),
                new Float(criticalChance),
                new Integer(radius),
                new Integer(clipSize),
                new Float(fallOff),
                new Float(randomFactor),
                new Integer(reloadFps) };
    }

    public Revolver() {
    }

    public Revolver(int rateOfFire, int damage, float criticalChance, int radius, int clipSize, float fallOff,
                    float randomFactor, int reloadFps, GameWorld world) {
        // Does not set the clip count after init, so it stays as Weapon.init sets it.
        init(rateOfFire, damage, criticalChance, radius, clipSize, fallOff, randomFactor, reloadFps, world);
    }

    /**
     * Set after init, because init fills the clip to clipSize.
     */
    public Revolver(int actualClipSize, GameWorld world) {
        init(defaultRateOfFire, defaultDamage, defaultCriticalChance, defaultRadius, defaultClipSize, defaultFallOff,
                defaultRandomFactor, defaultReloadFps, world);
        this.actualClipSize = actualClipSize;
    }

    public void init(int rateOfFire, float damage, float criticalChance, int radius, int clipSize, float fallOff,
                     float randomFactor, int reloadFps, GameWorld world) {
        // Passes hammerFrame, 23, in the slot that follows spriteFrameCount, and fixed values 2, 1
        // and -65 later on.
        super.init(rateOfFire, damage, criticalChance, radius, clipSize, shotFrame, reloadFrame, drawFrame, muzzleFrames, initialAmmoOffset,
                spriteFrameCount, hammerFrame, recoilFrames, fireFrames, fallOff, randomFactor, spriteIds, 2, reloadFps, 1, -65, world);
        tracer = true;
    }

    @Override
    public int getAmmoReserve() {
        // A fixed value that is the same for every revolver.
        return -15;
    }

    @Override
    public boolean fire() {
        // Sets the clip to clipSize every time, whatever the current count. The method always
        // returns true.
        actualClipSize = clipSize;
        // A reloadSound of -1 means no sound is sent.
        if(reloadSound != -1)
            world.sendModuleEvent(reloadSound);
        return true;
    }

    @Override
    public boolean isReloadable() {
        // Always false, so the only way the clip refills is through fire.
        return false;
    }

    @Override
    public void shoot(InteractiveObject object) {
        // Weapon's shoot runs first. The tracer line then needs owner to be set, because it starts
        // at the owner's center.
        super.shoot(object);
        world.queueEffect(new ShotLine(owner.getCenter(), object.getCenter(), world));
    }

}
