/*
 * Holds the game module and world that concrete directors work against, set through init either by
 * the two-argument constructor or by a subclass that used the empty constructor. Release drops
 * both references. Everything else, such as per-frame updates, spawn checks, levels, waves,
 * progress and the begin/pause/resume/stop lifecycle, is left to subclasses. Only event handling
 * and state reporting have default bodies.
 */
package org.solleRia.gameEngine_nodebug.gameObjects.director;

import android.graphics.PointF;

import org.solleRia.gameEngine_nodebug.engines.GameModule;
import org.solleRia.gameEngine_nodebug.gameObjects.gameEntities.GameEntity;
import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;
import org.solleRia.zombieGame.gameObjects.Human;

/** basic class for extending a director */
public abstract class Director {

    protected GameModule module;
    protected GameWorld world;

    /**
     * Leaves module and world null until a subclass calls init.
     */
    public Director(){}

    public Director(GameModule module_, GameWorld world_){
        init(module_, world_);
    }

    protected void init(GameModule module_, GameWorld world_){
        world = world_;
        module = module_;
    }

    /**
     * After this, subclass code that reads module or world needs init called again first.
     */
    public void release(){
        module = null;
        world = null;
    }

    /**
     * The default ignores every event.
     */
    public void onEvent(final int event){

    }

    /**
     * The default always reports state 0.
     */
    public int getState(){return 0;}

    public abstract void update(long tpf_);

    public abstract void advance(long stepCount, int rate);

    public abstract boolean canSpawn(int index_);

    public abstract boolean accepts(GameEntity entity);

    public abstract void clear();

    public abstract void remove(GameEntity entity_);

    public abstract boolean isUnlocked(int index_);

    public abstract float getRatio(int index_);

    public abstract void stop();

    public abstract void pause();

    public abstract void setLevel(int level);

    public abstract boolean isOver();

    public abstract Human getHuman(int index);

    public abstract void resume();

    public abstract void begin();

    public abstract void reload();

    public abstract PointF getPosition();

    public abstract int getCount();

    public abstract int getLimit();

    public abstract void spawnWave();

    public abstract void refresh();

    public abstract void shuffle();

    public abstract float getProgress();

    public abstract void finish();

    public abstract String[] getNames();

    public abstract int getLevelIndex();
}
