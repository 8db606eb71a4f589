package com.calretra.stickpenpen.anim;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Rotates a view about its X axis around (centerX, centerY) while moving it along Z by up to
 * depth.
 */
public class FlipAnimation extends Animation {
    private final float fromDegrees;
    private final float toDegrees;
    private final float centerX;
    private final float centerY;
    private final float depth;
    private final boolean reverse;
    private Camera camera;

    private float rotationScale = 1.0f;
    private boolean flipped = false;

    /**
     * Creates a 3D flip animation between two rotations.
     *
     * @param fromDegrees the start angle of the 3D rotation
     * @param toDegrees   the end angle of the 3D rotation
     * @param centerX     the x center of the view
     * @param centerY     the y center of the view
     * @param depth       the depth of the view (magnitude of the Z axis)
     * @param reverse     the direction of the animation
     */
    public FlipAnimation(float fromDegrees, float toDegrees, float centerX, float centerY, float depth,
                         boolean reverse) {
        this.fromDegrees = fromDegrees;
        this.toDegrees = toDegrees;
        this.centerX = centerX;
        this.centerY = centerY;
        this.depth = depth;
        this.reverse = reverse;
    }

    /**
     * Initialize this animation with the dimensions of the object being
     * animated as well as the objects parents, and reset the rotation state.
     *
     * @param width        Width of the object being animated
     * @param height       Height of the object being animated
     * @param parentWidth  Width of the animated object's parent
     * @param parentHeight Height of the animated object's parent
     * @see #getTransformation(long, Transformation, float)
     */
    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        // A new Camera and reset flip state let the same instance be started again without
        // carrying the 0.8 scale over.
        super.initialize(width, height, parentWidth, parentHeight);
        camera = new Camera();
        flipped = false;
        rotationScale = 1.0f;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation transformation) {
        final float fromDegrees = this.fromDegrees;
        float degrees = fromDegrees + ((toDegrees - fromDegrees) * interpolatedTime);

        final float centerX = this.centerX;
        final float centerY = this.centerY;
        final Camera camera = this.camera;
        final Matrix matrix = transformation.getMatrix();

        // save/restore keeps each frame's rotation and translation from piling onto the previous
        // frame's.
        camera.save();

        // With reverse the Z offset grows from 0 to depth; otherwise it shrinks from depth to 0.
        if (reverse) {
            camera.translate(0.0f, 0.0f, depth * interpolatedTime);
        } else {
            camera.translate(0.0f, 0.0f, depth * (1.0f - interpolatedTime));
        }

        // Latches once a start below -60 degrees comes within 3 degrees of flat. For example, -90
        // to 90 passes near 0 at about half time and then ends at 72 degrees, not 90.
        if ((fromDegrees < -60.0f && Math.abs(degrees) < 3.0f) || flipped) {

            rotationScale = 0.8f;
            flipped = true;
        }

        camera.rotateX(degrees * rotationScale);
        camera.getMatrix(matrix);
        camera.restore();

        // Moves the pivot to the origin before the camera matrix and back after it, so the flip
        // turns around the given center rather than the top-left corner.
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
    }
}
