/*
 * Checks that DeviceDataReceiver forwards each device callback to the session, and that it raises
 * BDP-1600 location accuracy once the model is known. Also checks that device info triggers a form
 * post whose reply reaches the relay, and that a type-0 message is injected only after that
 * exchange.
 */
package app.device;

import static org.junit.Assert.*;

import com.woncan.device.bdp.BDPJni;
import com.woncan.device.bean.*;
import com.woncan.device.listener.OnDataReceiveListener;

import java.lang.reflect.Proxy;
import java.util.*;
import java.util.concurrent.*;

import okhttp3.mockwebserver.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeviceDataReceiverTest {
    DeviceSession session = new DeviceSession();
    DeviceDataReceiver receiver = new DeviceDataReceiver(session);

    @Test
    public void passesDataOnAndRaisesBdp1600Accuracy() {
        List<Object> got = new ArrayList<>();
        // One dynamic proxy serves as all four listeners and appends each call's first argument to
        // got, so got records the order of deliveries.
        session.deviceInfoListener = session.locationListener = session.messageListener = session.satelliteListener =
                (OnDataReceiveListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                        new Class<?>[] {OnDataReceiveListener.class}, (proxy, method, args) -> got.add(args[0]));
        WLocation location = new WLocation(0.01f);
        receiver.onLocationChanged(location);
        // Before any device info arrives, accuracy passes through unchanged.
        assertEquals(0.01f, location.getAccuracy(), 0);
        DeviceInfo info = new DeviceInfo("SN", "BDP-1600");
        receiver.onDeviceInfoReceiver(info);
        receiver.onLocationChanged(location);
        // Once the model is BDP-1600, the same 0.01 is raised to about 0.055, within 0.005.
        assertEquals(0.055f, location.getAccuracy(), 0.005f);
        DeviceMessage message = new DeviceMessage(1, null);
        receiver.onMessageReceiver(message);
        Satellite[] satellites = {};
        receiver.onSatelliteListener(satellites);
        receiver.onOutputListener(new byte[] {7});
        // The output bytes never reach a listener; they go only to the queue.
        assertEquals(List.of(location, info, location, message, satellites), got);
        assertEquals(7, session.outputQueue.poll()[0]);
    }

    @Test
    public void relaysDifferenceAndInjectsSourceData() throws Exception {
        DeviceMessage source = new DeviceMessage(0, new byte[] {3});
        receiver.onMessageReceiver(source);
        try (MockWebServer server = new MockWebServer()) {
            server.enqueue(new MockResponse().setBody("difference"));
            // The receiver is expected to read difference.url, so this must be set before device
            // info arrives.
            System.setProperty("difference.url", server.url("/").toString());
            BlockingQueue<String> relayed = new LinkedBlockingQueue<>();
            session.relay = (randomNumber, difference) -> relayed.add(randomNumber + ":" + difference);
            receiver.onDeviceInfoReceiver(new DeviceInfo("SN", "BDP-1600"));
            String body = server.takeRequest().getBody().readUtf8();
            // The form body carries the serial and a one- or two-digit random number.
            assertTrue(body, body.matches("device_sn=SN&random_number=\\d\\d?"));
            // Splitting "device_sn=SN&random_number=42" on "=" gives "42" at index 2; the relay is
            // called on OkHttp's thread, hence the timed poll.
            assertEquals(body.split("=")[2] + ":difference", relayed.poll(10, TimeUnit.SECONDS));
        }
        receiver.onMessageReceiver(source);
        // The type-0 message sent before the exchange was not injected, so only the later one is
        // recorded.
        assertEquals(List.of(source.getMessage()), BDPJni.injected);
    }
}
