/*
 * Shows a bottom panel of every app that accepts plain text and forwards the launching intent's
 * EXTRA_TEXT to the one the user picks. onCreate queries the package manager once and hands the
 * list to AppAdapter, and showPanel then animates the backdrop and grid in. A grid tap reaches the
 * activity through OnAppClickListener, which starts the chosen app and finishes. A backdrop tap or
 * back goes through dismissPanel, which finishes after its slide-down.
 */
package com.alnedex.constellation.module.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.alnedex.constellation.R;
import com.alnedex.constellation.util.ClickThrottle;

import java.util.List;

public class ShareToMoreActivity extends Activity {

    private View emptyView;
    private RecyclerView appsRecyclerView;

    /**
     * Set while the dismiss animation runs, so further taps or back presses during it start
     * nothing new.
     */
    private boolean hidePanel = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without text there is nothing to share, so the activity closes before any view is set
        // up.
        if (!getIntent().hasExtra(Intent.EXTRA_TEXT)) {
            finish();
        } else {
            setContentView(R.layout.activity_share_more);
            // 透明
            setStatusBarTransparent();

            emptyView = findViewById(R.id.emptyView);
            emptyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissPanel();
                }
            });

            appsRecyclerView = (RecyclerView) findViewById(R.id.appsRV);
            final Resources res = getResources();
            appsRecyclerView.setLayoutManager(new GridLayoutManager(this, res.getInteger(R.integer.custom_share_span_count)));

            String shareText = getIntent().getStringExtra(Intent.EXTRA_TEXT);
            PackageManager pm = getApplicationContext().getPackageManager();
            // Used twice: first as the query for every activity taking ACTION_SEND with
            // text/plain, and later, with an explicit component, as the intent actually started.
            final Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            final List<ResolveInfo> appInfos = pm.queryIntentActivities(intent, 0);

            // 弹出框高度，绑定rv高度
            if (appInfos.size() > res.getInteger(R.integer.custom_share_threshold_count)) {
                // Above the threshold count the grid is capped at 60% of the screen height, so a
                // 1920 px screen gives 1152 px. At or below the threshold the layout's own height
                // stays.
                appsRecyclerView.getLayoutParams().height = (int) (res.getDisplayMetrics().heightPixels * 0.6f);
            }

            OnAppClickListener clickListener = new OnAppClickListener() {
                @Override
                public void onAppClicked(ResolveInfo resolveInfo) {
                    String packName = resolveInfo.activityInfo.packageName;
                    String activityName = resolveInfo.activityInfo.name;
                    // The explicit component sends the text straight to the picked activity with
                    // no system chooser, and finishing right after skips the dismiss animation.
                    intent.setClassName(packName, activityName);
                    intent.putExtra(Intent.EXTRA_TEXT, shareText);
                    startActivity(intent);
                    finish();
                }
            };

            appsRecyclerView.setAdapter(new AppAdapter(this, pm, appInfos, clickListener));

            showPanel();
        }
    }

    private void showPanel() {
        // After a fixed 390 ms both views are made visible, then the backdrop fades in and the
        // grid slides up, each over 200 ms.
        emptyView.postDelayed(new Runnable() {
            @Override
            public void run() {
                emptyView.setVisibility(View.VISIBLE);
                appsRecyclerView.setVisibility(View.VISIBLE);
                Animation alphaAnim = AnimationUtils.loadAnimation(ShareToMoreActivity.this, R.anim.share_to_more_alpha_in);
                alphaAnim.setDuration(200);
                emptyView.startAnimation(alphaAnim);
                Animation bottomAnim = AnimationUtils.loadAnimation(ShareToMoreActivity.this, R.anim.bottom_up);
                bottomAnim.setDuration(200);
                appsRecyclerView.startAnimation(bottomAnim);
            }
        }, 390);
    }

    /**
     * Only the grid's slide-down has a listener, so the views go GONE and the activity finishes
     * when that 200 ms animation ends.
     */
    private void dismissPanel() {
        if (!hidePanel) {
            hidePanel = true;
            Animation alphaAnim = AnimationUtils.loadAnimation(ShareToMoreActivity.this, R.anim.share_to_more_alpha_out);
            alphaAnim.setDuration(200);
            emptyView.startAnimation(alphaAnim);

            Animation bottomAnim = AnimationUtils.loadAnimation(ShareToMoreActivity.this, R.anim.bottom_down);
            bottomAnim.setDuration(200);
            appsRecyclerView.startAnimation(bottomAnim);
            bottomAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    hidePanel = false;
                    emptyView.setVisibility(View.GONE);
                    appsRecyclerView.setVisibility(View.GONE);
                    finish();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }
    }

    /**
     * Only the first down event of back is taken, so holding the key does not repeat, and it
     * dismisses with animation instead of closing at once.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN
                && event.getRepeatCount() == 0) {
            dismissPanel();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Window.setStatusBarColor exists only from Lollipop (API 21), so older versions keep their
     * status bar as it is.
     */
    protected void setStatusBarTransparent() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    private static class AppAdapter extends RecyclerView.Adapter {

        private final PackageManager packageManager;
        private final OnAppClickListener clickListener;
        private final List<ResolveInfo> resolveInfos;

        /**
         * Square bounds sized from a dimension resource, given to every icon so all cells draw it
         * at one size.
         */
        private Rect iconBounds = new Rect();

        AppAdapter(Context context, PackageManager packageManager, List<ResolveInfo> resolveInfos
                , OnAppClickListener listener) {
            this.packageManager = packageManager;
            this.clickListener = listener;
            this.resolveInfos = resolveInfos;
            int size = context.getResources().getDimensionPixelSize(R.dimen.custom_share_drawable_size);
            iconBounds.set(0, 0, size, size);
        }

        /**
         * Every holder made here is an AppViewHolder, which keeps the cast in onBindViewHolder
         * valid.
         */
        @SuppressWarnings("all")
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemHolder(parent, viewType);
        }

        @Override
        @SuppressWarnings("all")
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((AppViewHolder) holder, position);
        }

        public AppViewHolder createItemHolder(ViewGroup parent, int viewType) {
            // Inflated without a parent, so layout_ attributes on the item's root are not applied.
            return new AppViewHolder(View.inflate(parent.getContext(), R.layout.item_share_more, null));
        }

        /**
         * Icon and label are loaded from the PackageManager on every bind. Bounds must be set
         * first because setCompoundDrawables draws at the drawable's current bounds, and the icon
         * goes above the text.
         */
        public void bindItem(AppViewHolder viewHolder, int position) {
            final ResolveInfo resolveInfo = resolveInfos.get(position);
            final Drawable iconDrawable = resolveInfo.loadIcon(packageManager);
            iconDrawable.setBounds(iconBounds);
            final CharSequence label = resolveInfo.loadLabel(packageManager);
            viewHolder.label.setText(label);
            viewHolder.label.setCompoundDrawables(null, iconDrawable, null, null);
            viewHolder.label.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks that ClickThrottle.isDoubleClick() flags are dropped, and a null
                    // listener makes the cell do nothing.
                    if (!ClickThrottle.isDoubleClick() && clickListener != null)
                        clickListener.onAppClicked(resolveInfo);
                }
            });
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty.
            return resolveInfos == null ? 0 : resolveInfos.size();
        }

        class AppViewHolder extends RecyclerView.ViewHolder {

            TextView label;

            public AppViewHolder(View itemView) {
                super(itemView);
                label = (TextView) itemView.findViewById(R.id.appTV);
            }
        }
    }

    /**
     * Carries a click from the static adapter, which holds no activity reference, back to the code
     * that launches the app.
     */
    public interface OnAppClickListener {
        void onAppClicked(ResolveInfo resolveInfo);
    }
}
