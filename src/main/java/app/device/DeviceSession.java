/*
 * Per-device state that a receiver fills and reads: the device info, the relay for difference
 * replies, four listeners, and a queue of raw output bytes.
 */
package app.device;

import com.woncan.device.bean.DeviceInfo;
import com.woncan.device.listener.OnDataReceiveListener;

import app.device.session.DifferenceRelay;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/** What DeviceDataReceiver hands the device's data to. */
public class DeviceSession {
    public DeviceInfo deviceInfo;
    public DifferenceRelay relay;
    public OnDataReceiveListener deviceInfoListener;
    public OnDataReceiveListener locationListener;
    public OnDataReceiveListener messageListener;
    public OnDataReceiveListener satelliteListener;
    /**
     * A concurrent queue, so one thread can add output bytes while another polls them without
     * locking.
     */
    public final Queue<byte[]> outputQueue = new ConcurrentLinkedQueue<>();
}
