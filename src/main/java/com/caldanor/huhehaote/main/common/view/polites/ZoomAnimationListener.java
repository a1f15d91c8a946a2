package com.caldanor.huhehaote.main.common.view.polites;

/**
 * OnComplete-Interface for {@link ZoomAnimation}
 * <p/>
 *
 */
public interface ZoomAnimationListener {

    public void onZoom(float scale, float focusX, float focusY);

    public void onComplete();

}
