// Device SDK stand-in.
package com.woncan.device.bean;

public class Satellite {
}
