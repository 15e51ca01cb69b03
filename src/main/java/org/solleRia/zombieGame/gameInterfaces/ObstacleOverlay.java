/*
 * Extends the spinner menu with a range circle and repair buttons. At construction it adds one
 * RepairButton for each human within range of the menu centre, converted to world coordinates, who
 * is neither knocked down nor interactive. Each update grows the circle and repair buttons with
 * the opening progress. Once no repair button is visible, update tints the circle red and
 * highlights the menu, which disables it unless lockedHighlight is set. getChildren returns repair
 * buttons followed by children, rebuilt under a lock on each change.
 */
package org.solleRia.zombieGame.gameInterfaces;

import android.graphics.PointF;

import javax.microedition.khronos.opengles.GL10;

import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;
import org.solleRia.gameEngine_nodebug.gameObjects.interfaceElements.InterfaceElement;
import org.solleRia.gameEngine_nodebug.gameObjects.tiledObject.TiledObject;
import org.solleRia.gameEngine_nodebug.opengl.animations.GameInterfaceAnimation;
import org.solleRia.gameEngine_nodebug.utilities.AiUtilities;
import org.solleRia.zombieGame.gameObjects.Human;
import org.solleRia.zombieGame.gameObjects.director.ZombieGameDirector;

public class ObstacleOverlay extends GameSpinnerInterfaceTiledV1 {
	protected int range;
	protected boolean hasRepairs;
	protected RepairButton[] repairButtons = new RepairButton[0];
	private InterfaceElement[] allElements;
	private Object elementsLock = new Object();
	private boolean rebuildPending = false;
	public GameInterfaceAnimation overlayAnimation;
	protected int repairDelay;
	protected float scale;
	private float repairRadius;
	protected static final int MAX_REPAIR_TIME = 3000;
	private static final float QUARTER_PI2 = (float) (Math.PI / 4);
	private float repairSize;

	public ObstacleOverlay(int radius2, TiledObject tiledObject2, int range2,
			InterfaceElement[] children, GameWorld w, boolean lockedHighlight) {
		super(radius2, tiledObject2, children, w, lockedHighlight);
		range = range2;
		
		overlayAnimation = new GameInterfaceAnimation(338, w, 0);
		overlayAnimation.setDrawable(this);
		// scale is still 0 here, so the circle starts with no size until update reads the zoom.
		overlayAnimation.setSize(this.scale * this.range * 2, this.scale * this.range * 2);
		hasRepairs = false;
		float x = world.getViewRect().screenToWorldX(getCenter().x);
		float y = world.getViewRect().screenToWorldY(getCenter().y);
		Human[] humans = ZombieGameDirector.getHumans();
		for (int i = 0; i < humans.length; i++) {
			if (humans[i] != null && !humans[i].isKnockedDown() && !humans[i].isInteractive() && AiUtilities.distance(x, y, humans[i].getCenter().x, humans[i].getCenter().y) < this.range) {
				hasRepairs = true;
				addRepairButton(new RepairButton(0, 0, 0, 0, humans[i], tiledObject2, null, w));
			}
		}
		if (!hasRepairs) { // no repair
			repairDelay = 1500;
		}
		// 75% of minRadius, about 49% of maxRadius.
		repairRadius = minRadius * 0.75f;
		rebuildElementList();
		layoutRepairButtons();
	}
	
	@Override
	public void update(long a) {
		scale = world.getViewRect().getZoom();
		// The circle diameter is zoom·range·2·progress: zoom 1.5, range 100 and progress 0.5 give
		// 150.
		overlayAnimation.setSize(this.scale * this.range * 2 * progress, this.scale * this.range * 2 * progress);
		if (hasRepairs) {
			repairSize = repairRadius * progress;
			int count2 = 0;
			for (int i = 0; i < repairButtons.length; i++) {
				if (repairButtons[i].isVisible()) {
					count2++;
					repairButtons[i].setSize((int)repairSize, (int)repairSize);
				}
			}
			// Once false, hasRepairs stays false, since this block is then skipped.
			hasRepairs = count2 > 0;
		}

		if (hasRepairs) {
			overlayAnimation.setColor(0, 0, 0, 0.3f);
			setHighlighted(false);
		} else {
			overlayAnimation.setColor(1, 0, 0, 0.3f);
			setHighlighted(true);
		}
		super.update(a);
		if (rebuildPending) {
			rebuildPending = false;
		}
	}
	
	public void addRepairButton(RepairButton b) {
		RepairButton[] a = this.repairButtons;
		// Copies into an array one longer and appends, then rebuilds the combined list.
		this.repairButtons = new RepairButton[this.repairButtons.length + 1];
		for (int i = 0; i < a.length; i++) {
			this.repairButtons[i] = a[i];
		}
		this.repairButtons[a.length] = b;
		rebuildElementList();
	}
	
	public void removeRepairButton(int n) {
		// Indices at or past the end are ignored; m2 shifts the entries after n down by one.
		if (n < repairButtons.length) {
			RepairButton[] a = this.repairButtons;
			this.repairButtons = new RepairButton[this.repairButtons.length - 1];
			int m2 = 0;
			for (int i = 0; i < a.length; i++) {
				if (i == n) {
					m2++;
					continue;
				}
				this.repairButtons[i - m2] = a[i];
			}

			rebuildElementList();
		}
	}

	private void rebuildElementList() {
		// getChildren takes the same lock, so it never sees the new array before it is filled.
		synchronized (elementsLock) {
			allElements = new InterfaceElement[children.length + repairButtons.length];
			int m = 0, m2 = 0;
			while (m < repairButtons.length) {
				allElements[m2] = repairButtons[m];
				m++;
				m2++;
			}
			int i = 0;
			while (i < children.length) {
				allElements[m2] = children[i];
				i++;
				m2++;
			}
		}
	}

	@Override
	public void draw(GL10 gl, long a) {
		// The circle is drawn under the menu and visible repair buttons over it.
		overlayAnimation.draw(gl, a, null, 0);
		super.draw(gl, a);
		for (int i = 0; i < repairButtons.length; i++) {
			if (repairButtons[i].isVisible()) {
				repairButtons[i].draw(gl, a);
			}
		}
	}

	// rebuild the element list when a child is added
	@Override
	public void addChild(InterfaceElement e) {
		super.addChild(e);
		rebuildElementList();
	}

	// repair buttons followed by the children
	@Override
	public InterfaceElement[] getChildren() {
		synchronized (elementsLock) {
			return allElements;
		}
	}
	
	public void layoutRepairButtons() {
		// turn the spinner until its elements do not overlap the repair buttons
		updateSpinScale();
		// Each element is checked at full radius and progress 1 in up to nine passes. A repair
		// button within minRadius turns baseAngle a quarter turn, which moves every element, and
		// the check repeats. Earlier elements are not checked again after a later turn.
		for (int i = 0; i < elementCount; i++) {
			PointF d2 = getElementPosition(maxRadius, i, 1.0f);
			PointF c = getCenter();
			c.offset(d2.x, d2.y);
			boolean collision = true;
			int count = 0;
			while (collision && count <= 8) {
				count++;
				collision = false;
				for (int j = 0; j < repairButtons.length; j++) {
					if (AiUtilities.distance(c, repairButtons[j].getCenter()) < minRadius) {
						collision = true;
						baseAngle += QUARTER_PI2;
						d2 = super.getElementPosition(maxRadius, i, 1.0f);
						c = getCenter();
						c.offset(d2.x, d2.y);
						break;
					}
				}
			}
		}
	}
}
