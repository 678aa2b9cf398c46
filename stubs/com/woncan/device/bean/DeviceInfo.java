// Device SDK stand-in.
package com.woncan.device.bean;

public record DeviceInfo(String getSerialNumber, String getModel) {
}
