/*
 * Receives a difference reply together with the random number it belongs to.
 */
package app.device.session;

/** Takes the difference service's reply; the caller sets it as DeviceSession.relay. */
public interface DifferenceRelay {
    void onDifference(String randomNumber, String difference);
}
