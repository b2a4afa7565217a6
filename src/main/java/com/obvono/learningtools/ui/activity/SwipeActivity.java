/*
 * Base activity that sends an analytics view event on each resume and turns horizontal flings into
 * swipe hooks. It also sets the action bar title and SVG icon and shows or hides one reusable
 * progress dialog. Every touch passes through the gesture detector before normal dispatch, so
 * swipes are seen even over child views that consume touches.
 */
package com.obvono.learningtools.ui.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.obvono.common.analytics.AnalyticsEvent;
import com.obvono.common.ui.view.SvgImageView;
import com.obvono.learningtools.hschemistry.R;

import unnamed.AnalyticsTracker;
import unnamed.AppHolder;
import unnamed.PreferenceStore;
import unnamed.UserRepository;

public class SwipeActivity extends AppCompatActivity {
    public UserRepository userRepository;
    public AnalyticsTracker analyticsTracker;
    public PreferenceStore preferenceStore;
    /**
     * Fetched from the app component in onCreate; onResume depends on it.
     */
    public AnalyticsTracker analyticsService;
    /**
     * Null unless setAnalyticsScreen is called; the view event carries whatever value is held.
     */
    public AnalyticsEvent.Screen analyticsScreen;
    public GestureDetector gestureDetector;
    public ProgressDialog progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        analyticsService = (AnalyticsTracker) AppHolder.instance().component().analyticsTrackerProvider.get();
        gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Only mostly horizontal flings count: velocityX -800 with velocityY 200 gives a
                // left swipe, while -200 with 800 is left to other handlers. e1 can be null when
                // the gesture's down event was not seen.
                if (e1 == null || Math.abs(velocityX) <= Math.abs(velocityY)) {
                    return false;
                } else if (velocityX < 0) {
                    onSwipeLeft(e1, e2);
                } else {
                    onSwipeRight(e1, e2);
                }
                return true;
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The detector's result is ignored, so every touch also reaches the normal view dispatch.
        gestureDetector.onTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sent on every resume, so returning to the screen counts as another view.
        analyticsService.sendEvent(new AnalyticsEvent.Builder().setScreen(analyticsScreen).setEvent(AnalyticsEvent.Event.View).build());
    }

    public void setAnalyticsScreen(AnalyticsEvent.Screen screen) {
        analyticsScreen = screen;
    }

    /**
     * Empty hook for subclasses; when onFling calls it, e1 is non-null.
     */
    public void onSwipeLeft(MotionEvent e1, MotionEvent e2) {
    }

    /**
     * Empty hook for subclasses; when onFling calls it, e1 is non-null.
     */
    public void onSwipeRight(MotionEvent e1, MotionEvent e2) {
    }

    public void initTitle(String title, String svgName) {
        // A null title or icon name leaves that part of the action bar unchanged.
        if (title != null) {
            setToolbarTitle(title);
        }
        if (svgName != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            // A null drawable from a failed SVG load is passed on as is.
            getSupportActionBar().setIcon(SvgImageView.load(this, svgName));
        }
    }

    public void setToolbarTitle(String title) {
        setTitle(title);
    }

    public void showProgress(int messageRes) {
        // One dialog is created lazily and reused; each call only swaps its message.
        if (progress == null) {
            progress = new ProgressDialog(this);
        }
        progress.setMessage(getString(messageRes));
        progress.show();
    }

    public void showContent() {
        if (progress != null) {
            progress.dismiss();
        }
    }

    public void onSyncFailed(Throwable error) {
        // Ends any progress dialog so the screen is usable again, then reports the failure.
        showContent();
        Toast.makeText(this, R.string.sync_failed, Toast.LENGTH_SHORT).show();
    }
}
