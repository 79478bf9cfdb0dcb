/*
 * Overlay state with resume, menu and sound buttons drawn on a panel tilted by 7 degrees. draw
 * renders any child state beneath a full-screen shade, then the panel, then the buttons inside a
 * translated and rotated matrix. onTouch applies the inverse rotation about the same centre, so
 * touches land on the buttons as they are drawn. The sound toggle writes straight through to the
 * app and is re-read on hide.
 */
package com.app.game;

import android.util.FloatMath;
import android.view.MotionEvent;

import com.app.game.gfx.Layout;
import com.app.game.gfx.sprite.ColorRect;
import com.app.game.gfx.sprite.Sprite;
import com.app.game.ui.ButtonEvent;
import com.app.game.ui.ButtonListener;
import com.app.game.ui.Button;
import com.app.game.ui.Toggle;

import javax.microedition.khronos.opengles.GL10;

public final class JoystickScene extends BaseState implements ButtonListener {
	private Toggle soundToggle;
	private Sprite base;
	private ColorRect shadow;
	private Button resumeButton;
	private Button menuButton;
	private float centerX;
	private float centerY;
	private float rotation;
	private float[] rotMatrix;
	private float[] localPoint;

    public JoystickScene(GameContext context, StateListener listener) {
        super(context, 2, listener);
		rotation= 7.0f;
		centerX= 181.0f;
		centerY= 37.0f;
		base = context.getSprite(409);
		GameContext.position(base, 0.5f, 0.5f, 0.5f);
		// The rotation centre is a fixed offset from the base sprite's point at 0, and draw and
		// onTouch both use it.
		centerX = 131.0f + base.getPointX(0.0f);
		centerY = 66.0f + base.getPointY(0.0f);
		shadow = new ColorRect(GameContext.screenWidth(), GameContext.screenHeight(), 855638016);
		shadow.setDefaultAnchor();
        resumeButton = new Button((context).getTexture(121), (context).getTexture(120),3);
        menuButton = new Button((context).getTexture(383), (context).getTexture(382),2);
		soundToggle = new Toggle((context).getTexture(387), (context).getTexture(388), ((GameContext)app).isSoundOn(), this);
        Layout.align(resumeButton, 0.0f, 0.0f, menuButton, 0.0f, 1.0f);
        Layout.align(soundToggle, 0.0f, 0.0f, resumeButton, 1.0f, 0.0f);
        setButtons(new Button[] { resumeButton, menuButton, soundToggle });
		// Matrix for a turn of -rotation, the inverse of the glRotatef in draw; draw and onTouch
		// must share the same rotation and centre or taps will miss the buttons.
		float rad = ((float)Math.toRadians(-rotation));
		rotMatrix = new float[]{
			FloatMath.cos(rad), -FloatMath.sin(rad),
			FloatMath.sin(rad), FloatMath.cos(rad)
		};
		localPoint = new float[4];
    }

    @Override
    public final void onChildEvent(ButtonEvent event) {
		// Events with id 1 stop here; all others go to the base state's handling.
		if(event.getId() != 1) {
			super.onChildEvent(event);
		}
    }

    @Override
    public final void onToggle(boolean checked) {
        ((GameContext)app).setSoundOn(checked);
    }

	// undo the panel's rotation before passing the touch on
	@Override
	public final boolean onTouch(float x, float y, MotionEvent e) {
		localPoint[0] = x - centerX;
		localPoint[1] = y - centerY;
		// localPoint[0..1] hold the offset from the centre, and [2..3] the rotated result that is
		// passed on.
		localPoint[2] = localPoint[0] * rotMatrix[0] + localPoint[1] * rotMatrix[1];
		localPoint[3] = localPoint[0] * rotMatrix[2] + localPoint[1] * rotMatrix[3];
		return super.onTouch(localPoint[2], localPoint[3], e);
	}

	@Override
	public final void draw(GL10 gl) {
        if(childState != null) {
            childState.draw(gl);
        }
		shadow.draw(gl);
		base.draw(gl);
        gl.glPushMatrix();
        gl.glTranslatef(centerX, centerY, 0.0f);
        gl.glRotatef(rotation, 0.0f, 0.0f, 1.0f);
        drawButtons(gl);
        gl.glPopMatrix();
        // enabled is cleared on the first frame after it is set, so the owner hears of the state
        // change once per enabling.
        if(enabled) {
            enabled = false;
            owner.onStateChanged(this);
        }
		incrementFrames();
	}

    @Override
    public final void onHide() {
        super.onHide();
        // Resynced on hide so the toggle shows the app's current sound setting when shown again.
        soundToggle.setChecked(((GameContext)app).isSoundOn());
    }
}
