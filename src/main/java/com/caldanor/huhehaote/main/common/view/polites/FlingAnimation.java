/*
 * Advances a fling one frame at a time: each update moves by the current velocity times the
 * elapsed seconds, then shrinks both velocities by a fixed factor, and reports the move to the
 * listener, adding completion on the last frame.
 */
package com.caldanor.huhehaote.main.common.view.polites;

/**
 * Simple FlingAnimation, which imitates velocity decay.
 * <p/>
 *
 */
public class FlingAnimation implements Animation {
    private float velocityX;
    private float velocityY;
    private float factor = 0.95f;
    private float threshold = 10f;
    private FlingAnimationListener listener;

    @Override
    public boolean update(GestureImageView image, long interval) {
        float delta = interval / 1000f;
        float moveX = velocityX * delta;
        float moveY = velocityY * delta;

        velocityX *= factor;
        velocityY *= factor;
        // Decay happens per call, not per second: with factor 0.95, a velocity of 1000 per second
        // falls under the threshold of 10 after about 90 updates.
        boolean active = (Math.abs(velocityX) > threshold || Math.abs(velocityY) > threshold);

        if (listener != null) {
            listener.onMove(moveX, moveY);

            if (!active)
                listener.onComplete();
        }

        return active;
    }

    public void setVelocityX(float velocityX) {
        this.velocityX = velocityX;
    }

    public void setVelocityY(float velocityY) {
        this.velocityY = velocityY;
    }

    public void setFactor(float factor) {
        this.factor = factor;
    }

    public void setListener(FlingAnimationListener listener) {
        this.listener = listener;
    }

}
