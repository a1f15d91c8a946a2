package com.caldanor.huhehaote.main.common.view.polites;

/**
 * Simple animation interface for use with {@link GestureImageView}
 * <p/>
 *
 */
public interface Animation {

    /**
     * Called to continue the current animation. It will be called in a loop until it returns false.
     *
     * @param image     The image that is being animated
     * @param interval  Milliseconds passed since the last iteration
     * @return Returns if the animation should continue.
     */
    public boolean update(GestureImageView image, long interval);

}
