/*
 * Resets the activity's animationView to fully transparent when the animation it listens to
 * finishes.
 */
package app.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.dradevel.compass22g.MainActivity;

/**
 * Ends the capture flash: once the flash view has faded in, it is hidden again.
 */
public final class CaptureAnimationListener extends AnimatorListenerAdapter {
    public final MainActivity activity;

    public CaptureAnimationListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // Only alpha changes; the view's visibility and layout are left as they were.
        activity.animationView.setAlpha(0f);
    }
}
