/*
 * Builds a bottom control bar in code for a video player: a play/pause text, a seek bar and a
 * position/duration label. The player is given through setMediaPlayer and the bar attaches itself
 * to the anchor view. show makes the bar visible and starts two posted tasks, one refreshing
 * progress every 500ms and one hiding the bar after SHOW_TIMEOUT, and hide cancels both. Every
 * refresh reads state from the player; the bar stores no position of its own.
 */
package cn.ixrolix.hoho.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.pili.pldroid.player.IMediaController;

import java.util.Locale;

/**
 * 点播控制条：播放/暂停、进度条、时间，贴在视频View底部；显示3秒后自动隐藏
 */
public class MediaController extends LinearLayout implements IMediaController {

    private static final int SHOW_TIMEOUT = 3000;
    /**
     * Seek bar range; player time is scaled into 0..1000 and back.
     */
    private static final int PROGRESS_MAX = 1000;

    private MediaPlayerControl mPlayer;
    private final TextView mTvPause;
    private final SeekBar mSeekBar;
    private final TextView mTvTime;

    /**
     * Posted by show and cancelled by hide and by the start of a seek drag.
     */
    private final Runnable mHideTask = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    // 显示期间每500ms刷新进度
    private final Runnable mProgressTask = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            // The task re-posts itself only while the bar is visible, so it stops on its own after
            // hide.
            if (isShowing()) {
                postDelayed(this, 500);
            }
        }
    };

    public MediaController(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(0x99000000);
        // Taps on the bar are consumed here instead of reaching the video view underneath.
        setClickable(true);// 点击控制条本身不传给视频View
        setVisibility(GONE);
        int p = ScreenUtil.dip2px(8);
        setPadding(p, 0, p, 0);

        mTvPause = new TextView(context);
        mTvPause.setTextColor(Color.WHITE);
        mTvPause.setPadding(p, p, p, p);
        mTvPause.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing until a player has been set.
                if (mPlayer == null) {
                    return;
                }
                if (mPlayer.isPlaying()) {
                    mPlayer.pause();
                } else {
                    mPlayer.start();
                }
                // show refreshes the button text to the new state and restarts the hide timer.
                show();
            }
        });
        addView(mTvPause);

        mSeekBar = new SeekBar(context);
        mSeekBar.setMax(PROGRESS_MAX);
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags seek, and only when the duration is known; e.g. duration
                // 200000ms and progress 250 gives seekTo(50000).
                if (fromUser && mPlayer != null && mPlayer.getDuration() > 0) {
                    mPlayer.seekTo(mPlayer.getDuration() * progress / PROGRESS_MAX);
                    updateProgress();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Keeps the bar up while the user is dragging.
                removeCallbacks(mHideTask);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Restarts the 3 second timer once the drag ends.
                show();
            }
        });
        addView(mSeekBar, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        mTvTime = new TextView(context);
        mTvTime.setTextColor(Color.WHITE);
        addView(mTvTime);
        // Fills in the initial text, "播放" and "00:00/00:00", before any player is set.
        updateProgress();
    }

    @Override
    public void setMediaPlayer(MediaPlayerControl player) {
        mPlayer = player;
        updateProgress();
    }

    /**
     * 加到anchor（视频View是FrameLayout）的底部
     */
    @Override
    public void setAnchorView(View view) {
        // Skips the call when already attached to this anchor or when the anchor cannot hold
        // children.
        if (getParent() == view || !(view instanceof ViewGroup)) {
            return;
        }
        // Detaches from a previous parent first, since a view can have only one parent.
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        ((ViewGroup) view).addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    @Override
    public void show() {
        setVisibility(VISIBLE);
        updateProgress();
        // Each pending task is removed before posting, so repeated show calls keep one progress
        // loop and one hide timer rather than stacking them.
        removeCallbacks(mProgressTask);
        postDelayed(mProgressTask, 500);
        removeCallbacks(mHideTask);
        postDelayed(mHideTask, SHOW_TIMEOUT);
    }

    @Override
    public void hide() {
        // Cancels both tasks so neither runs against a hidden bar.
        removeCallbacks(mHideTask);
        removeCallbacks(mProgressTask);
        setVisibility(GONE);
    }

    @Override
    public boolean isShowing() {
        // Visibility is the only showing state; nothing else is tracked.
        return getVisibility() == VISIBLE;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        mTvPause.setEnabled(enabled);
        mSeekBar.setEnabled(enabled);
    }

    private void updateProgress() {
        // With no player the bar shows "播放", zero progress and zero times.
        boolean playing = mPlayer != null && mPlayer.isPlaying();
        mTvPause.setText(playing ? "暂停" : "播放");
        long duration = mPlayer == null ? 0 : mPlayer.getDuration();
        long position = mPlayer == null ? 0 : mPlayer.getCurrentPosition();
        // Position is scaled to the 0..1000 range; e.g. 30000 of 120000ms gives 250. An unknown or
        // zero duration gives 0 instead of dividing.
        mSeekBar.setProgress(duration > 0 ? (int) (position * PROGRESS_MAX / duration) : 0);
        mTvTime.setText(time(position) + "/" + time(duration));
    }

    private static String time(long ms) {
        // Whole seconds only; e.g. 125000ms gives "02:05". Minutes are not wrapped into hours, so
        // 6000000ms gives "100:00".
        long s = ms / 1000;
        return String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
    }
}
