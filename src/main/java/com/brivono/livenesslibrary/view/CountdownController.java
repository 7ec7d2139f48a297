/*
 * Drives a CountdownView with a CountDownTimer that ticks every 50 ms over the view's duration,
 * turning the remaining milliseconds into elapsed seconds for the view. When time runs out, it
 * stops and hides the view and then notifies the optional callback. The duration is read from the
 * view once, in the constructor, so later changes to the view's time do not reach this controller.
 */
package com.brivono.livenesslibrary.view;

import android.os.CountDownTimer;

public class CountdownController {
    private CountDownTimer timer;
    private CountdownView view;
    private boolean paused;
    private CountdownCallback callback;
    private float elapsed;
    private int durationSeconds;


    public CountdownController(CountdownView view) {
        this.view = view;
        this.durationSeconds = view.getTimeSeconds();
        this.timer = new CountDownTimer(durationSeconds * 1000, 50) {
            @Override
            public void onTick(long millisLeft) {
                // With a 9-second duration and 6500 ms left, the elapsed time is 9 - 6.5 = 2.5
                // seconds.
                elapsed = durationSeconds - millisLeft / 1000f;
                CountdownController.this.view.onTimeElapsed(elapsed);
            }

            @Override
            public void onFinish() {
                finish();
            }

        };
    }

    public void pause() {
        paused = true;
        timer.cancel();
    }

    public void start() {
        resumeOrRestart(true);
    }

    public void resumeOrRestart(boolean restart) {
        if (restart) {
            restartCountdown();
        } else {
            // Resuming acts only after pause or stop; timer.start always counts the full duration
            // again.
            if (paused) {
                paused = false;
                if (elapsed > durationSeconds) {
                    finish();
                } else {
                    timer.cancel();
                    timer.start();
                }
            }
        }
    }

    private void finish() {
        stop();
        if (callback != null) {
            callback.onFinish2();
        }
    }

    public void setCallback(CountdownCallback callback) {
        this.callback = callback;
    }

    /**
     * Resets elapsed and makes the view visible before the timer restarts, so the first tick
     * begins from zero.
     */
    private void restartCountdown() {
        show();
        elapsed = 0;
        timer.cancel();
        timer.start();
    }

    public void stop() {
        paused = true;
        timer.cancel();
        view.hide();
    }

    public void show() {
        paused = false;
        view.show();
    }

    public interface CountdownCallback {
        void onFinish2();
    }
}
