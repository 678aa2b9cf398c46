// Device SDK stand-in.
package com.woncan.device.bean;

public record DeviceMessage(int getType, byte[] getMessage) {
}
