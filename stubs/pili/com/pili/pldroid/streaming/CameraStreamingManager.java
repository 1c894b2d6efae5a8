/* Stand-in for the camera streaming SDK (stubs/pili): a device and an encoder that stream nowhere. */
package com.pili.pldroid.streaming;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;

import com.pili.pldroid.streaming.widget.AspectFrameLayout;

/** Reports its states to the listener on the main thread, as the raw ints the app switches on. */
public class CameraStreamingManager {
    public enum EncodingType { SW_VIDEO_WITH_HW_AUDIO_CODEC }

    public interface StreamingStateListener {
        void onStateChanged(int state, Object extra);

        boolean onStateHandled(int state, Object extra);
    }

    private static final int PREPARING = 0, READY = 1, CONNECTING = 2, STREAMING = 3, SHUTDOWN = 4,
            CAMERA_SWITCHED = 7, TORCH_INFO = 8;

    private final Handler mMain = new Handler(Looper.getMainLooper());
    private StreamingStateListener mListener;
    private CameraStreamingSetting.FaceBeautySetting mFaceBeauty;
    private int mCameraId;
    private volatile boolean mLightOn;
    private boolean mDestroyed;

    public CameraStreamingManager(Context context, AspectFrameLayout layout, GLSurfaceView view, EncodingType type) {
    }

    /**
     * Opens no camera, microphone or encoder and always returns true, only posting PREPARING and
     * then READY; the SDK's prepare sets up the real camera preview and encoder.
     */
    public boolean prepare(CameraStreamingSetting camera, MicrophoneStreamingSetting microphone,
                           WatermarkSetting watermark, StreamingProfile profile) {
        mCameraId = camera.mCameraId;
        mFaceBeauty = camera.mFaceBeauty;
        report(PREPARING, null);
        report(READY, null);
        return true;
    }

    public void setNativeLoggingEnabled(boolean enabled) {
    }

    public void setStreamingStateListener(StreamingStateListener listener) {
        mListener = listener;
    }

    public void updateFaceBeautySetting(CameraStreamingSetting.FaceBeautySetting setting) {
        mFaceBeauty = setting;
    }

    public void resume() {
        report(TORCH_INFO, Boolean.TRUE);
    }

    public void pause() {
    }

    public void destroy() {
        mDestroyed = true;
        mListener = null;
    }

    /**
     * Only records the flag, and no torch is switched on, unlike the SDK, which lights the camera
     * flash.
     */
    public void turnLightOn() {
        mLightOn = true;
    }

    public void turnLightOff() {
        mLightOn = false;
    }

    /**
     * Posts CONNECTING and then STREAMING without opening any connection, where the SDK pushes the
     * encoded media to the profile's publish URL.
     */
    public boolean startStreaming() {
        report(CONNECTING, null);
        report(STREAMING, null);
        return true;
    }

    public void stopStreaming() {
        report(SHUTDOWN, null);
    }

    public void switchCamera() {
        mCameraId = mCameraId == 0 ? 1 : 0;
        report(CAMERA_SWITCHED, mCameraId);
    }

    /** Hands back a blank frame of the asked size on the main thread. */
    public void captureFrame(final int width, final int height, final FrameCapturedCallback callback) {
        // Hands back a blank bitmap instead of the preview frame the SDK captures.
        mMain.post(new Runnable() {
            @Override
            public void run() {
                callback.onFrameCaptured(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888));
            }
        });
    }

    private void report(final int state, final Object extra) {
        mMain.post(new Runnable() {
            @Override
            public void run() {
                StreamingStateListener l = mListener;
                if (!mDestroyed && l != null) {
                    l.onStateChanged(state, extra);
                }
            }
        });
    }
}
