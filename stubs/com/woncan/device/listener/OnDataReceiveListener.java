// Device SDK stand-in.
package com.woncan.device.listener;

import com.woncan.device.bean.*;

/**
 * Callbacks for each kind of device data.
 */
public interface OnDataReceiveListener {
    void onError(Exception e);

    void onDeviceInfoReceiver(DeviceInfo deviceInfo);

    void onLocationChanged(WLocation wLocation);

    void onOutputListener(byte[] bytes);

    void onMessageReceiver(DeviceMessage deviceMessage);

    void onSatelliteListener(Satellite[] satellites);
}
