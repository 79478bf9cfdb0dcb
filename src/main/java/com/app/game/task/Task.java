/*
 * Base for one goal row in a level. It tracks progress against target, draws its own content plus
 * a shared progress label, and saves both counts through a list of strings. Subclasses react to
 * game events through the empty hooks (onEvent, addProgress, onToolUsed, onLaserFired), lay out in
 * update, and call back to the owning Level. isComplete compares the counts and updateBar
 * refreshes the text.
 */
package com.app.game.task;

import com.app.game.GameContext;
import com.app.game.gfx.mesh.Mesh;
import com.app.game.gfx.widget.Widget;
import com.app.game.text.sprite.Sprite;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

public abstract class Task extends Widget {
    protected Sprite label;
    protected Sprite rewardLabel;
    protected Sprite progressLabel;
    protected boolean done;
    protected int kind;
    protected int progress;
    protected int target;
    protected Level owner;
    /**
     * Maps icon types 0 to 12 to fixed meshes; any other type yields null.
     */
    public static Mesh createIcon(GameContext gameContext, int type) {
        switch(type) {
            case 0: return gameContext.createMesh(622);
            case 1: return gameContext.createMesh(617);
            case 2: return gameContext.createMesh(618);
            case 3: return gameContext.createMesh(612);
            case 4: return gameContext.createMesh(615);
            case 5: return gameContext.createMesh(614);
            case 6: return gameContext.createMesh(620);
            case 7: return gameContext.createMesh(621);
            case 8: return gameContext.createMesh(623);
            case 9: return gameContext.createMesh(173);
            case 10: return gameContext.createMesh(613);
            case 11: return gameContext.createMesh(616);
            case 12: return gameContext.createMesh(624);
            default: return null;
        }
    }

    public abstract void update();

    public void onEvent(int type) {
    }

    public void load(GameContext gameContext, ArrayList list) {
        // Entries are taken off the front of the list, so load must read in exactly the order save
        // wrote: progress, then target. Subclasses read their own entries after calling this.
        this.progress = Integer.parseInt((String) list.remove(0));
        this.target = Integer.parseInt((String) list.remove(0));
        if (this.progress < 0) {
            this.progress = 0;
        }

        if (this.target < 0) {
            this.target = 0;
        }

    }

    public final void setOwner(Level owner) {
        this.owner = owner;
    }

    public void save(ArrayList list) {
        list.add(Integer.toString(this.progress));
        list.add(Integer.toString(this.target));
    }

    public Task(GameContext gameContext) {
        this.progressLabel = gameContext.createSprite(9);
        this.progressLabel.setAnchor(1.0f, 0.5f);
        this.done = true;
    }

    @Override
    public final void draw(GL10 gl) {
        gl.glPushMatrix();
        gl.glTranslatef(this.translateX, this.translateY, this.translateZ);
        // Rotation and scaling are skipped when they would change nothing, which saves GL calls.
        // glPopMatrix at the end undoes every transform, so later draws are unaffected.
        if (this.rotation != 0f) {
            gl.glRotatef(this.rotation, 0.0f, 0.0f, 1.0f);
        }

        if (this.scaleX != 1.0f || this.scaleY != 1.0f) {
            gl.glScalef(this.scaleX, this.scaleY, 1.0f);
        }

        gl.glTranslatef(this.offsetX, this.offsetY, 0.0f);
        this.drawContent(gl);
        // The progress label is drawn after the content, so it sits on top of it.
        this.progressLabel.draw(gl);
        gl.glPopMatrix();
    }

    public final int getKind() {
        return this.kind;
    }

    public void addProgress(int amount) {
    }

    public void onToolUsed(int tool) {
    }

    public final boolean isComplete() {
        // A target of 0 counts as complete at once, and so does a loaded negative target that was
        // clamped to 0.
        return this.progress >= this.target;
    }

    public void onLaserFired() {
    }

    // shown progress never exceeds the target
    public final void updateBar() {
        // Example: progress 7 with target 5 shows "5 / 5"; progress 3 shows "3 / 5".
        this.progressLabel.setText(this.progress > this.target ? this.target + " / " + this.target : this.progress + " / " + this.target);
        this.progressLabel.setPosition(Level.ROW_WIDTH, 0.0f);
    }
}
