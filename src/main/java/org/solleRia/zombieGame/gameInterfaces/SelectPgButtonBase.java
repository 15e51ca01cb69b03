package org.solleRia.zombieGame.gameInterfaces;

import javax.microedition.khronos.opengles.GL10;

import org.solleRia.gameEngine_nodebug.gameObjects.ViewRect;
import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;
import org.solleRia.gameEngine_nodebug.gameObjects.interfaceElements.AmmoStatusBar;
import org.solleRia.gameEngine_nodebug.gameObjects.interfaceElements.GameButton;
import org.solleRia.gameEngine_nodebug.gameObjects.interfaceElements.InterfaceElement;
import org.solleRia.gameEngine_nodebug.input.pointer.TouchPointerHelper;
import org.solleRia.gameEngine_nodebug.opengl.animations.RefillingMultiButtonGameAnimation;
import org.solleRia.gameEngine_nodebug.res.text.CustomGLFont;
import org.solleRia.gameEngine_nodebug.res.text.GLFont;
import org.solleRia.gameEngine_nodebug.res.text.InterfaceTextRegion;
import org.solleRia.zombieGame.gameInterfaces.actions.ActionSelectPg;
import org.solleRia.zombieGame.gameObjects.Human;
import org.solleRia.zombieGame.gameObjects.director.ZombieGameDirector;
import org.solleRia.zombieGame.gameObjects.inventory.Weapon;

/**
 * A standard button used with the GamePanel to render close-up game data.
 */
public class SelectPgButtonBase extends GameButton {

    /** LED color value for the selected state. */
    protected static final float READY_R = 0.31764705882352944f;
    /** LED color value for the selected state. */
    protected static final float READY_G = 0.9686274509803922f;
    /** LED color value for the selected state. */
    protected static final float READY_B = 0.0f;
    /** LED color value for the selected state. */
    protected static final float READY_A = 1f;
    /** LED color value for the unselected state. */
    protected static final float LOW_R = 1f;
    /** LED color value for the unselected state. */
    protected static final float LOW_G = 0.7529411764705882f;
    /** LED color value for the unselected state. */
    protected static final float LOW_B = 0.00392156862745098f;
    /** LED color value for the unselected state. */
    protected static final float LOW_A = 1f;
    /** Color value for the "player is not selected" state. */
    protected static final float DIM_R = 0.49019607843137253f;
    /** Color value for the "player is not selected" state. */
    protected static final float DIM_G = 0.49019607843137253f;
    /** Color value for the "player is not selected" state. */
    protected static final float DIM_B = 0.49019607843137253f;
    /** Color value for a "selected" button. */
    protected static final float HIGHLIGHT_R = 1f;
    /** Color value for a "selected" button. */
    protected static final float HIGHLIGHT_G = 1f;
    /** Interval between refreshes of the player's data. */
    protected static final int REFRESH_INTERVAL_MS = 250;
    public static final int PG_TYPE_NONE = 0;
    public static final int PG_TYPE_1 = 1;
    public static final int PG_TYPE_2 = 2;
    public static final int PG_TYPE_3 = 3;
    public static final int DEFAULT_LIMIT = 1000;
    /** State signifier; not refilling.  */
    private static final int STAGE_NONE = 0;
    private static final int STAGE_ONE = 1;
    private static final int STAGE_TWO = 2;
    private static final int STAGE_THREE = 3;
    /** A type-mapping signifier used when calling {@link #animationTypeFor(int) animationTypeFor(int)}.  */
    private static final int ANIM_TYPE_A = 1;
    /** A type-mapping signifier used when calling {@link #animationTypeFor(int) animationTypeFor(int)}.  */
    private static final int ANIM_TYPE_B = 3;
    /** A type-mapping signifier used when calling {@link #animationTypeFor(int) animationTypeFor(int)}.  */
    private static final int ANIM_TYPE_C = 5;
    /** A type-mapping signifier used when calling {@link #animationTypeFor(int) animationTypeFor(int)}.  */
    private static final int ANIM_TYPE_D = 7;
    /** Time between selections to enable the quick-center double-tap.  */
    private static final int DOUBLE_TAP_MS = 2000;
    /** The refill animation for this object, cached version.  */
    protected RefillingMultiButtonGameAnimation refillAnimation;
    /** Reference to the GamePanel for which this button is a member.  */
    protected GamePanel gamePanel;
    /** Bar showing the player's ammo status.  */
    protected AmmoStatusBar ammoBar;
    /** Label showing the player's remaining reloads.  */
    protected InterfaceTextRegion ammoLabel;
    /** A small light that shows the current selected status.  */
    protected LedInterface ledIndicator;
    /** The ID used for the shared font across all buttons existing at a time.  */
    public static int sharedFontId = -1;
    /** The font size used by the shared font ID.  */
    protected static int fontSize;
    protected AmmoAnimation primaryAmmoAnimation;
    protected AmmoAnimation secondaryAmmoAnimation;
    /** The tracked ammo value shown; used to save cycles if the actual ammo has not changed.  */
    protected int lastAmmo = 999;
    /** The default ammo string; a dash representing "unknown".  */
    protected String ammoText = "-";
    /** The timer used to throttle refreshes of the player's data.  */
    protected int refreshTimer = REFRESH_INTERVAL_MS + 200;
    /** Set while no player data is shown.  */
    protected boolean emptyFlag = false;
    /** The player's reference ammo value, used for the fill amount.  */
    private float maxHealth = 0;
    /** Time at which the button was released the last time; used to detect a double tap.  */
    private long lastTouchTime = 0;
    /**
     * Also used directly as the animation frame; STAGE_NONE shows frame 0.
     */
    private int refillStage = STAGE_NONE;
    /**
     * Milliseconds left before the refill frame is cleared; counted down in update.
     */
    private int refillTimer = 0;
    /** The index of the player for this object.  */
    protected int playerIndex;

    /**
     * Constructor.
     *
     * @param aX The X screen position.
     * @param aY The Y screen position.
     * @param aWidth The pixel width/height.
     * @param aGamePanel The GamePanel for which this button is contained.
     * @param aParent The parent object.
     * @param aWorld The game world being used.
     * @param aPlayerIndex The index of the player.
     */
    public SelectPgButtonBase(float aX, float aY, float aWidth, GamePanel aGamePanel, InterfaceElement aParent, GameWorld aWorld, int aPlayerIndex) {
        //Create a RefillingMultiButtonGameAnimation instead of an ordinary button animation.
        super(new RefillingMultiButtonGameAnimation(animationTypeFor(aPlayerIndex), aWorld), aX, aY, aWidth, aParent,
                new ActionSelectPg(aGamePanel, aPlayerIndex, aWorld),
                aWorld);
        ((RefillingMultiButtonGameAnimation) animation3).setColor(1f, 1f, 1f, 1f);
        ((RefillingMultiButtonGameAnimation) animation3).setFillColor(1f, 0.0f, 0.0f, 1f);
        ((RefillingMultiButtonGameAnimation) animation3).setFillAmount(0);
        //Make sure to save a reference to the animation, for ammo refreshes.
        refillAnimation = (RefillingMultiButtonGameAnimation) animation3;
        // Height comes from the animation rounded up, not from aWidth, and feeds the vertical
        // scale factor.
        int h = (int) Math.ceil(animation3.getHeight());
        gamePanel = aGamePanel;
        playerIndex = aPlayerIndex;
        //Scale factors relative to the reference button size.
        float widthRatio = (float) aWidth / 126F;
        float heightRatio = (float) h / 106F;
        // The reference button is 126 by 106; child rects scale from it and round up. Example:
        // aWidth 252 gives widthRatio 2, so the ammo bar starts at x 92 and is 126 wide.
        ammoBar = new AmmoStatusBar((int) Math.ceil(46F * widthRatio), (int) Math.ceil(3F * heightRatio),
                (int) Math.ceil(63F * widthRatio), (int) Math.ceil(7F * heightRatio), this, aWorld, aPlayerIndex, true);
        addChild(ammoBar);
        GLFont font;
        // The font is created once and its id kept in a static field, so every button shares it;
        // fontSize is only set on this branch. An id the world does not know (a new module) is
        // registered again.
        if (sharedFontId == -1 || aWorld.getFont(sharedFontId) == null) {
            // Scales 24 by the inverse zoom, with 14 as the floor: zoom 1 gives 24, zoom 2 gives
            // 12, raised to 14.
            fontSize = (int) Math.ceil(24f / ViewRect.getDefaultZoom());
            if (fontSize < 14) {
                fontSize = 14;
            }
            float texScale = ViewRect.getDefaultZoom();
            CustomGLFont customFont;
            if (texScale != 1f) {
                customFont = new CustomGLFont(1, aWorld.getAssets().getAssetManager(), texScale);
            } else {
                customFont = new CustomGLFont(1, aWorld.getAssets().getAssetManager());
            }

            sharedFontId = aWorld.getFontId(customFont);
            font = customFont;
        } else {
            font = aWorld.getFont(sharedFontId);
        }
        ammoLabel = new InterfaceTextRegion(-(50f * widthRatio), -(22f * heightRatio), 3, 1, font, aWorld);
        // The label is parented but not added as a child; draw calls it explicitly.
        ammoLabel.setParent(this);
        ammoLabel.setText(ammoText);
        ammoLabel.setActive(true);

        //Add the little indicator LED
        ledIndicator = new LedInterface(aWorld);
        // The LED is not a child either and is drawn explicitly after the button image.
        ledIndicator.setDrawable(this);
        ledIndicator.setSize(aWidth, h);
        ledIndicator.setVisible(false);
        ledIndicator.setActive(true);

        //Icon displays for the primary and secondary weapons.
        primaryAmmoAnimation = new AmmoAnimation((int) Math.ceil(10 * widthRatio),
                (int) Math.ceil(5 * heightRatio),
                (int) Math.ceil(24F * widthRatio), (int) Math.ceil(24F * heightRatio),
                this, aWorld);
        primaryAmmoAnimation.setVisible(true);
        secondaryAmmoAnimation = new AmmoAnimation((int) Math.ceil(10 * widthRatio) + 5,
                (int) Math.ceil(5 * heightRatio) + 5,
                (int) Math.ceil(24F * widthRatio), (int) Math.ceil(24F * heightRatio),
                this, aWorld);

        secondaryAmmoAnimation.setVisible(true);
        secondaryAmmoAnimation.setTint(0.8f, 0.8f, 0.8f, 1);
        addChild(secondaryAmmoAnimation);
        addChild(primaryAmmoAnimation);
    }

    @Override
    public void update(long aTimeLapsed) {
        //Handle updating the refill state.
        if (refillStage != STAGE_NONE) {
            // Runs every frame, not only on refresh ticks, so the refill frame times out at frame
            // precision.
            refillTimer -= aTimeLapsed;
            if (refillTimer < 0) {
                //Hide the "refilling" flag when its time is up.
                refillStage = STAGE_NONE;
                ((RefillingMultiButtonGameAnimation) animation3).setFrame(refillStage);
            }
        }
        //Refresh the general information for this player every REFRESH_INTERVAL_MS.
        refreshTimer -= aTimeLapsed;
        // refreshTimer starts at REFRESH_INTERVAL_MS + 200, so the first refresh comes after 450
        // ms and then every 250 ms; super.update only runs on these ticks.
        if (refreshTimer < 0) {
            refreshTimer = REFRESH_INTERVAL_MS;
            super.update(aTimeLapsed);
            Human h = ZombieGameDirector.getHuman2(playerIndex);
            // No human or an interactive one shows the empty state; the equals check makes the
            // label and icon change once instead of every tick.
            if ((h == null) || (h.isInteractive())) {
                if (!ammoText.equals("-")) {
                    ammoText = "-";
                    ammoLabel.setText(ammoText);
                    primaryAmmoAnimation.setVisible(false);
                    secondaryAmmoAnimation.setVisible(false);
                    emptyFlag = true;
                }
                refillAnimation.setFillAmount(1f);
                // Reset to 0 so the reference is read again when the human next shows data.
                if (maxHealth != 0) {
                    maxHealth = 0;
                }
            } else {
                // 0 means not read yet; if the value read is 0 it is read again on every refresh.
                if (maxHealth == 0) {
                    maxHealth = h.getValue(6);
                }
                // Fill is the fraction used up: a reference of 30 with 12 left gives 0.6.
                refillAnimation.setFillAmount((maxHealth - h.getValue(5).floatValue()) / maxHealth);
                emptyFlag = false;
                Weapon wep = h.getWeapon();
                primaryAmmoAnimation.setVisible(true);
                // A burst count of -1 leaves the icon's frame unchanged.
                if (wep.getBurstCount() != -1) {
                    primaryAmmoAnimation.getAnimation().setFrame(wep.getBurstCount());
                }

                Weapon secondaryWep = h.getSecondaryWeapon();
                secondaryAmmoAnimation.setVisible(true);
                if (secondaryWep.getBurstCount() != -1) {
                    secondaryAmmoAnimation.getAnimation().setFrame(secondaryWep.getBurstCount());
                }
                int ammo = wep.getAmmoReserve();
                // The label is rebuilt only when the reserve changes; lastAmmo starts at 999, so
                // any other reserve updates it on the first refresh.
                if (lastAmmo != ammo) {
                    lastAmmo = ammo;
                    //Show the number of reloads remaining.
                    if (lastAmmo < 0) {
                        ammoText = "-";
                    } else {
                        // Integer division gives whole reloads: 95 in reserve with a clip of 30
                        // shows 3.
                        ammoText = String.valueOf(lastAmmo / wep.getClipSize());
                    }
                    ammoLabel.setText(ammoText);
                }

            }
        }
    }

    /**
     * Converts a player index into one of the four animation types.
     *
     * @param aIndex The index of the player these animations will represent.
     * @return One of the animation type identifiers representing the preferred
     * animation.
     */
    protected static int animationTypeFor(int aIndex) {
        // Static because it runs inside the super(...) call; indices 0 to 2 map to types 1, 3 and
        // 5, and any other index, negative included, to 7.
        return (aIndex == 0) ? ANIM_TYPE_A : (aIndex == 1) ? ANIM_TYPE_B : (aIndex == 2) ? ANIM_TYPE_C : ANIM_TYPE_D;
    }

    @Override
    public void draw(GL10 gl, long aTimeLapsed) {
        // Nothing is drawn while inactive or hidden. Colors are reset each frame from
        // selectedSlots, which playerIndex must index within range.
        if (animation3.isActive() && visible) {
            if (ZombieGameDirector.selectedSlots[playerIndex]) {
                ledIndicator.setColor(READY_R, READY_G, READY_B, READY_A);
                ((RefillingMultiButtonGameAnimation) animation3).setColor(HIGHLIGHT_R, HIGHLIGHT_G, 1f, 1f);
                ((RefillingMultiButtonGameAnimation) animation3).setFillColor(1f, 0f, 0f, 1f);
            } else {
                ledIndicator.setColor(LOW_R, LOW_G, LOW_B, LOW_A);
                ((RefillingMultiButtonGameAnimation) animation3).setColor(DIM_R, DIM_G, DIM_B, 1f);
                ((RefillingMultiButtonGameAnimation) animation3).setFillColor(DIM_R, 0f, 0f, 1f);
            }
            animation3.draw(gl, aTimeLapsed, null, 0f);
            ledIndicator.draw(gl, aTimeLapsed, null, 0f);
            ammoLabel.draw(gl, aTimeLapsed);
            drawChildren(gl, aTimeLapsed);
        }
    }

    @Override
    public void onRelease(TouchPointerHelper pointer) {
        super.onRelease(pointer);
        Human h = ZombieGameDirector.getHuman2(playerIndex);
        // Without a human the press and double-tap timing are skipped, so lastTouchTime is not
        // updated.
        if (h == null) {
            return;
        }
        h.onPress(pointer);
        long backThen = System.currentTimeMillis();
        // Uses wall-clock time; any release within DOUBLE_TAP_MS of the previous one centers the
        // view, so a third quick tap centers again.
        if ((backThen - lastTouchTime) < DOUBLE_TAP_MS) {
            //zoom to center
            world.getViewRect().setTargetCenter(h.getCenter().x, h.getCenter().y);
        }
        lastTouchTime = backThen;
    }

    /**
     * Clears the shared font id so that the next button creates the font again.
     */
    public static void resetFontCache() {
        sharedFontId = -1;
    }

    /**
     * Shows the given refill stage for one second.
     */
    public void startRefill(int aValue) {
        refillStage = aValue;
        refillTimer = 1000;
        ((RefillingMultiButtonGameAnimation) animation3).setFrame(refillStage);
    }

    /**
     * Like startRefill with a caller-chosen duration in milliseconds; aValue becomes the animation
     * frame as is.
     */
    public void startTimedRefill(int aValue, int aTimeMS) {
        refillStage = aValue;
        refillTimer = aTimeMS;
        ((RefillingMultiButtonGameAnimation) animation3).setFrame(refillStage);
    }
}
