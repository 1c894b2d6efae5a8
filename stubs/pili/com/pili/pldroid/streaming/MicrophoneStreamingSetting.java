/* Stand-in for the camera streaming SDK (stubs/pili): a device and an encoder that stream nowhere. */
package com.pili.pldroid.streaming;

public class MicrophoneStreamingSetting {
    private boolean mBluetoothSco;

    public MicrophoneStreamingSetting setBluetoothSCOEnabled(boolean enabled) {
        mBluetoothSco = enabled;
        return this;
    }
}
