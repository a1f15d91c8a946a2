package com.caldanor.huhehaote.main.common.view.polites;

/**
 * Listener-Interface for {@link MoveAnimation}
 * <p/>
 *
 */
public interface MoveAnimationListener {

    public void onMove(float x, float y);

}
