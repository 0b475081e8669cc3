/*
 * Runs a 60-second countdown on a button: while counting it is disabled and shows the seconds
 * left, then it re-enables itself. A java.util.Timer ticks once a second off the main thread and
 * posts each tick to the UI thread through the context, which must be an Activity. saveAndStart
 * stores the start time under a key, and resumeCountdown continues from a given start time. The
 * timer is torn down on detach and rebuilt when counting resumes.
 */
package com.ralderix.tiantian.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import com.ralderix.tiantian.R;
import com.ralderix.tiantian.common.BaseApplication;
import com.ralderix.tiantian.util.SharedPreferencesUtil;

import java.util.Timer;
import java.util.TimerTask;

public class TimeButton extends AppCompatButton {

    private Timer timer;
    private TimerTask timerTask;
    public boolean initialEnabled = true;

    private Context context;

    /**
     * Seconds left to show; only a tick lowers it, so time spent detached is not counted.
     */
    private int countdown;


    private SharedPreferencesUtil prefs;

    /**
     * Set on the first numbered tick; until then a zero tick keeps the button's current text.
     */
    private boolean hasStarted = false;

    private boolean pending = false;

    /**
     * True from the first numbered tick until a tick finds zero; onAttachedToWindow uses it to
     * restart.
     */
    public boolean counting = false;

    public TimeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initButton();
    }

    private void initButton() {
        this.setText("获取验证码");
        this.setTextColor(ContextCompat.getColor(context,R.color.black_333333));
        this.createTimer();
        prefs = SharedPreferencesUtil.getInstance(context);
    }


    private void createTimer() {
        timer = new Timer();
    }

    /**
     * 根据起始时间设置button状态
     *
     * @param start 起始时间 如果为0则不开始计时
     *
     *
     */
    public void resumeCountdown(Context context, long start) {
        this.context = context;
        // Elapsed seconds since start: a start 25 s ago leaves 35. A start 60 s or more ago, or a
        // start of 0, gives 0, and the first tick just enables the button.
        countdown = (int) ((System.currentTimeMillis() - start) / 1000);
        countdown = countdown > 60 ? 0 : 60 - countdown;

        scheduleCountdown();
    }

    public void startCountdown() {
        countdown = 60;
        scheduleCountdown();
    }


    /**
     * 开始时间和存储时间字段。如用手机号登录时传入手机号
     *
     * @param timeKey
     */
    public void saveAndStart(String timeKey) {
        this.setTextColor(ContextCompat.getColor(context, R.color.black_333333));
        long startTime = System.currentTimeMillis();
        // Stored under timeKey; clearSavedTime writes 0 under the same key.
        SharedPreferencesUtil.getInstance(context).setLastObtainCaptcha(timeKey, startTime);
        countdown = 60;
        scheduleCountdown();
    }

    public static void clearSavedTime(String timeKey){
        SharedPreferencesUtil.getInstance(BaseApplication.getAppContext()).setLastObtainCaptcha(timeKey, 0);

    }

    public void scheduleCountdown() {
        // The timer goes when the button leaves its window, and comes back with the next countdown.
        if (timer == null) {
            createTimer();
        }

        // Cancelling the previous task keeps one task per countdown so ticks don't double up;
        // purge drops it from the timer's queue.
        if (timerTask != null) {
            timerTask.cancel();
            timer.purge();
        }
        timerTask = new TimerTask() {
            @Override
            public void run() {

                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The display runs from 60s down to 1s, and the tick after 1s, sixty
                        // seconds in, restores the button.
                        if (countdown == 0) {
                            TimeButton.this.setEnabled(true);
                            if (hasStarted) {
                                TimeButton.this.setText(getResources().getString(R.string.obtain_captcha));
                            }
                            TimeButton.this.setTextColor(ContextCompat.getColor(context,R.color.black_333333));
                            counting = false;
                        } else {
                            hasStarted = true;
                            TimeButton.this.setEnabled(false);
                            TimeButton.this.setTextColor(ContextCompat.getColor(context,R.color.blue_03ADD4));
                            TimeButton.this.setText( countdown + "s");

                            countdown--;
                            counting = true;
                        }
                    }
                });
            }
        };
        // The first tick runs at once, then one every 1000 ms.
        timer.schedule(timerTask, 0, 1000);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A countdown that a detach stopped goes on.
        if (counting) {
            scheduleCountdown();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The timer's thread holds this button and its activity, so it goes with the window.
        timer.cancel();
        timer = null;
    }
}
