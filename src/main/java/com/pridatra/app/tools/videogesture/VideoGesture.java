/*
 * Feeds every touch on the gesture layout into one GestureDetector and keeps per-gesture state in
 * mode, startBrightness and startVolume, which onDown resets and captures. The first scroll with
 * more vertical than horizontal movement fixes the mode from the side of the touch-down point.
 * Each later scroll sets an absolute level from the total distance since touch-down, not by adding
 * deltas. init fetches the AudioManager and installs the touch listener, and nothing reacts until
 * it is called.
 */
package com.pridatra.app.tools.videogesture;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.provider.Settings;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

/**
 * Touch handling of the full-screen player: single and double taps go to the OnTapListener; a
 * vertical swipe on the left half changes the window brightness, on the right half the music
 * volume, and the ShowChangeLayout shows the new level. Swiping the whole height of the area
 * moves the level from one end to the other.
 */
public class VideoGesture {

    private static final int MODE_NONE = 0;
    private static final int MODE_BRIGHTNESS = 1;
    private static final int MODE_VOLUME = 2;

    private final Activity activity;
    private final ShowChangeLayout showChangeLayout;
    private final VideoGestureRelativeLayout gestureLayout;
    private OnTapListener onTapListener;
    private AudioManager audioManager;

    /**
     * MODE_NONE until a swipe picks a side; reset on every touch-down.
     */
    private int mode = MODE_NONE;
    private float startBrightness;
    private int startVolume;

    public VideoGesture(Activity activity, ShowChangeLayout showChangeLayout, VideoGestureRelativeLayout gestureLayout) {
        this.activity = activity;
        this.showChangeLayout = showChangeLayout;
        this.gestureLayout = gestureLayout;
    }

    public void init() {
        audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        final GestureDetector detector = new GestureDetector(activity, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                mode = MODE_NONE;
                startBrightness = currentBrightness();
                // Both start levels are captured at touch-down, so every scroll measures against
                // the level the swipe began from.
                startVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (onTapListener != null) {
                    onTapListener.onSingleTap();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (onTapListener != null) {
                    onTapListener.onDoubleTap();
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // A null e1 is rejected, and a zero height would make the ratio below infinite or
                // NaN.
                if (e1 == null || gestureLayout.getHeight() == 0) {
                    return false;
                }
                if (mode == MODE_NONE) {
                    // The first move decides; a mostly sideways swipe changes nothing.
                    if (Math.abs(distanceY) <= Math.abs(distanceX)) {
                        return false;
                    }
                    // A touch-down at x 300 on a 1080 px wide layout (half is 540) picks
                    // brightness; the side stays fixed for the rest of the gesture even if the
                    // finger crosses the middle.
                    mode = e1.getX() < gestureLayout.getWidth() / 2f ? MODE_BRIGHTNESS : MODE_VOLUME;
                }
                // Upward movement is positive because screen y grows downward: a touch-down at y
                // 800, now at y 500 on a 1000 px tall layout, gives 0.3.
                float percent = (e1.getY() - e2.getY()) / gestureLayout.getHeight();
                if (mode == MODE_BRIGHTNESS) {
                    // The lower bound keeps the value positive, since a negative screenBrightness
                    // makes the window follow the system setting again; from 0.5 with 0.3 the
                    // window gets 0.8 and the box shows 80.
                    float brightness = Math.max(0.01f, Math.min(1f, startBrightness + percent));
                    WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                    lp.screenBrightness = brightness;
                    activity.getWindow().setAttributes(lp);
                    showChangeLayout.show("亮度", Math.round(brightness * 100));
                } else {
                    int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                    // Volume is scaled to the stream's own step count: with max 15, start 6 and
                    // percent 0.3 it is round(6 + 4.5) = 11, since Math.round rounds 10.5 up, and
                    // the box shows 11 * 100 / 15 = 73 by integer division.
                    int volume = Math.max(0, Math.min(max, Math.round(startVolume + percent * max)));
                    // Flags 0 changes the level without showing the system volume panel, so the
                    // box is the only feedback.
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
                    showChangeLayout.show("音量", max == 0 ? 0 : volume * 100 / max);
                }
                return true;
            }
        });
        gestureLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                detector.onTouchEvent(event);
                // Returning true keeps the later move and up events of the gesture coming to this
                // listener, which the detector needs for both scrolls and taps.
                return true;
            }
        });
    }

    /**
     * The window's own brightness, or the system setting while the window follows the system.
     */
    private float currentBrightness() {
        float brightness = activity.getWindow().getAttributes().screenBrightness;
        if (brightness < 0) {
            // The system setting is on a 0 to 255 scale and defaults to 128 when absent: a setting
            // of 255 gives 1.0, and the default about 0.5.
            brightness = Settings.System.getInt(activity.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS, 128) / 255f;
        }
        return brightness;
    }

    public void setOnTapListener(OnTapListener onTapListener) {
        this.onTapListener = onTapListener;
    }

    public interface OnTapListener {
        void onDoubleTap();

        void onSingleTap();
    }
}
