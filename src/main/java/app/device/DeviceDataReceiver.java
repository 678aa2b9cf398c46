/*
 * Routes device callbacks into a shared DeviceSession: it stores the latest device info, passes
 * info, location, message and satellite events to whichever session listeners are set, and queues
 * raw output bytes. When the session has a relay, each device-info event also posts the serial
 * number and a random number as a form request. The asynchronous reply goes to DifferenceCallback,
 * and type-0 messages are then injected through BDPJni. Location accuracy below 0.05 is rewritten
 * for one model before it is forwarded.
 */
package app.device;

import android.util.Log;

import com.woncan.device.bdp.BDPJni;
import com.woncan.device.bean.DeviceInfo;
import com.woncan.device.bean.DeviceMessage;
import com.woncan.device.bean.Satellite;
import com.woncan.device.bean.WLocation;
import com.woncan.device.listener.OnDataReceiveListener;

import app.device.session.DifferenceCallback;
import app.device.session.DifferenceRelay;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class DeviceDataReceiver implements OnDataReceiveListener {
    public final DeviceSession session;
    public DeviceDataReceiver(DeviceSession session) {
        this.session = session;

    }

    /**
     * Exceptions reported here are ignored.
     */
    @Override
    public void onError(Exception e) {

    }

    @Override
    public void onDeviceInfoReceiver(DeviceInfo deviceInfo) {
        this.session.deviceInfo = deviceInfo;
        DifferenceRelay relay = this.session.relay;
        if(relay!=null){
            String device_sn = deviceInfo.getSerialNumber();
            // Math.random() is in [0,1), so this yields 0 to 99; for example, 0.734 gives "73".
            // The same string goes to DifferenceCallback.
            String random_number = String.valueOf((int) Math.floor(100*Math.random()));
            // A new client is built for every device-info event that has a relay.
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder()
                    .url(System.getProperty("difference.url", "https://diff-service.example/api/difference/get"))
                    .post(new FormBody.Builder()
                    .add("device_sn",device_sn)
                    .add("random_number",random_number)
                    .build()).build();
            // enqueue returns at once, and DifferenceCallback handles the response later on
            // another thread.
            client.newCall(request).enqueue(new DifferenceCallback(relay,random_number));
        }


        // The listener is notified whether or not a request was sent.
        if (this.session.deviceInfoListener != null) {
            this.session.deviceInfoListener.onDeviceInfoReceiver(deviceInfo);

        }
    }

    @Override
    public void onLocationChanged(WLocation wLocation) {
        if (this.session.locationListener != null) {
            if (wLocation.getAccuracy() < 0.05) {
                // Fixes that arrive before the first device-info event find null here and are
                // forwarded unchanged.
                DeviceInfo deviceInfo = this.session.deviceInfo;
                if (deviceInfo != null) {
                    if ("BDP-1600".equals(deviceInfo.getModel())) {
                        // reported accuracy is raised to a value between 0.05 and 0.06 for this model
                        float randomAccuracy = (float) Math.random() * 0.01F;
                        Log.i("TAG", "onLocationChanged==: " + randomAccuracy);
                        // For example, 0.03 with randomAccuracy 0.004 becomes 0.054.
                        wLocation.setAccuracy(0.05f + randomAccuracy);
                    }

                }
            }
            this.session.locationListener.onLocationChanged(wLocation);
        }
    }

    @Override
    public void onOutputListener(byte[] bytes) {
        this.session.outputQueue.offer(bytes);

    }

    @Override
    public void onMessageReceiver(DeviceMessage deviceMessage) {
        if (this.session.messageListener != null) {
            this.session.messageListener.onMessageReceiver(deviceMessage);
        }
        // Only type-0 messages are injected, and only while a relay is set.
        if(this.session.relay!=null&&deviceMessage.getType()==0){
            BDPJni.injectSourceData(deviceMessage.getMessage());

        }

    }

    @Override
    public void onSatelliteListener(Satellite[] satellites) {
        if (this.session.satelliteListener != null) {
            this.session.satelliteListener.onSatelliteListener(satellites);

        }
    }
}
