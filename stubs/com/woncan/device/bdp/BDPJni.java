// Device SDK stand-in for its native engine: keeps what it is given.
package com.woncan.device.bdp;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class BDPJni {
    public static final List<byte[]> injected = new CopyOnWriteArrayList<>();

    public static void injectSourceData(byte[] data) {
        injected.add(data);
    }
}
