/* Stand-in for the camera streaming SDK (stubs/pili): a device and an encoder that stream nowhere. */
package com.pili.pldroid.streaming;

import android.content.Context;

public class StreamingEnv {
    public static void init(Context context) {
    }
}
