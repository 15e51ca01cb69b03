/*
 * Mutable 2D velocity whose magnitude can be locked and whose changes are tracked. While
 * normalized is set, the setters and add methods rescale x and y so that |x|+|y| equals length.
 * The same methods raise the changed flag, which consumeChange reports once and then clears. The
 * scaled getters apply either an accumulated offset or a scale factor, and the offset takes
 * precedence. zero and one neither renormalize nor raise the flag.
 */
package org.solleRia.gameEngine_nodebug.gameObjects;

public class Movement extends Vector2D {
	protected boolean normalized = false;
	/**
	 * Starts true, so the first consumeChange after construction reports a change.
	 */
	protected boolean changed = true;

	protected boolean hasOffset = false;
	protected float offsetX = 0;
	protected float offsetY = 0;

	protected boolean scaled = false;
	protected float scale = 0;

	/**
	 * Target Manhattan magnitude, used while normalized is true.
	 */
	protected float length;

	public Movement() {
		super(0, 0);
	}

	public Movement(float x, float y) {
		super(x, y);
	}

	/**
	 * Normalizes at once: (3,1) with length 8 has |3|+|1|=4, so the multiplier is 2 and the result
	 * is (6,2).
	 */
	public Movement(float x, float y, int length) {
		super(x, y);
		this.length = length;
		this.normalize(length);
		normalized = true;
	}

	/**
	 * Builds a unit direction from an angle in degrees, then scales it to speed. At 0 degrees with
	 * speed 5, (cos, sin) = (1,0) normalizes to (5,0).
	 */
	public Movement(float rotationAngle, int speed) {
		super(0, 0);
		float rads = (float) Math.toRadians(rotationAngle);
		float cos = (float) Math.cos(rads);
		float sin = (float) Math.sin(rads);

		this.setXY(cos, sin);
		this.length = speed;
		this.normalized = true;

		this.normalize(speed);
	}

	/**
	 * Copies only x and y; the normalized flag, length, offset and scale start at their defaults.
	 */
	public Movement(Movement movement) {
		super(movement.x, movement.y);
	}

	public Movement(Movement movement, int length) {
		super(movement.x, movement.y);
		this.length = length;
		this.normalize(length);
		normalized = true;
	}

	/**
	 * Returns true at most once per run of changes, because it clears the flag as it reads it.
	 */
	public boolean consumeChange() {
		boolean change = false;
		if (changed) {
			change = true;
			changed = false;
		}

		return change;
	}

	@Override
	public void setXY(float x, float y) {
		this.x = x;
		this.y = y;

		if (normalized)
			this.normalize(length);

		changed = true;
	}

	@Override
	public void add(float dx, float dy) {
		super.add(dx, dy);

		if (normalized) {
			this.normalize(length);
		}

		changed = true;
	}

	/**
	 * Offset and scale exclude each other here: once any offset has been added, the scale is
	 * ignored until resetOffset.
	 */
	public float getScaledY() {
		float returnMe = y;
		if (hasOffset) {
			returnMe += offsetY;
		} else if (scaled) {
			returnMe *= scale;
		}
		return returnMe;
	}

	public float getScaledX() {
		float returnMe = x;
		if (hasOffset) {
			returnMe += offsetX;
		} else if (scaled) {
			returnMe *= scale;
		}

		return returnMe;
	}

	public void setX(float x) {
		this.x = x;

		if (normalized)
			this.normalize(length);

		changed = true;
	}

	public void setY(float y) {
		this.y = y;

		if (normalized)
			this.normalize(length);

		changed = true;
	}

	public void addX(float x) {
		this.x += x;

		if (normalized)
			this.normalize(length);

		changed = true;
	}

	public void addY(float y) {
		this.y += y;

		if (normalized)
			this.normalize(length);

		changed = true;
	}

	public boolean hasMovement() {
		return hasOffset || x != 0 || y != 0;
	}

	/**
	 * Locks the magnitude, so later setters and adds keep |x|+|y| at this value.
	 */
	public void setLength(float length) {
		this.normalized = true;
		this.length = length;
		this.normalize(this.length);
	}

	/**
	 * Manhattan length of the scaled components, so it can differ from the stored length field
	 * when an offset or scale applies. For example, (3,-4) with neither set gives 7.
	 */
	public float getLength() {
		float returnMe = Math.abs(getScaledX()) + Math.abs(getScaledY());

		return returnMe;
	}

	public void unlockLength() {
		this.normalized = false;
	}

	/**
	 * Does not raise the changed flag and ignores a locked length, so the vector stays zero even
	 * while normalized is set.
	 */
	public void zero() {
		this.y = 0;
		this.x = 0;

	}

	public void one() {
		this.y = 1;
		this.x = 1;

	}

	public void resetOffset() {
		offsetX = 0;
		offsetY = 0;
		hasOffset = false;
	}

	public void addOffset(float x, float y) {
		offsetX += x;
		offsetY += y;
		hasOffset = true;
	}

	public void resetScale() {
		scale = 0;
		scaled = false;
	}

	/**
	 * A scale of zero turns scaling off rather than collapsing the vector to zero.
	 */
	public void setScale(float scale) {
		if (scale == 0) {
			this.scale = 0;
			scaled = false;
		} else {
			this.scale = scale;
			scaled = true;
		}
	}

	/**
	 * When the length is locked, the stored length overrides the length argument after steering.
	 */
	@Override
	public void steer(float newX, float newY, float referenceX,
			float referenceY, int length) {
		super.steer(newX, newY, referenceX, referenceY, length);
		if (normalized) {
			this.normalize(this.length);
		}
	}

}
