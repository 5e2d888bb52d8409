package com.asha.vrlib.model;

import com.asha.vrlib.model.position.MDMutablePosition;

/**
 * Stand-in for the renderer library's position of an object in the 360° scene.
 */
public abstract class MDPosition {

    public static MDMutablePosition newInstance() {
        return MDMutablePosition.newInstance();
    }
}
