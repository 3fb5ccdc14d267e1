/*
 * A splash fragment that counts down SHOW_MILLIS in one-second ticks on the main-thread handler,
 * shows the seconds left on the skip button, and calls onLaunchFinish when the count runs out or
 * the button is tapped. The countdown runs only while the fragment is resumed. The finished flag
 * makes sure the listener fires at most once.
 */
package com.gardetor.bearbill.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.gardetor.bearbill.R;

/**
 * The launch (splash) screen: shows the app's splash for a few seconds with a skip button, then
 * tells its host it is done.
 */
public class LaunchFragmentChuanShanjia extends Fragment {
    public static final long SHOW_MILLIS = 3000L;

    public interface LaunchListener {
        void onLaunchFinish();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private LaunchListener listener;
    private TextView skipView;
    /**
     * This keeps what is left of the countdown across pause and resume, so a paused splash
     * continues from where it stopped instead of restarting.
     */
    private long remaining = SHOW_MILLIS;
    private boolean finished;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Traced from 3000: the first tick leaves 2000 and shows "2", the second leaves 1000
            // and shows "1", and the third reaches 0 and finishes. That is about three resumed
            // seconds.
            remaining -= 1000L;
            if (remaining <= 0) {
                finishLaunch();
            } else {
                updateSkip();
                handler.postDelayed(this, 1000L);
            }
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity becomes the listener only if it implements the interface.
        // setLaunchListener can replace it later.
        if (context instanceof LaunchListener) {
            listener = (LaunchListener) context;
        }
    }

    public void setLaunchListener(LaunchListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_launch, container, false);
        skipView = (TextView) root.findViewById(R.id.tv_skip);
        skipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishLaunch();
            }
        });
        updateSkip();
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!finished) {
            // Removing before posting keeps at most one tick pending if onResume runs twice.
            handler.removeCallbacks(tick);
            handler.postDelayed(tick, 1000L);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        handler.removeCallbacks(tick);
    }

    private void updateSkip() {
        if (skipView != null) {
            // The Math.max keeps the label from ever showing 0 seconds.
            skipView.setText("跳过 " + Math.max(1, remaining / 1000L));
        }
    }

    private void finishLaunch() {
        // The timer and the skip button both end here, and this guard stops the second one from
        // calling the listener again.
        if (finished) {
            return;
        }
        finished = true;
        handler.removeCallbacks(tick);
        if (listener != null) {
            listener.onLaunchFinish();
        }
    }
}
