// Stand-in for the Getui push SDK (com.igexin.sdk, not served): a pass-through message, the payload
// the app's server sent to this device's client id.
package com.igexin.sdk.message;

public class GTTransmitMessage {

    private final byte[] payload;

    public GTTransmitMessage(byte[] payload) {
        this.payload = payload;
    }

    public byte[] getPayload() {
        return payload;
    }
}
