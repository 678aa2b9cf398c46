/*
 * Forwards the body text of a successful HTTP reply, tagged with the random number this callback
 * was built with, to a DifferenceRelay.
 */
package app.device.session;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/** Hands a successful reply to the relay with its random number; failures reach nobody. */
public record DifferenceCallback(DifferenceRelay relay, String randomNumber) implements Callback {
    @Override
    public void onFailure(Call call, IOException e) {
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // The response is closed in every case, including non-2xx replies, and string() reads the
        // whole body into memory first.
        try (response) {
            if (response.isSuccessful()) {
                relay.onDifference(randomNumber, response.body().string());
            }
        }
    }
}
