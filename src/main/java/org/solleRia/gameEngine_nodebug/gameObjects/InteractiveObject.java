package org.solleRia.gameEngine_nodebug.gameObjects;

import android.graphics.PointF;

import java.util.HashMap;

/**
 * Object linked to neighbors by integer offsets, holding indexed states and Float values.
 * Properties come back as a raw HashMap, so callers must cast the entries.
 */
public interface InteractiveObject {

    //returns the center position of the InteractiveObject
    public PointF getCenter();

    //checks whether an InteractiveObject is a neighbor
    public boolean isNeighbor(InteractiveObject object, int neighborOffset);

    //sets the interactive object as a neighbor at the given offset
    public void setNeighbor(int neighborOffset, InteractiveObject object);

    //sets the interactive object as a neighbor at the given offset with a weight
    public void setNeighborWithWeight(int neighborOffset, InteractiveObject object, float weigth);

    //returns the number of neighbors the InteractiveObject has
    public int getNeighborCount();

    //sets a state
    public void setState(int state_id, int state);

    //returns a HashMap of the properties the InteractiveObject has set
    public HashMap getProperties();


    //returns whether the InteractiveObject is interactive
    public boolean isInteractive();

    //resets the InteractiveObject
    public void reset();

    // returns whether or not an InteractiveObject is locked
    public boolean isLocked();

    //returns whether an InteractiveObject is selected
    public boolean isSelected();

    //returns the id of the InteractiveObject
    public int getId();

    //returns the width of the InteractiveObject
    public int getWidth();

    //gets a value by property index
    public Float getValue(int property_id);
    
    /**
     * Takes a boxed Float, so null can be passed. How null is handled is left to the
     * implementation.
     */
    public void setValue(int state, Float value);

    // get the index of the object
    public int getIndex();


}
