/*
 * Extends the video player to pass playback state to a listener and to enforce a trial cutoff.
 * Each progress update is first passed on and then checked against the limit. Passing the limit
 * pauses the player and shows a notice. The limit is read at every update, so a setter change
 * takes effect from the next update.
 */
package com.norravio.clevertree.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Toast;

import cn.jzvd.JzvdStd;

/**
 * JzvdStd with a trial limit: unless bought, playback pauses once it passes the trial share
 * (try_progress, a percentage; "100" means all). Start, pause and progress go to the listener.
 */
public class CustomJzvdStd extends JzvdStd {
    private onProgressChangeListener listener;
    /**
     * With these defaults there is no cutoff until try_progress is set below 100 or is_test is
     * turned off.
     */
    private boolean is_test = true;
    /**
     * While this is true, no limit applies at all.
     */
    private boolean is_Buy;
    private int try_progress = 100;

    public CustomJzvdStd(Context context) {
        super(context);
    }

    public CustomJzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUp(String url, String title, int screen, Context context) {
        setUp(url, title, screen);
    }

    @Override
    public void clickStart() {
        super.clickStart();
    }

    public void setIs_test(boolean is_test) {
        this.is_test = is_test;
    }

    public void setIs_Buy(boolean is_Buy) {
        this.is_Buy = is_Buy;
    }

    public void setTry_progress(String try_progress) {
        // Integer.parseInt throws NumberFormatException for text that is not a whole number.
        this.try_progress = Integer.parseInt(try_progress);
    }

    public void setOnProgressChangeListener(onProgressChangeListener onProgressChangeListener) {
        this.listener = onProgressChangeListener;
    }

    @Override
    public void onStatePlaying() {
        // super runs first, so the player has already changed state when the listener is told.
        super.onStatePlaying();
        if (listener != null) {
            listener.onStart();
        }
    }

    @Override
    public void onStatePause() {
        super.onStatePause();
        if (listener != null) {
            listener.onPause();
        }
    }

    @Override
    public void onProgress(int progress, long position, long duration) {
        super.onProgress(progress, position, duration);
        if (listener != null) {
            listener.onProgress(progress, position, duration);
        }
        // Without a trial (is_test false) nothing may be played before buying.
        int limit = is_test ? try_progress : 0;
        // With try_progress 30 and is_test true, playback pauses at the first update whose
        // progress is 30 or more. With is_test false the limit is 0, so any update while playing
        // pauses it. The STATE_PLAYING check stops the pause from repeating once paused.
        if (!is_Buy && limit < 100 && progress >= limit && state == STATE_PLAYING) {
            // Pauses the media directly; onStatePause then updates the player's view and calls the
            // listener's onPause.
            mediaInterface.pause();
            onStatePause();
            Toast.makeText(getContext(), "试看已结束，购买后可观看完整内容", Toast.LENGTH_SHORT).show();
        }
    }

    public interface onProgressChangeListener {
        void onStart();

        void onPause();

        void onProgress(int percent, long current, long total);
    }
}
