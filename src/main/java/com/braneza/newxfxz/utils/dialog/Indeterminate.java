/*
 * Declares one method for setting an animation speed as a float.
 */
package com.braneza.newxfxz.utils.dialog;

public interface Indeterminate {
    void setAnimationSpeed(float animationSpeed);
}
