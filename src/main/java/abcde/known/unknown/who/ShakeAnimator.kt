/*
 * Gives a View a horizontal shake by animating its translationX through fading offsets. shakeAll
 * starts an independent animation on each view at the same time.
 */
package abcde.known.unknown.who

import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.LinearInterpolator

object ShakeAnimator {

    /** Анимация тряски для одного View */
    fun animateShake(view: View, duration: Long = 500) {
        // There are nine evenly spaced keyframes, so the default 500 ms splits into 8 linear steps
        // of 62.5 ms. Ending at 0f returns the view to its resting position.
        val shake = ObjectAnimator.ofFloat(
            view,
            View.TRANSLATION_X,
            25f, -25f, 10f, -10f, 6f, -6f, 3f, -3f, 0f
        ).apply {
            this.duration = duration
            interpolator = LinearInterpolator()
        }
        shake.start()
    }

    /** Вызвать тряску для нескольких View */
    fun shakeAll(duration: Long, vararg views: View) {
        views.forEach { view ->
            animateShake(view, duration)
        }
    }
}
