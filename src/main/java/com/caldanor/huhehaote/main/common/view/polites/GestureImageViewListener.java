package com.caldanor.huhehaote.main.common.view.polites;

/**
 * Callback interface for {@link GestureImageView}
 * <p/>
 *
 */
public interface GestureImageViewListener {

    public void onPosition(float x, float y);

    public void onScale(float scale);

    public void onTouch(float x, float y);

}
