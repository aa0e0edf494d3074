/*
 * Computes a Material shape corner size as a fixed fraction of the shorter side of the shape's
 * bounds, with equality and hashing based on that fraction alone.
 */
package abcde.known.unknown.who;

import android.graphics.RectF;

import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;

import com.google.android.material.shape.CornerSize;

import java.util.Arrays;

public final class RelativeCornerSize implements CornerSize {
    public final float ratio;

    public RelativeCornerSize(@FloatRange(from = 0.0d, to = 1.0d) float ratio) {
        this.ratio = ratio;
    }

    @Override
    public float getCornerSize(@NonNull RectF bounds) {
        // Example: a ratio of 0.5 on bounds 200 wide and 100 high gives 0.5 × 100 = 50, which
        // fully rounds the short side.
        return ratio * getSmallerSide(bounds);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof RelativeCornerSize) {
            return ratio == ((RelativeCornerSize) obj).ratio;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // The float is boxed into a one-element array, so equal ratios hash alike.
        return Arrays.hashCode(new Object[]{ratio});
    }

    public static float getSmallerSide(@NonNull RectF bounds) {
        return Math.min(bounds.width(), bounds.height());
    }
}
