/*
 * Runs the splash ad screen. The root view is inflated once and reused, and the skip label is
 * wired to the presenter. Once the activity exists, the presenter loads the ad, adds its view here
 * and starts a countdown. Each timer tick rewrites the skip label on the UI thread. A skip tap or
 * the fragment's destruction ends the countdown, and skipToMain hands control to the host, which
 * must be a SplashSreenActivity because of the cast.
 */
package com.alnedex.constellation.module.splash.ads;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alnedex.constellation.R;
import com.alnedex.constellation.module.base.BaseFragment;
import com.alnedex.constellation.module.base.BasePresenter;
import com.alnedex.constellation.module.splash.SplashSreenActivity;

public class SplashAdFragment extends BaseFragment implements SplashAdView {
    private TextView skipText;

    private View rootView;
    @Override
    protected BasePresenter createPresenter() {
        // Other methods cast the presenter to SplashAdPresenter, so an override of newPresenter
        // must return that type or a subclass.
        return newPresenter();
    }

    public static SplashAdFragment newInstance() {
        return new SplashAdFragment();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The view is cached, so a later onCreateView returns the same tree and initSkipView binds
        // the skip label only once.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_splash_ad, container, false);
            initSkipView();
        }
        return rootView;
    }

    /**
     * The ad is loaded here rather than in onCreateView, so the ad and countdown start after the
     * host activity exists.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((SplashAdPresenter) presenter).loadAd();
    }

    protected SplashAdPresenter newPresenter() {
        return new SplashAdPresenter();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each onStart fades the whole screen from transparent to opaque over 500 ms, including a
        // return from the background.
        AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1.0f);
        alphaAnimation.setDuration(500);
        rootView.startAnimation(alphaAnimation);
    }

    /**
     * Ending the countdown here also cancels the timer, so no tick fires into a destroyed
     * fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        ((SplashAdPresenter) presenter).finishCountdown();
    }

    private void initSkipView() {
        skipText = (TextView)rootView.findViewById(R.id.tv_skip);
        skipText.setVisibility(View.VISIBLE);
        // Tapping skip ends the countdown at once, without waiting for it to reach zero.
        skipText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((SplashAdPresenter) presenter).finishCountdown();
            }
        });
    }

    @Override
    public void updateCountdown(final int time) {
        // Ticks arrive from the timer thread and can come after the fragment has detached, when
        // there is no activity to post to.
        if (getActivity() == null) {
            return;
        }
        // The countdown ticks on a timer thread, so the text is updated on the UI thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The activity is checked again because the runnable runs later, when the activity
                // may already be gone or finishing.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                String tip = getString(R.string.ad_flash_skip, time);
                skipText.setText(tip);
            }
        });
    }


    @Override
    public void addAdView(View adView) {

        FrameLayout adContent = (FrameLayout) rootView.findViewById(R.id.layout_ad);
        adContent.addView(adView);
    }

    @Override
    public void skipToMain() {
        // Both a skip tap and onDestroy can reach this method, so a finishing activity is not sent
        // to the main screen a second time.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        ((SplashSreenActivity)getActivity()).goToMain();
    }

}
