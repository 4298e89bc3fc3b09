/*
 * Base activity that creates a presenter in onCreate, attaches itself as the presenter's view and
 * detaches it in onDestroy. onResume and onPause only pass through to the superclass.
 */
package com.alnedex.constellation.module.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public abstract class BaseActivity<V, P extends BasePresenter<V>> extends AppCompatActivity {

    protected P presenter;

    protected abstract P createPresenter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.presenter = createPresenter();
        // Unchecked cast: the subclass must itself implement V, or the presenter fails once it
        // uses its view.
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
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
