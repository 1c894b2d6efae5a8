/* Stand-in for the camera streaming SDK (stubs/pili): a device and an encoder that stream nowhere. */
package com.pili.pldroid.streaming;

import android.graphics.Bitmap;

public interface FrameCapturedCallback {
    void onFrameCaptured(Bitmap bitmap);
}
