/*
 * A fading shot trail drawn as a chain of line segments. The constructor splits the trail into
 * segments once and fixes the fade duration. update lowers each segment's alpha as remainingTime
 * falls and marks the effect finished when it reaches zero, after which draw renders nothing.
 * Trails too short for two segments are finished from the start and hold an empty array.
 */
package org.solleRia.zombieGame.gameObjects.gameEffects;

import android.graphics.PointF;

import javax.microedition.khronos.opengles.GL10;

import org.solleRia.gameEngine_nodebug.gameObjects.gameEffects.GameEffect;
import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;
import org.solleRia.gameEngine_nodebug.opengl.animations.GameAnimation;
import org.solleRia.gameEngine_nodebug.opengl.animations.LineAnimation;

public class ShotLine extends GameEffect {

    private long remainingTime;
    private final long totalTime;
    private GameAnimation[] segments;
    private final int segmentCount;
    private static final float FADE_DISTANCE = 100;
    private static final float SEGMENT_LENGTH = 100;
    private static final int NO_SEGMENTS = 0;
    private static final int FADE_TIME = 750;
    private final float tintR = 1;
    private final float tintG = 1;
    private final float tintB = 1;
    private static final float DEFAULT_SCALE = 1;


    public ShotLine(PointF from, PointF to, GameWorld world) {
        position = new PointF(0, 0);
        finished = false;
        float vectorX = to.x - from.x;
        float vectorY = to.y - from.y;
        // Length is the sum of the absolute axis distances. Example: from (0,0) to (600,200) the
        // length is 800, so units is round(8)/2 = 4 and the step is (75,25). Segments start at the
        // midpoint (300,100), and the last one ends at the target.
        float length = Math.abs(vectorX) + Math.abs(vectorY);
        int units = Math.round(length / SEGMENT_LENGTH) / 2;
        float slope = SEGMENT_LENGTH / length;
        float stepX = vectorX * slope;
        float stepY = vectorY * slope;
        float posX = from.x + vectorX / 2;
        float posY = from.y + vectorY / 2;
        // Below 2 units, which means a length under 350, nothing is drawn.
        if (units >= 2) {
            segmentCount = units;
            segments = new GameAnimation[segmentCount];
            for (int i = 0; i < segmentCount - 1; i++) {
                segments[i] = new LineAnimation(world, new PointF(posX, posY), new PointF(posX + stepX, posY + stepY));
                segments[i].setColor(tintR, tintG, tintB, 1);
                posX += stepX;
                posY += stepY;
            }
            // The last segment ends exactly on the target, absorbing any gap left by the fixed
            // steps.
            segments[segments.length - 1] = new LineAnimation(world, new PointF(posX, posY), new PointF(to.x, to.y));
            segments[segments.length - 1].setColor(tintR, tintG, tintB, 1);
            remainingTime = FADE_TIME;
            totalTime = FADE_TIME;
        } else {
            finished = true;
            remainingTime = 0;
            totalTime = 0;
            segments = new GameAnimation[NO_SEGMENTS];
            segmentCount = NO_SEGMENTS;
        }
    }

    @Override
    public boolean isInteractive() {
        // Reports true only after the fade time has run out.
        return remainingTime < 0;
    }

    @Override
    public void draw(GL10 gl, long dt, long timeDelta, PointF shift, float scale) {
        if (!finished) {
            for (int i = 0; i < segmentCount; i++) {
                segments[i].draw(gl, dt, shift, scale);
            }
        }
    }

    @Override
    public void dispose() {
        super.dispose();
    }


    @Override
    public void update(long dt) {
        remainingTime -= dt;
        if (remainingTime > 0) {
            for (int i = 0; i < segmentCount; i++) {
                // Segments nearer the target fade later. With 4 segments and 750 ms left, segment
                // 0 gets (750-400)/750 ≈ 0.47 and segment 3 gets (750-100)/750 ≈ 0.87.
                float fadeX = (remainingTime - FADE_DISTANCE * (segmentCount - i)) / totalTime;
                segments[i].setColor(tintR, tintG, tintB, fadeX);

            }
        } else {
            finished = true;
        }

    }

    @Override
    public boolean isRemovable() {
        return false;
    }

    @Override
    public boolean isPersistent() {
        return false;
    }
}
