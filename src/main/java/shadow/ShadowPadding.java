package shadow;

/**
 * Padding a ShadowView needs so its content clears the shadow of its RoundRectDrawableWithShadow.
 * The shadow reaches maxShadowSize to the sides and, being cast downwards by half its size, up to
 * 1.5 times that below; top and bottom get the same padding. With corner overlap prevented the
 * content also stays inside the rounded corners: the corner arc at 45 degrees lies
 * radius * (1 - cos 45) in from the straight edges.
 */
final class ShadowPadding {

    /**
     * About 0.293, so a radius of 10 adds roughly 2.93.
     */
    private static final double CORNER_INSET = 1 - Math.cos(Math.toRadians(45));

    private ShadowPadding() {
    }

    static float calculateHorizontalPadding(float radius, float maxShadowSize, boolean preventCornerOverlap) {
        return maxShadowSize + cornerPadding(radius, preventCornerOverlap);
    }

    static float calculateVerticalPadding(float radius, float maxShadowSize, boolean preventCornerOverlap) {
        // With shadow 8, radius 10 and overlap prevented: 12 + 2.93 = 14.93. Horizontal padding
        // gives 8 + 2.93 = 10.93.
        return maxShadowSize * 1.5f + cornerPadding(radius, preventCornerOverlap);
    }

    private static float cornerPadding(float radius, boolean preventCornerOverlap) {
        return preventCornerOverlap ? (float) (CORNER_INSET * radius) : 0f;
    }
}
