/*
 * Follows the same presenter lifecycle as BaseActivity, and adds StatsAgent resume and pause
 * reporting plus a helper that binds one click listener to several views.
 */
package com.alnedex.constellation.module.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.stats.agent.StatsAgent;

public abstract class BaseAppCompatActivity<V, P extends BasePresenter<V>> extends AppCompatActivity {

    protected P presenter;

    protected abstract P createPresenter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.presenter = createPresenter();
        presenter.attachView((V) this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume report is paired with the pause report in onPause.
        StatsAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatsAgent.onPause(this);
    }

    /**
     * Every id must exist in the current content view, because findViewById returns null for a
     * missing one and the setOnClickListener call then throws. Passing no ids does nothing.
     */
    public void setOnClickListeners(View.OnClickListener listener, int... viewsId) {
        for (int id : viewsId) {
            View clickTarget = findViewById(id);
            clickTarget.setOnClickListener(listener);
        }
    }

}
