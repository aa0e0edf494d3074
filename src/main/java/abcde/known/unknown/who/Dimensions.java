/*
 * Immutable holder of a width and height that must both be positive, plus a scale and a duration.
 * The nested Builder starts with scale 1.0 and duration 0, and build() passes its public fields to
 * the checking constructor.
 */
package abcde.known.unknown.who;

@Deprecated
public class Dimensions {
    public final long duration;
    public final float scale;
    public final int width;
    public final int height;

    public Dimensions(int width, int height, float scale, long duration) {
        Assertions.checkArgument(width > 0, "width must be positive, but is: " + width);
        Assertions.checkArgument(height > 0, "height must be positive, but is: " + height);
        this.width = width;
        this.height = height;
        this.scale = scale;
        this.duration = duration;
    }

    public static final class Builder {
        public int width;
        public int height;
        public float scale;
        public long duration;

        public Builder(int width, int height) {
            this.width = width;
            this.height = height;
            this.scale = 1.0F;
        }

        public Builder setScale(float scale) {
            this.scale = scale;
            return this;
        }

        /**
         * The width and height checks run only here, so a Builder may hold any values until
         * build() is called.
         */
        public Dimensions build() {
            return new Dimensions(this.width, this.height, this.scale, this.duration);
        }
    }
}
