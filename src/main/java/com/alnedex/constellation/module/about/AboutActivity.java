/*
 * Shows an About screen with a back button, a title and a version row, and hands update checks to
 * a presenter. A silent check runs on creation, and a visible one runs when the version row is
 * tapped. The activity is its own AboutView, so the presenter calls back into showLoading,
 * hideLoading, showNewVersion and showLatestVersion, which only toggle the progress bar, add a
 * badge to the version row or show a toast. The base class creates and attaches the presenter in
 * super.onCreate, so the presenter exists before this class first uses it.
 */
package com.alnedex.constellation.module.about;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alnedex.constellation.R;
import com.alnedex.constellation.module.base.BaseAppCompatActivity;
import com.alnedex.constellation.statistics.EventLogger;
import com.alnedex.constellation.util.ActivityStatistics;
import com.alnedex.constellation.util.ToastUtil;

public class AboutActivity extends BaseAppCompatActivity<AboutView, AboutPresenter> implements View.OnClickListener, AboutView {

    private TextView versionView;
    private ProgressBar progressBar;

    @Override
    protected AboutPresenter createPresenter() {
        // Delegates to buildPresenter, which a subclass can override to supply a different
        // AboutPresenter.
        return buildPresenter();
    }

    /**
     * Opens this screen from any activity with an explicit intent that carries no extras.
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, AboutActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, because its findViewById calls would otherwise
        // return null.
        setContentView(R.layout.activity_about);
        ActivityStatistics.onCreate(this);
        initViews();

        // false marks a background check with no spinner, no toast and no market launch, so at
        // most the new-version badge can appear.
        presenter.checkVersion(false);
    }

    private void initViews() {
        ImageView back = (ImageView) findViewById(R.id.iv_Left);
        back.setImageResource(R.drawable.ic_back);
        TextView title = (TextView) findViewById(R.id.tv_title);
        title.setText(R.string.about);
        versionView = (TextView) findViewById(R.id.tv_new);
        // Starts with only the right-side arrow; showNewVersion later adds a left badge and keeps
        // this arrow.
        versionView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_grap_path, 0);
        progressBar = (ProgressBar) findViewById(R.id.pb_loading);
        versionView.setText("1.0.1.0.0.5");
        // Both ids must exist in activity_about, because setOnClickListeners dereferences each
        // lookup.
        setOnClickListeners(this, R.id.iv_Left, R.id.layout_ver);
    }

    protected AboutPresenter buildPresenter() {
        return new AboutPresenter();
    }

    @Override
    public void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void showNewVersion() {
        versionView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_new, 0, R.drawable.ic_grap_path, 0);
    }

    @Override
    public void showLatestVersion() {
        ToastUtil.showLongRes(this, R.string.latest_verison);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_Left:
                finish();
                break;
            case R.id.layout_ver:
                EventLogger.logUpdateCheck(this);
                // true makes the presenter show the spinner and then, depending on the result,
                // either a toast or the market page.
                presenter.checkVersion(true);
                break;
            default:
                break;

        }
    }
}
