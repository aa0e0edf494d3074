// Stand-in for Lottie's LottieAnimationView (com.airbnb.android:lottie, not served): spins its image while playing.
package com.airbnb.lottie;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Whether it is animating is judged by the view's rotation, not by a running animator as in
 * Lottie.
 */
public class LottieAnimationView extends AppCompatImageView {
    public LottieAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void playAnimation() {
        animate().rotationBy(360f).setDuration(1000).withEndAction(this::playAnimation);
    }

    public void cancelAnimation() {
        animate().cancel();
        setRotation(0f);
    }

    public boolean isAnimating() {
        return getRotation() != 0f;
    }
}
