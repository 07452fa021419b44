/*
 * Turns finger touches into particle effects while the editor's bottom panel is visible. A press
 * starts the style numbered by animationType at the touch point. Later events steer or stop the
 * emitter that the activity reports through getParticleAnimation.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import allerel.vivopro.selfiecamera.Blur.activity.Edit_activity;

/**
 * Touches on the animation layer while the live panel is open: a finger down starts the chosen
 * style's particles there, moving moves the emit point, lifting stops the emission.
 */
public class AnimationTouchListener implements View.OnTouchListener {
    public Edit_activity activity;

    public AnimationTouchListener(Edit_activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (this.activity.bottomLayout.getVisibility() != View.VISIBLE) {
            // Returning false while the panel is hidden lets the touch go to other handlers.
            return false;
        }
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Types 1 to 10 each start one style; any other value starts nothing on press.
                switch (this.activity.animationType) {
                    case 1: this.activity.addDandelionAnimation(x, y); break;
                    case 2: this.activity.addHeartAnimation(x, y); break;
                    case 3: this.activity.addSoapBubbleAnimation(x, y); break;
                    case 4: this.activity.addBubbleAnimation(x, y); break;
                    case 5: this.activity.addUmbrellaAnimation(x, y); break;
                    case 6: this.activity.addStarAnimation(x, y); break;
                    case 7: this.activity.addFlowerAnimation(x, y); break;
                    case 8: this.activity.addLeafAnimation(x, y); break;
                    case 9: this.activity.addGhostAnimation(x, y); break;
                    case 10: this.activity.addDotAnimation(x, y); break;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Move and up act on the emitter returned for the activity, whichever style
                // started it.
                Edit_activity.getParticleAnimation(this.activity).updateEmitPoint(x, y);
                break;
            case MotionEvent.ACTION_UP:
                Edit_activity.getParticleAnimation(this.activity).stopEmitting();
                break;
        }
        // Consuming the press keeps the move and up events of the gesture coming here.
        return true;
    }
}
