/* Stand-in for MPAndroidChart (com.github.mikephil.charting), written from this project's callers:
 * the easing curves a chart animation can take. */
package com.github.mikephil.charting.animation;

public class Easing {

    public enum EasingOption {
        /**
         * Only two curves here; the library has many more.
         */
        Linear, EaseInOutQuad;

        /** The share of the animation shown at the given share of its time (both 0..1). */
        public float getInterpolation(float t) {
            if (this == Linear) {
                return t;
            }
            return t < 0.5f ? 2f * t * t : 1f - (float) Math.pow(-2f * t + 2f, 2) / 2f;
        }
    }
}
