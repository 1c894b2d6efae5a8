/* Stand-in for the video player SDK (stubs/pili): a renderer that follows the stub server's media state. */
package com.pili.pldroid.player;

import android.view.View;

/** What a playback controller offers to the video view; times are in ms. */
public interface IMediaController {
    interface MediaPlayerControl {
        void start();

        void pause();

        long getDuration();

        long getCurrentPosition();

        void seekTo(long pos);

        boolean isPlaying();

        boolean canPause();
    }

    void setMediaPlayer(MediaPlayerControl player);

    void setAnchorView(View view);

    void show();

    void hide();

    boolean isShowing();

    void setEnabled(boolean enabled);
}
