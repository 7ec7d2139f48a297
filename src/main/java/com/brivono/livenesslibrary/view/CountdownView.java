/*
 * Contract for a countdown display: total seconds, elapsed-time updates, and show and hide.
 */
package com.brivono.livenesslibrary.view;

/**
 * 倒计时视图，由 CountdownController 驱动
 */
public interface CountdownView {
    int getTimeSeconds();

    void onTimeElapsed(float elapsedTimeSeconds);

    void hide();

    void show();
}
