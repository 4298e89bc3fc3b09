/*
 * Shows the chosen constellation's horoscope for one of four periods (1 today, 2 tomorrow, 3 week,
 * 4 month) in a list, with a side drawer for settings and navigation. onCreate builds the views
 * first, then asks MainPresenter to load data. The presenter answers through the MainView methods
 * (header, loading, result, failure, message), which update the list, the refresh spinner and the
 * drawer. The fields constellationId and fortuneType hold the current selection; the period menu,
 * pull-to-refresh, retry and ConstellationChangeEvent from EventBus all change or reuse them.
 * Scrolling fades the title bar background in over the header's measured height, and the time
 * spent on each period is reported to EventLogger.
 */
package com.alnedex.constellation.module.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnedex.constellation.AppInfo;
import com.alnedex.constellation.R;
import com.alnedex.constellation.statistics.EventLogger;
import com.alnedex.constellation.manager.HoroscopeManager;
import com.alnedex.constellation.model.entity.Constellation;
import com.alnedex.constellation.model.entity.Horoscope;
import com.alnedex.constellation.model.entity.HoroscopeData;
import com.alnedex.constellation.model.entity.VersionBean;
import com.alnedex.constellation.model.entity.event.ConstellationChangeEvent;
import com.alnedex.constellation.module.about.AboutActivity;
import com.alnedex.constellation.module.ad.AdCache;
import com.alnedex.constellation.module.base.BaseAppCompatActivity;
import com.alnedex.constellation.module.base.BasePresenter;
import com.alnedex.constellation.module.constellation_list.ChooseConstellationActivity;
import com.alnedex.constellation.module.feedback.UserFeedbackNewActivity;
import com.alnedex.constellation.prefs.AppPrefs;
import com.alnedex.constellation.ui.HoroscopeAdapterRegistry;
import com.alnedex.constellation.ui.dialog.AdDialog;
import com.alnedex.constellation.ui.dialog.UpgradeDialog;
import android.support.v7.widget.DividerItemDecoration;
import com.alnedex.constellation.util.ActivityStatistics;
import com.alnedex.constellation.util.ScreenUtil;
import com.alnedex.constellation.util.ShareUtil;
import com.alnedex.constellation.util.ToastUtil;
import com.open.appwall.ui.DefaultAppWallActivity;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 应用主界面
 */
public class MainActivity extends BaseAppCompatActivity
        implements DrawerLayout.DrawerListener, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener,
        ViewTreeObserver.OnGlobalLayoutListener, CompoundButton.OnCheckedChangeListener, MainView {

    /**
     * Holds the horoscope itself at position 0 as the list header, followed by its HoroscopeData
     * entries; bindHoroscope rebuilds it.
     */
    private MultiTypeAdapter adapter;
    private RecyclerView horoscopeList;
    private DrawerLayout drawerLayout;
    private SwipeRefreshLayout refreshLayout;
    private View layoutTitle;
    private TextView titleView;
    private View horoscopeListLayout;
    private ImageView constellationLogo;
    private TextView constellationNameView;
    private TextView timestampView;
    private SwitchCompat notificationSwitch;
    private View requestFailView;

    /**
     * Vertical scroll in pixels accumulated from onScrolled deltas since the list was last put
     * back at the top; it drives the title alpha.
     */
    private int scrollOffset = 0;
    /**
     * Scroll distance over which the title fades in: header height minus title bar height. It
     * stays 0 until onGlobalLayout has measured a header.
     */
    private float headerOffset;
    /**
     * Last full horoscope passed to showHoroscope, used only for sharing; it stays null until the
     * first load succeeds.
     */
    private Horoscope horoscope;

    private int constellationId;
    /**
     * Current period, 1 to 4, matching the tv_today, tv_tomorrow, tv_week and tv_month taps in
     * onClick.
     */
    private int fortuneType;
    /**
     * Start of the current read-time interval, set in onResume and whenever the period changes;
     * reportStayDuration measures from here.
     */
    private long resumeTime;

    // 退出应用时间
    private long lastBackPressTime = 0;


    @Override
    protected BasePresenter createPresenter() {
        // The rest of the class casts presenter to MainPresenter, so whatever createMainPresenter
        // returns must be one.
        return createMainPresenter();
    }

    public static void start(@NonNull Context ctx) {
        Intent intent = new Intent(ctx, MainActivity.class);
        // Starting an activity from a non-Activity context (for example an application context)
        // needs a new task, or Android rejects the start.
        if (!(ctx instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ctx.startActivity(intent);
    }

    /********************************************************************************/
    /********************************************************************************/
    /***************************** initialization methods ***************************/
    /********************************************************************************/
    /********************************************************************************/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views must exist before loadInitialData, because requestHoroscope and the presenter's
        // callbacks touch titleView, the list and the refresh layout straight away.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ActivityStatistics.onCreate(this);
        initViews();
        loadInitialData();
        handleIntent();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so handleIntent reads the one that just arrived, not the one
        // that first launched the activity.
        setIntent(intent);
        handleIntent();
    }

    protected MainPresenter createMainPresenter() {
        return new MainPresenter();
    }

    private void initViews() {
        initTitleBar();
        initMenuViews();
        initRecyclerView();
        horoscopeListLayout = findViewById(R.id.layout_horoscope_list);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerLayout.addDrawerListener(this);

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swip_refresh);
        refreshLayout.setColorSchemeResources(R.color.swip_refresh_color);
        // The spinner scales in and travels from 10 px to a third of the screen height, for
        // example 640 px on a 1920 px tall screen.
        refreshLayout.setProgressViewOffset(true, 10, ScreenUtil.getScreenHeight(this) / 3);
        refreshLayout.setOnRefreshListener(this);

        // Every id here is dispatched in onClick; an id missing from this list never reaches its
        // case there.
        setOnClickListeners(this, R.id.iv_Left, R.id.tv_title, R.id.iv_right,
                R.id.layout_horoscope_list, R.id.tv_today, R.id.tv_tomorrow,
                R.id.tv_week, R.id.tv_month, R.id.notification_layout,
                R.id.tv_constellation_menu, R.id.tv_about,
                R.id.tv_app_wall, R.id.tv_feedback, R.id.tv_share);
    }



    private void initTitleBar() {
        layoutTitle = findViewById(R.id.layout_title);
        ((ImageView) findViewById(R.id.iv_Left)).setImageResource(R.drawable.ic_menu);
        ((ImageView) findViewById(R.id.iv_right)).setImageResource(R.drawable.ic_share);
        titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText(R.string.today_horoscope);
        titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_shape_down, 0);
        // The bar starts fully opaque; the first scroll event recomputes the alpha from
        // scrollOffset.
        setTitleAlpha(255f);
    }

    private void initMenuViews() {
        constellationLogo = (ImageView) findViewById(R.id.iv_menu_constellation_logo);
        constellationNameView = (TextView) findViewById(R.id.tv_menu_constellation_name);
        timestampView = (TextView) findViewById(R.id.tv_menu_constellation_timestamp);

        // notification view
        notificationSwitch = (SwitchCompat) findViewById(R.id.notification_switch);
        // The saved state is applied before the listener is attached, so this initial setChecked
        // does not write it back or log a toggle.
        notificationSwitch.setChecked(AppPrefs.getInstance().isNotificationEnabled());
        notificationSwitch.setOnCheckedChangeListener(this);
    }



    private void loadInitialData() {
        // today's horoscope
        constellationId = AppPrefs.getInstance().getConstellationId();
        // Each launch starts on today's horoscope, whatever period was last viewed.
        fortuneType = 1;
        requestHoroscope(false, constellationId, fortuneType);

        // data loading
        ((MainPresenter) presenter).bindEventBus();
        ((MainPresenter) presenter).showGuides((byte) 0);
        showConstellation(HoroscopeManager.getInstance().getConstellation(constellationId));
        // Registers the activity so onConstellationChange receives ConstellationChangeEvent;
        // onDestroy unregisters it.
        EventBus.getDefault().register(this);
    }



    private void initRequestFailView() {
        ViewStub requestFailStub = (ViewStub) findViewById(R.id.vs_request_fail);
        // A ViewStub can be inflated only once, so showRequestFail calls this only while
        // requestFailView is still null.
        requestFailStub.inflate();
        requestFailView = findViewById(R.id.layout_request_fail);
        requestFailView.setOnClickListener(this);
    }

    /********************************************************************************/
    /********************************************************************************/
    /***************************** horoscope list **************************************/
    /********************************************************************************/
    /********************************************************************************/

    private void initRecyclerView() {
        horoscopeList = (RecyclerView) findViewById(R.id.rv_horoscope);
        // Measures the header on the next layout pass; onGlobalLayout removes the listener after
        // it runs once.
        horoscopeList.getViewTreeObserver().addOnGlobalLayoutListener(this);
        horoscopeList.addOnScrollListener(new ScrollListener());
        horoscopeList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        horoscopeList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MultiTypeAdapter(new Items());
        HoroscopeAdapterRegistry.registerHoroscope(adapter);
        horoscopeList.setAdapter(adapter);
    }

    private void requestHoroscope(boolean manually, int id, int type) {
        // Loading always closes the period menu first, so a tap on a period both hides the menu
        // and requests that period.
        setMenuVisibility(View.GONE);
        ((MainPresenter) presenter).loadHoroscope(manually, id, type);
    }

    /********************************************************************************/
    /********************************************************************************/
    /*************************** menu actions ************************************/
    /********************************************************************************/
    /********************************************************************************/

    private void toggleDrawer() {
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            // An open drawer closes after a 2000 ms delay rather than at once; a closed drawer
            // opens immediately.
            drawerLayout.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    drawerLayout.closeDrawer(Gravity.START);
                }
            }, 2000);
        } else {
            drawerLayout.openDrawer(Gravity.START);
        }
    }

    private void setMenuVisibility(int visible) {
        // Only changes visibility when it differs from the current state.
        if (horoscopeListLayout.getVisibility() != visible) {
            horoscopeListLayout.setVisibility(visible);
        }

        // The arrow next to the title points up while the period menu is open and down while it is
        // closed.
        int resId = visible == View.VISIBLE ? R.drawable.ic_shape_up : R.drawable.ic_shape_down;
        titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0);

        // The selected highlight is refreshed only when the menu is shown, from the current
        // fortuneType.
        if (visible == View.VISIBLE) {
            findViewById(R.id.tv_today).setSelected(fortuneType == 1);
            findViewById(R.id.tv_tomorrow).setSelected(fortuneType == 2);
            findViewById(R.id.tv_week).setSelected(fortuneType == 3);
            findViewById(R.id.tv_month).setSelected(fortuneType == 4);
        }
    }

    private void showConstellation(Constellation constellation) {
        constellationLogo.setImageResource(constellation.getLogoResource());
        constellationNameView.setText(constellation.getNameResource());
        timestampView.setText(constellation.getTimeStamp());
    }

    /********************************************************************************/
    /********************************************************************************/
    /******************************** life cycles ***********************************/
    /********************************************************************************/
    /********************************************************************************/

    private void reportStayDuration() {
        // Paired with recordResumeTime: onResume or a period change starts the interval, and
        // onStop or the next period change ends it.
        long duration = System.currentTimeMillis() - resumeTime;
        EventLogger.logReadTime(MainActivity.this, fortuneType, duration);
    }

    private void handleIntent() {
        // detect if the front end is from notification
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("request_code")) {
            // Request code 1 marks a launch from the notification; any other value, or no extra,
            // logs nothing.
            int requestCode = intent.getIntExtra("request_code", -1);
            if (requestCode == 1) {
                // from notification
                EventLogger.logNotificationClick(this);
            }
        }
    }

    private void recordResumeTime() {
        resumeTime = System.currentTimeMillis();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts a new read-time interval each time the screen comes back to the foreground.
        recordResumeTime();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Constellation changes from ChooseConstellationActivity are not read here; the screen
        // reacts through onConstellationChange instead.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Subscribe
    public void onConstellationChange(ConstellationChangeEvent event) {
        // The new id is read from AppPrefs, not from the event, and the period resets to today.
        constellationId = AppPrefs.getInstance().getConstellationId();
        fortuneType = 1;
        requestHoroscope(false, constellationId, fortuneType);
        showConstellation(HoroscopeManager.getInstance().getConstellation(constellationId));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen closes the period menu and the drawer, so both are closed on return.
        setMenuVisibility(View.GONE);

        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // report current horoscope tab's read time
        reportStayDuration();
        // Ends the read-time interval and puts the list back at the top, keeping scrollOffset in
        // step with the real position.
        scrollOffset = 0;
        horoscopeList.scrollToPosition(0);

        // save cache
        ((MainPresenter) presenter).saveCache();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void finish() {
        super.finish();
    }

    /********************************************************************************/
    /********************************************************************************/
    /*********************************** memory issues ******************************/
    /********************************************************************************/
    /********************************************************************************/
    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Only the UI-hidden level clears the ad cache; other trim levels leave it alone.
        if (TRIM_MEMORY_UI_HIDDEN == level) {
            ((MainPresenter) presenter).trimCache();
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer and stays on this screen; otherwise the default back
        // behaviour runs.
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
            return;
        }

        super.onBackPressed();
    }

    /********************************************************************************/
    /********************************************************************************/
    /***************************** result handling **********************************/
    /********************************************************************************/
    /********************************************************************************/
    @Override
    public void showLoading() {
        // A load closes the drawer and starts the spinner; the isRefreshing checks make repeated
        // calls harmless.
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        }

        if (!refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(true);
        }
    }

    @Override
    public void showMessage(String msg) {
        // Ends any load: stops the spinner and closes the drawer. An empty or null msg shows no
        // toast, which the presenter uses to stop the spinner silently.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }

        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        }

        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.showShort(this, msg);
        }
    }

    @Override
    public void showHoroscopeHeader(int id, int type) {
        // On a period change the old interval is reported under the old fortuneType before the
        // field is updated, and a new interval starts. For example, moving from type 1 to 3 logs
        // the time against 1.
        boolean fortuneTypeChange = fortuneType != type;
        if (fortuneTypeChange) {
            // log the tab read time
            reportStayDuration();
            recordResumeTime();
        }

        // update title
        titleView.setText(HoroscopeManager.getInstance().getTypeTitleRes(type));
        Constellation constellation = HoroscopeManager.getInstance().getConstellation(id);
        showConstellation(constellation);

        // fake horoscope to show header
        Horoscope horoscope = new Horoscope();
        horoscope.setId(id);
        horoscope.setFortuneType(type);

        // The selection is committed here, before any data arrives, so a refresh or retry asks for
        // what the header shows.
        constellationId = id;
        fortuneType = type;

        bindHoroscope(horoscope);
    }


    private void shareHoroscope() {
        // Without a loaded horoscope the share dialog is skipped, but the click is still logged.
        if (horoscope != null) {
            int typeId = HoroscopeManager.getInstance().getTypeTitleRes(fortuneType);
            String type = getString(typeId);
            int nameId = HoroscopeManager.getInstance().getConstellation(constellationId).getNameResource();
            String name = getString(nameId);

            // The title joins the name and the period text, for example 【name】 followed by a space
            // and the period title.
            String title = "【" + name + "】 " + type;
            ShareUtil.showShareDialog(this, "", title, "", horoscope.getShareUrl(), "", "");
        }
        EventLogger.logShareClick(this, fortuneType);
    }


    @Override
    public void showHoroscope(Horoscope horoscope) {
        // An out-of-date result is still shown, along with a long toast.
        if (!horoscope.isNewest()) {
            ToastUtil.showLongRes(this, R.string.have_not_update);
        }

        // A successful result hides the failure view left by an earlier failed request.
        if (requestFailView != null && requestFailView.getVisibility() == View.VISIBLE) {
            requestFailView.setVisibility(View.GONE);
        }

        this.horoscope = horoscope;
        bindHoroscope(horoscope);
        // A new result starts at the top, and scrollOffset is reset to match so the title fade
        // restarts from 0.
        horoscopeList.scrollToPosition(0);
        scrollOffset = 0;
    }



    @SuppressWarnings("unchecked")
    private void bindHoroscope(Horoscope horoscope) {
        // The cast relies on the adapter having been built with an Items list in initRecyclerView.
        Items items = (Items) adapter.getItems();
        items.clear();
        items.add(horoscope);

        List<HoroscopeData> datas = horoscope.getData();
        // A horoscope with a null or empty data list shows just the header.
        if (datas != null && datas.size() > 0) {
            // only add item while horoscope has info.
            items.addAll(horoscope.getData());
        }
        adapter.notifyDataSetChanged();

        // Until a header has been measured, each rebind schedules another measurement on the next
        // layout pass.
        if (headerOffset == 0) {
            horoscopeList.getViewTreeObserver().addOnGlobalLayoutListener(this);
        }
    }



    /**
     * The method is invoked while the horoscope data fail to request. In this case,
     * the header view stays, and a view indicating the request failure is displayed.
     */
    @Override
    public void showRequestFail() {
        // The failure view is inflated lazily on the first failure and reused afterwards; the
        // header stays in the list underneath it.
        if (requestFailView == null) {
            initRequestFailView();
        }

        requestFailView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showVersionUpgrade(VersionBean versionBean) {
        UpgradeDialog dialog = new UpgradeDialog(this, versionBean);
        dialog.show();
    }

    @Override
    public void showAdDialog(View adView) {
        AdDialog dialog = new AdDialog(this, R.style.InterstitialDialogTheme, adView);
        dialog.show();
    }

    @Override
    public void setAboutRedDot(boolean show) {
        TextView aboutTv = (TextView) findViewById(R.id.tv_about);
        // The right-hand drawable is the red dot when shown; 0 means no drawable, which removes
        // it.
        aboutTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_about, 0,
                show ? R.drawable.red_circle_bg : 0, 0);
    }

    @Override
    public void setFeedbackRedDot(boolean show) {
        TextView feedbackTv = (TextView) findViewById(R.id.tv_feedback);
        feedbackTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_feedback, 0,
                show ? R.drawable.red_circle_bg : 0, 0);
    }

    @Override
    public void setMenuGuideVisible(boolean show) {
        findViewById(R.id.tv_menu_guide).setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /********************************************************************************/
    /********************************************************************************/
    /************************* listeners for interactions ***************************/
    /********************************************************************************/
    /********************************************************************************/


    /**
     * SwipeRefreshLayout.OnRefreshListener
     * Reloads the current horoscope.
     */
    @Override
    public void onRefresh() {
        requestHoroscope(true, constellationId, fortuneType);
    }

    /********************************************************************************/
    /********************************************************************************/
    /*********************************** key event **********************************/
    /********************************************************************************/
    /********************************************************************************/

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        AppPrefs.getInstance().setNotificationEnabled(isChecked);
        EventLogger.logNotificationToggle(this, isChecked);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is handled here and always consumed. Closing an open drawer does not use up
        // the press, so the same press still counts toward the exit below.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            // 退出应用前，先取消掉 DrawerLayout
            if (drawerLayout.isDrawerOpen(Gravity.START)) {
                drawerLayout.closeDrawer(Gravity.START);
            }

            // 判断退出应用的时间
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                // A press more than 2000 ms after the last one only arms the exit. For example, a
                // press at 10000 ms after none arms it, and a second at 11500 ms (1500 ms later)
                // finishes the activity.
                lastBackPressTime = System.currentTimeMillis();
                ((MainPresenter) presenter).showAdIfAny();
                ToastUtil.showShortRes(this, R.string.exit_tip);
                return true;
            } else {
                // A second press within 2000 ms of the armed press finishes the activity.
                finish();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }




    /**
     * View.OnClickListener
     * The method handle the click event of view.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_title:
                // Tapping the title toggles the period menu.
                setMenuVisibility(horoscopeListLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.tv_today:
                EventLogger.logHoroscopeView(this, 1);
                requestHoroscope(false, constellationId, 1);
                break;
            case R.id.tv_tomorrow:
                EventLogger.logHoroscopeView(this, 2);
                requestHoroscope(false, constellationId, 2);
                break;
            case R.id.tv_week:
                EventLogger.logHoroscopeView(this, 3);
                requestHoroscope(false, constellationId, 3);
                break;
            case R.id.tv_month:
                EventLogger.logHoroscopeView(this, 4);
                requestHoroscope(false, constellationId, 4);
                break;
            case R.id.layout_horoscope_list:
                setMenuVisibility(View.GONE);
                break;
            case R.id.layout_request_fail:
                // request again
                requestHoroscope(false, constellationId, fortuneType);
                break;
            case R.id.iv_Left:
                toggleDrawer();
                ((MainPresenter) presenter).hideMenuGuide();
                setMenuVisibility(View.GONE);
                break;
            case R.id.iv_right:
                shareHoroscope();
                break;
            case R.id.tv_constellation_menu:
                // Counts how often the constellation menu is opened and persists the count.
                long clickCount = AppPrefs.getInstance().getConstellationMenuClickCount();
                AppPrefs.getInstance().setConstellationMenuClickCount(clickCount + 1);

                // Preloads the ad only when AdCache reports it is needed.
                if (AdCache.getInstance().isAdNeeded(12)) {
                    AdCache.getInstance().preloadAd(12);
                }

                ChooseConstellationActivity.startForResult(this, 1);
                // The drawer is open when this item is tapped, so toggleDrawer closes it after its
                // 2000 ms delay.
                toggleDrawer();
                EventLogger.logChangeOpen(this);
                break;
            case R.id.notification_layout:
                // Toggling the switch fires onCheckedChanged, which saves and logs the new state.
                notificationSwitch.setChecked(!notificationSwitch.isChecked());
                break;
            case R.id.tv_share:
                ShareUtil.showShareDialog(this, "",
                        getString(R.string.app_share), "", AppInfo.storeUrlPrefix, "", "");
                EventLogger.logAppShare(this);
                break;
            case R.id.tv_feedback:
                UserFeedbackNewActivity.start(this);
                ((MainPresenter) presenter).dismissFeedbackGuide();
                toggleDrawer();
                break;
            case R.id.tv_about:
                AboutActivity.start(this);
                ((MainPresenter) presenter).dismissVersionGuide();
                toggleDrawer();
                break;
            case R.id.tv_app_wall:
                // 应用墙跳转
                DefaultAppWallActivity.start(this);
                break;
            default:
                break;
        }
    }



    /**
     * DrawerLayout.DrawerListener
     */
    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {

    }

    @Override
    public void onDrawerOpened(View drawerView) {
        ((MainPresenter) presenter).hideMenuGuide();
        EventLogger.logSettingClick(this);
    }

    @Override
    public void onDrawerClosed(View drawerView) {

    }

    @Override
    public void onDrawerStateChanged(int newState) {

    }

    @Override
    public void onGlobalLayout() {
        // The header is the first child of the list; if the list has no children yet, headerOffset
        // keeps its old value.
        View headerView = horoscopeList.getChildAt(0);
        if (headerView != null) {
            // For example, a 600 px header under a 150 px title bar gives 450 px of scroll for the
            // fade.
            headerOffset = headerView.getHeight() - layoutTitle.getHeight();
        }
        // The listener removes itself so the measurement runs once per registration;
        // removeOnGlobalLayoutListener exists only from Jelly Bean, so older versions use the
        // deprecated name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            horoscopeList.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        } else {
            horoscopeList.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
    }

    private void setTitleAlpha(float alpha) {
        Drawable drawable = layoutTitle.getBackground();
        // Mutating first keeps the alpha change on this background instead of on a drawable state
        // shared with other views.
        drawable.mutate();
        drawable.setAlpha((int) alpha);
    }



    /********************************************************************************/
    /********************************************************************************/
    /************************************* inner class ******************************/
    /********************************************************************************/
    /********************************************************************************/


    private class ScrollListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            // Positive dy is a scroll down and negative a scroll up, so the running sum tracks the
            // distance from the top.
            scrollOffset += dy;
            if (scrollOffset <= 0) {
                setTitleAlpha(0f);
            } else if (scrollOffset > 0 && scrollOffset <= headerOffset) {
                // With headerOffset 450 and scrollOffset 225, the scale is 0.5 and the alpha is
                // 127.5, which setTitleAlpha truncates to 127.
                float scale = scrollOffset / headerOffset;
                float alpha = 255 * scale;
                setTitleAlpha(alpha);
            } else {
                // Past the header, or whenever headerOffset is still 0 or negative, the title is
                // fully opaque.
                setTitleAlpha(255f);
            }
        }
    }


}
