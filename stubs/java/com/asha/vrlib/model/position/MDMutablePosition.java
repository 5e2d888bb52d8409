package com.asha.vrlib.model.position;

import com.asha.vrlib.model.MDPosition;

/**
 * Stand-in for the renderer library's settable position: it keeps the values it is given.
 */
public class MDMutablePosition extends MDPosition {
    /**
     * Stored but never read back here, unlike the library's class, which has getters.
     */
    private float x, y, z, yaw, angleX, angleY;

    public static MDMutablePosition newInstance() {
        return new MDMutablePosition();
    }

    public MDMutablePosition setY(float y) {
        this.y = y;
        return this;
    }

    public MDMutablePosition setZ(float z) {
        this.z = z;
        return this;
    }

    public MDMutablePosition setYaw(float yaw) {
        this.yaw = yaw;
        return this;
    }

    public MDMutablePosition setAngleX(float angleX) {
        this.angleX = angleX;
        return this;
    }

    public MDMutablePosition setAngleY(float angleY) {
        this.angleY = angleY;
        return this;
    }
}
