/*
 * Shows a countdown as six single-digit text views under three unit labels. setTime starts an
 * inner CountDownTimer that ticks once a second. Each tick splits the time left into digits, and
 * when more than a day is left it switches the layout from hours, minutes and seconds to days,
 * hours and minutes. Detaching from the window pauses a running countdown, and reattaching resumes
 * it from a stored deadline. When the countdown ends, the registered listener is notified.
 */
package com.brarevo.shiyuan.util.common;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarevo.shiyuan.R;

/**
 * 倒计时功能view
 */

public class CountTimerView extends LinearLayout {
    public Context context;
    public TextView hourTensView, hourUnitsView, minuteTensView, minuteUnitsView, secondTensView, secondUnitsView,labelOneView,labelTwoView,labelThreeView;
    // 小时的十位和个位、 分钟的十位和个位、秒的十位和个位、天的十位和个位
    public int hourTens, hourUnits, minuteTens, minuteUnits, secondTens, secondUnits, dayTens, dayUnits;
    /**
     * Whole seconds from the last setTime call; the fraction is dropped, so 90500 ms gives 90.
     */
    public long totalSeconds;
    public CountTimer timer;
    public CountFinishListener finishListener;
    /**
     * Deadline on the elapsedRealtime clock, kept so reattaching can resume with the correct time
     * left.
     */
    private long endTime;
    /**
     * True only while a running countdown has been stopped by detaching and is waiting to be
     * reattached.
     */
    private boolean pausedByDetach;

    public CountTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // 通过inflater将view绑定到本类并设置为主视图
        View view = inflater.inflate(R.layout.item_time, this);
        hourTensView = (TextView) view.findViewById(R.id.tvHourDecade);
        hourUnitsView = (TextView) view.findViewById(R.id.tvHourUnit);
        minuteTensView = (TextView) view.findViewById(R.id.tvMinDecade);
        minuteUnitsView = (TextView) view.findViewById(R.id.tvMinUnit);
        secondTensView = (TextView) view.findViewById(R.id.tvSecDecade);
        secondUnitsView = (TextView) view.findViewById(R.id.tvSecUnit);
        labelOneView = (TextView) view.findViewById(R.id.tvOne);
        labelTwoView = (TextView) view.findViewById(R.id.tvTwo);
        labelThreeView = (TextView) view.findViewById(R.id.tvThree);
    }

    public class CountTimer extends CountDownTimer {

        public CountTimer(long millisInFuture, long countDownInterval) {
            /**
             * 第一个参数表示总时间,
             * 第二个参数表示间隔时间
             */
            super(millisInFuture, countDownInterval);
        }


        @Override
        public void onFinish() {
            // finishListener is called without a null check, so it must be set before any
            // countdown ends.
            timer.cancel();
            finishListener.onFinish2();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // 每隔countDownInterval毫秒会回调一次onTick()方法
            /*
            将总秒数转化为小时、分钟、秒独立数字，便于分别显示在textView中
             */
            long countSeconds = millisUntilFinished / 1000;
            // Example: 3725400 ms left gives 3725 s, so hours 1, minLeaveSec 125, minutes 2 and
            // seconds 5, shown as 01 02 05 under 时 分 秒.
            int hours = (int) (countSeconds / 3600);
            long minLeaveSec = countSeconds - hours * 60 * 60;
            int minutes = (int) (minLeaveSec / 60);
            int seconds = (int) (minLeaveSec - minutes * 60);
            hourTens = hours / 10;
            hourUnits = hours % 10;
            minuteTens = minutes / 10;
            minuteUnits = minutes % 10;
            secondTens = seconds / 10;
            secondUnits = seconds % 10;
            //设置显示
            if (countSeconds>24*60*60) {
                // Only when strictly more than 86400 s are left do the views shift to days, hours
                // and minutes, and seconds are dropped. For example, 90061 s gives hours 25, so 01
                // days, 01 hours and 01 minutes; exactly 86400 s stays in the hour layout as 24 00
                // 00.
                labelOneView.setText("天");
                labelTwoView.setText("时");
                labelThreeView.setText("分");
                dayTens = hours / 24/10;
                dayUnits = hours / 24%10;
                hours = hours%24;
                hourTens = hours/10;
                hourUnits = hours% 10;
                hourTensView.setText(dayTens + "");
                hourUnitsView.setText(dayUnits + "");
                minuteTensView.setText(hourTens + "");
                minuteUnitsView.setText(hourUnits + "");
                secondTensView.setText(minuteTens + "");
                secondUnitsView.setText(minuteUnits + "");
            }else {
                labelOneView.setText("时");
                labelTwoView.setText("分");
                labelThreeView.setText("秒");
                hourTensView.setText(hourTens + "");
                hourUnitsView.setText(hourUnits + "");
                minuteTensView.setText(minuteTens + "");
                minuteUnitsView.setText(minuteUnits + "");
                secondTensView.setText(secondTens + "");
                secondUnitsView.setText(secondUnits + "");
            }

        }
    }

    // 设置时间，单位毫秒
    public void setTime(long time) {
        totalSeconds = time / 1000;
        /**
         * 第一个参数 ,表示时间总长度
         * 第二个参数 ,表示时钟流失频率
         */
        if (timer != null) {
            // Stops any previous countdown so that two timers never write to the same views.
            timer.cancel();
        }
        pausedByDetach = false;
        // Built from the truncated seconds, so the deadline matches the length of the new timer.
        endTime = SystemClock.elapsedRealtime() + totalSeconds * 1000;
        timer = new CountTimer(totalSeconds * 1000, 1000);
        timer.start();// 开始计时
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (pausedByDetach) {
            pausedByDetach = false;
            // The time left is clamped at 0; a timer started with no time left finishes at once,
            // so the listener still fires.
            timer = new CountTimer(Math.max(endTime - SystemClock.elapsedRealtime(), 0), 1000);
            timer.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Only a countdown still before its deadline is flagged, so one that has already ended is
        // not restarted on reattach.
        if (timer != null && endTime > SystemClock.elapsedRealtime()) {
            timer.cancel();
            pausedByDetach = true;
        }
        super.onDetachedFromWindow();
    }

    /**
     * 回调计时结束
     */
    public interface CountFinishListener {
        void onFinish2();
    }

    /**
     * Must be called before the countdown ends, because onFinish calls the listener directly.
     */
    public void setFinishListener(CountFinishListener finishListener) {
        this.finishListener = finishListener;
    }
}
