/* Stand-in for the camera streaming SDK (stubs/pili): a device and an encoder that stream nowhere. */
package com.pili.pldroid.streaming;

import android.content.Context;

public class WatermarkSetting {
    public enum WATERMARK_LOCATION { SOUTH_WEST }

    public enum WATERMARK_SIZE { MEDIUM }

    public WatermarkSetting(Context context, int drawableRes, WATERMARK_LOCATION location, WATERMARK_SIZE size, int alpha) {
    }
}
