package com.norsatia.gameLogic.act.base;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.Pool;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationState.AnimationStateListener;
import com.esotericsoftware.spine.AnimationState.TrackEntry;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Bone;
import com.esotericsoftware.spine.Event;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonRenderer;
import com.selrelio.AssetManger.GAssetsManager;
import com.selrelio.tools.Tools;
import com.norsatia.gameLogic.act.enemy.Enemy;

/**
 * A role: a pooled Spine actor with hp, attack, defence and speed. The skeleton is drawn flipped
 * (scaleY -1) with its feet at the actor's position, in the game's y-down space. Animations are
 * played by RoleState on track 0. The state listeners added here hear "end"
 * when an animation stops being the current one (replaced, or a one-shot that ran out), while
 * getCurrentName() still names it.
 */
public abstract class Role extends Actor implements Pool.Poolable {

    private static SkeletonRenderer renderer;

    protected Skeleton skeleton;

    protected AnimationState animationState;

    protected int id;

    protected float hp;

    protected float maxHp;

    protected float attack;

    protected float defence;

    protected float speed;

    protected boolean alive;

    /** True once the role is gone for good (an enemy after its fade). */
    protected boolean die;

    protected boolean canHit;

    /** 1 facing right, -1 facing left (flipped). */
    protected int dir = 1;

    /** Scale of the shadow. */
    protected float wscale = 1;

    private boolean flipX;

    private Rectangle defRect;

    private TextureRegion shadowRegion;

    private RoleType type;

    private final ObjectMap<String, RoleState> states = new ObjectMap<String, RoleState>();

    private final Array<AnimationStateListener> stateListeners = new Array<AnimationStateListener>(2);

    private final Array<TrackEntry> interrupted = new Array<TrackEntry>(false, 4);

    /** The entry whose callback is being told, so isContains names it. */
    private TrackEntry reportEntry;

    private final AnimationStateListener dispatcher = new AnimationState.AnimationStateAdapter() {
        @Override
        public void interrupt(TrackEntry entry) {
            interrupted.add(entry);
            report(0, entry, null);
        }

        @Override
        public void end(TrackEntry entry) {
            // An entry replaced earlier was already told as ended.
            if (!interrupted.removeValue(entry, true)) {
                report(0, entry, null);
            }
        }

        @Override
        public void complete(TrackEntry entry) {
            // Only the track's current animation: one still mixing out (a looping Run) is not told.
            if (entry == animationState.getCurrent(entry.getTrackIndex())) {
                report(1, entry, null);
            }
        }

        @Override
        public void event(TrackEntry entry, Event event) {
            report(2, entry, event);
        }
    };

    private void report(int kind, TrackEntry entry, Event event) {
        TrackEntry last = reportEntry;
        reportEntry = entry;
        for (int i = 0; i < stateListeners.size; i++) {
            AnimationStateListener l = stateListeners.get(i);
            if (kind == 0) {
                l.end(entry);
            } else if (kind == 1) {
                l.complete(entry);
            } else {
                l.event(entry, event);
            }
        }
        reportEntry = last;
    }

    /**
     * Builds the skeleton and its animation state from the loaded skeleton data of that name.
     * Called before init() on each use from the pool.
     */
    public void setSkeleton(String name) {
        SkeletonData data = GAssetsManager.getSkeletonData(name);
        skeleton = new Skeleton(data);
        animationState = new AnimationState(new AnimationStateData(data));
        animationState.addListener(dispatcher);
    }

    public Skeleton getSkeleton() {
        return skeleton;
    }

    public void init() {
        alive = true;
        die = false;
        canHit = false;
        setupState();
    }

    public abstract void setupState();

    /**
     * Registers a state whose animation the skeleton has.
     */
    protected void setupState(RoleState state) {
        String name = state.getAnimationName();
        if (skeleton.getData().findAnimation(name) != null) {
            states.put(name, state);
        } else {
            Gdx.app.error("GDX", "Role.setupState() no animation " + name + " in " + skeleton.getData().getName());
        }
    }

    public void setMix(String from, String to, float mix) {
        if (states.containsKey(from) && states.containsKey(to)) {
            animationState.getData().setMix(from, to, mix);
        }
    }

    /**
     * Plays the state on track 0. Without force an animation already playing goes on.
     */
    public void setAnimation(RoleState state, boolean force) {
        if (!states.containsKey(state.getAnimationName())) {
            return;
        }
        TrackEntry current = animationState.getCurrent(0);
        if (!force && current != null && state.isCurrentName(current.getAnimation().getName())) {
            return;
        }
        animationState.setAnimation(0, state.getAnimationName(), state.getLoop());
    }

    /**
     * Queues the state after the current animation; delay as Spine's addAnimation.
     */
    public void addAnimation(RoleState state, float delay) {
        if (states.containsKey(state.getAnimationName())) {
            animationState.addAnimation(0, state.getAnimationName(), state.getLoop(), delay);
        }
    }

    public void addStateListener(AnimationStateListener listener) {
        stateListeners.add(listener);
    }

    /**
     * Name of the animation being told to the listeners, else of the current one; null when none.
     */
    public String getCurrentName() {
        TrackEntry entry = reportEntry != null ? reportEntry : animationState.getCurrent(0);
        return entry == null ? null : entry.getAnimation().getName();
    }

    public boolean isContains(String name) {
        String current = getCurrentName();
        return current != null && current.contains(name);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if (skeleton == null) {
            return;
        }
        animationState.update(delta);
        animationState.apply(skeleton);
        // A one-shot that ran out with nothing queued is cleared, so its end is told.
        TrackEntry entry = animationState.getCurrent(0);
        if (entry != null && !entry.getLoop() && entry.getNext() == null && entry.isComplete()) {
            animationState.clearTrack(0);
        }
    }

    public void updateWorldTransform() {
        skeleton.setPosition(getX(), getY());
        skeleton.setScale(flipX ? -getScaleX() : getScaleX(), -getScaleY());
        skeleton.updateWorldTransform();
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        drawBefore(batch, parentAlpha);
        if (skeleton == null) {
            return;
        }
        if (renderer == null) {
            renderer = new SkeletonRenderer();
        }
        updateWorldTransform();
        Color c = getColor();
        skeleton.getColor().set(c.r, c.g, c.b, c.a * parentAlpha);
        renderer.draw(batch, skeleton);
        batch.setColor(Color.WHITE);
    }

    /**
     * Drawn under the skeleton: the shadow at the feet.
     */
    protected void drawBefore(Batch batch, float parentAlpha) {
        if (shadowRegion != null) {
            Color c = getColor();
            batch.setColor(c.r, c.g, c.b, c.a * parentAlpha);
            float w = shadowRegion.getRegionWidth() * wscale;
            float h = shadowRegion.getRegionHeight() * wscale;
            batch.draw(shadowRegion, getX() - w / 2, getY() - h / 2, w, h);
        }
    }

    protected void shadow() {
        shadowRegion = Tools.getImage(221);
    }

    public Bone getBone() {
        return skeleton.getRootBone();
    }

    public void setFlipX(boolean flipX) {
        this.flipX = flipX;
        dir = flipX ? -1 : 1;
    }

    public int getDir() {
        return dir;
    }

    /**
     * a + b * wave: a stat that grows with the wave.
     */
    protected float getFunA(float a, float b, int wave) {
        return a + b * wave;
    }

    public void setHp(float hp) {
        this.hp = hp;
        this.maxHp = hp;
    }

    /**
     * Adds to hp (negative hurts), never past maxHp nor under 0.
     */
    public void hp(float change) {
        hp = Math.max(0, Math.min(maxHp, hp + change));
    }

    public float getHp() {
        return hp;
    }

    public float getMaxHp() {
        return maxHp;
    }

    public void setAttack(float attack) {
        this.attack = attack;
    }

    public void setDefence(float defence) {
        this.defence = defence;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public float getSpeed() {
        return speed;
    }

    public boolean isAlive() {
        return alive;
    }

    public boolean isDie() {
        return die;
    }

    public void setDie(boolean die) {
        this.die = die;
    }

    public boolean isCanHit() {
        return canHit;
    }

    public void setCanHit(boolean canHit) {
        this.canHit = canHit;
    }

    public int getId() {
        return id;
    }

    public void setDefRect(Rectangle defRect) {
        this.defRect = defRect;
    }

    /**
     * The body box, centred on x and standing on the feet (above y, y-down).
     */
    public Rectangle getDefRect() {
        defRect.setPosition(getX() - defRect.width / 2, getY() - defRect.height);
        return defRect;
    }

    RoleType getType() {
        return type;
    }

    void setType(RoleType type) {
        this.type = type;
    }

    public abstract boolean idle();

    public abstract boolean run();

    public abstract void death();

    /**
     * Whether this role lets the given enemy be passed on a fast move.
     */
    public abstract boolean fastCheck(Enemy enemy);

    public void free() {
        remove();
        GPool.free(this);
    }

    @Override
    public void reset() {
        clearActions();
        remove();
        stateListeners.clear();
        interrupted.clear();
        states.clear();
        reportEntry = null;
        skeleton = null;
        animationState = null;
        id = 0;
        hp = maxHp = attack = defence = speed = 0;
        alive = die = canHit = false;
        setFlipX(false);
        wscale = 1;
        defRect = null;
        shadowRegion = null;
        setScale(1);
        setColor(Color.WHITE);
        setVisible(true);
        setName(null);
    }
}
