/*
 * Mutable float 2D vector with setters, component-wise add, steering through AiUtilities, and
 * scaling by Manhattan norm.
 */
package org.solleRia.gameEngine_nodebug.gameObjects;

import org.solleRia.gameEngine_nodebug.utilities.AiUtilities;

public class Vector2D {
	protected float x;
	protected float y;

    public Vector2D(){
        x = 0f;
        y=0f;
    }

    public Vector2D (float x, float y){
        this.x = x;
        this.y = y;
    }

    public void setXY(float x, float y){
        this.x = x;
        this.y = y;
    }

	public void steer(float posX, float posY, float targetX, float targetY,
			int speed) {
		AiUtilities.setVelocityTowards(posX,posY,targetX,targetY, this, speed);

	}

    /**
     * Scales so that |x|+|y| equals length. For example, (2,-2) with length 2 gets multiplier 0.5
     * and becomes (1,-1). A zero vector is left as is, which avoids dividing by zero.
     */
    public void normalize(float length){
        if (x != 0 || y != 0){
            float multiplier = length / (Math.abs(x) + Math.abs(y));
            y *= multiplier;
            x *= multiplier;
        }
    }

    public float getX(){
        return x;
    }

    public  float getY(){
        return y;
    }

    public void add(float x, float y){
        this.x = this.x + x;
        this.y = this.y + y;
    }
}
