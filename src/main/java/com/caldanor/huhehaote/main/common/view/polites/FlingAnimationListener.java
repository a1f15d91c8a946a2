package com.caldanor.huhehaote.main.common.view.polites;

/**
 * Animation-Listener for {@link FlingAnimation}
 * <p/>
 *
 */
public interface FlingAnimationListener {

    public void onMove(float x, float y);

    public void onComplete();

}
