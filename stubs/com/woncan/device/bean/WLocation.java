// Device SDK stand-in.
package com.woncan.device.bean;

/**
 * Holds only a mutable accuracy value.
 */
public class WLocation {
    private float accuracy;

    public WLocation(float accuracy) {
        this.accuracy = accuracy;
    }

    public float getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(float accuracy) {
        this.accuracy = accuracy;
    }
}
