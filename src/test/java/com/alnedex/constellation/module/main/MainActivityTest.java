/*
 * Robolectric tests of the main screen's behaviour while the stub server answers its requests.
 * Most tests start through showToday, which waits until today's list has data rows and the refresh
 * spinner has stopped. The click, back and pull helpers each idle the main looper afterward so
 * that posted work runs before the asserts. Results are read from views, custom toasts, the latest
 * dialog, started intents, AppPrefs, the HoroscopeManager cache, the server's request log, and
 * lines that ShadowLog captures under the "Analytics" tag. The server's horoscopeError flag sets
 * the status its horoscope requests answer with, and serverAnswers resets it after each test.
 */
package com.alnedex.constellation.module.main;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnedex.constellation.R;
import com.alnedex.constellation.StubServerRule;
import com.alnedex.constellation.Wait;
import com.alnedex.constellation.manager.FeedbackManager;
import com.alnedex.constellation.manager.HoroscopeManager;
import com.alnedex.constellation.model.ICallback;
import com.alnedex.constellation.model.entity.FeedbackMsgBean;
import com.alnedex.constellation.model.entity.Horoscope;
import com.alnedex.constellation.model.entity.HoroscopeData;
import com.alnedex.constellation.model.entity.VersionBean;
import com.alnedex.constellation.model.entity.event.FeedbackGuide;
import com.alnedex.constellation.module.about.AboutActivity;
import com.alnedex.constellation.module.ad.AdCache;
import com.alnedex.constellation.module.constellation_list.ChooseConstellationActivity;
import com.alnedex.constellation.module.feedback.UserFeedbackNewActivity;
import com.alnedex.constellation.module.preload.PreloadTask;
import com.alnedex.constellation.module.share.ShareToMoreActivity;
import com.alnedex.constellation.prefs.AppPrefs;
import com.alnedex.constellation.ui.dialog.AdDialog;
import com.alnedex.constellation.ui.dialog.ShareDialog;
import com.alnedex.constellation.ui.dialog.UpgradeDialog;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.Properties;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen's jobs, against the stub server; the chosen sign is Leo (5). */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @ClassRule
    public static StubServerRule stub = new StubServerRule();

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void chooseLeo() {
        // Set before each test so that every MainActivity built afterwards loads sign 5.
        AppPrefs.getInstance().setConstellationId(5);
        // The framework's clock (DateUtils.isToday) starts in 1970; the app reads the real one.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
    }

    @After
    public void serverAnswers() {
        // A test that sets an error status would otherwise leave every later request failing; 0
        // restores normal answers.
        stub.server.horoscopeError = 0;
    }

    @Test
    public void todayShowsHeaderAndRows() {
        MainActivity a = showToday();
        // (5, 1) is the cache entry for sign 5 that this test treats as today's; the week test
        // reads (5, 3).
        Horoscope today = HoroscopeManager.getInstance().getCachedHoroscope(5, 1);
        RecyclerView list = a.findViewById(R.id.rv_horoscope);
        // One header row plus one row per data entry, so for example 4 entries give 5 items.
        assertEquals(1 + today.getData().size(), list.getAdapter().getItemCount());

        View head = list.getChildAt(0);
        ImageView logo = head.findViewById(R.id.iv_constellation_logo);
        // getCreatedFromResId tells which drawable resource the logo was loaded from.
        assertEquals(R.drawable.ic_leo, shadowOf(logo.getDrawable()).getCreatedFromResId());
        assertEquals("Leo", text(head, R.id.tv_name));
        assertEquals("(7.23-8.22)", text(head, R.id.tv_timestamp));
        assertFalse(today.getFormatDate().isEmpty());
        assertEquals(today.getFormatDate(), text(head, R.id.tv_update_time));

        HoroscopeData first = today.getData().get(0);
        View row = list.getChildAt(1);
        assertEquals("General", text(row, R.id.tv_name));
        assertEquals(first.getContent(), text(row, R.id.tv_content));
        assertEquals("Color de la suerte: " + first.getLuckyColor(), text(row, R.id.tv_color));
        assertEquals("Número de la suerte: " + first.getLuckyNumber(), text(row, R.id.tv_number));
        // The icon from /images replaces the placeholder (Glide keeps it across tests once fetched).
        ImageView node = row.findViewById(R.id.iv_node_logo);
        // The image arrives asynchronously, so the test waits until a drawable is set and it is no
        // longer the ic_place placeholder.
        Wait.until("node icon shown", () -> node.getDrawable() != null
                && shadowOf(node.getDrawable()).getCreatedFromResId() != R.drawable.ic_place);
    }

    @Test
    public void tabsShowThatPeriod() {
        MainActivity a = showToday();
        // A click on the title opens the period list, with today selected.
        click(a, R.id.tv_title);
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_horoscope_list).getVisibility());
        assertTrue(a.findViewById(R.id.tv_today).isSelected());

        // Picking the week closes the list and retitles the screen. The rows count as switched
        // only once the (5, 3) entry is cached and its first row and date are shown.
        click(a, R.id.tv_week);
        assertEquals(View.GONE, a.findViewById(R.id.layout_horoscope_list).getVisibility());
        assertEquals("Semana", text(a.getWindow().getDecorView(), R.id.tv_title));
        Wait.until("week rows", () -> HoroscopeManager.getInstance().getCachedHoroscope(5, 3) != null
                && firstRowShows(a, HoroscopeManager.getInstance().getCachedHoroscope(5, 3)));
        // The switch logs "horoscope_week" plus a "readtime_today " line with the time spent on
        // today; 0 counts as logged.
        assertTrue(logged("horoscope_week"));
        assertTrue(readTime("readtime_today ") >= 0);

        click(a, R.id.tv_title);
        assertTrue(a.findViewById(R.id.tv_week).isSelected());
        assertFalse(a.findViewById(R.id.tv_today).isSelected());
    }

    @Test
    public void pullToRefreshKeepsTodaysCache() throws Exception {
        MainActivity a = showToday();
        // Request count taken before the pull, so it can be compared afterwards.
        int requests = horoscopeRequests();
        SwipeRefreshLayout refresh = a.findViewById(R.id.swip_refresh);
        // Today's entry is still fresh, so the pull only toasts and stops the spinner, and no
        // request reaches the server.
        pull(refresh);
        assertEquals("El horóscopo ya está al día", toast());
        assertFalse(refresh.isRefreshing());
        assertEquals(requests, horoscopeRequests());
    }

    @Test
    public void failedRequestShowsRetryAndRetryLoads() {
        // The server answers 500, so the first load fails.
        stub.server.horoscopeError = 500;
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The fail view may not be found until it is inflated, so the wait checks for null before
        // waiting for the spinner to stop.
        Wait.until("retry view", () -> a.findViewById(R.id.layout_request_fail) != null
                && !((SwipeRefreshLayout) a.findViewById(R.id.swip_refresh)).isRefreshing());
        View fail = a.findViewById(R.id.layout_request_fail);
        assertEquals(View.VISIBLE, fail.getVisibility());
        // Only the header row is left when the load fails.
        assertEquals(1, ((RecyclerView) a.findViewById(R.id.rv_horoscope)).getAdapter().getItemCount());
        // Nothing to share yet: the click is only logged.
        click(a, R.id.iv_right);
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(logged("click_share_today"));

        // Errors are switched off before the retry tap, so the reload succeeds and hides the fail
        // view.
        stub.server.horoscopeError = 0;
        fail.performClick();
        waitRows(a);
        assertEquals(View.GONE, fail.getVisibility());
    }

    @Test
    public void drawerShowsSignAndHidesMenuGuide() {
        // With this flag set the guide label shows. Opening the drawer hides the label and clears
        // the flag, as the asserts below show.
        AppPrefs.getInstance().setMenuGuideShown(true);
        MainActivity a = showToday();
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_menu_guide).getVisibility());

        click(a, R.id.iv_Left);
        DrawerLayout drawer = a.findViewById(R.id.drawer_layout);
        // The drawer slides by its scroller, so settle has to step frames before isDrawerOpen
        // reports the end state.
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        View root = a.getWindow().getDecorView();
        assertEquals("Leo", text(root, R.id.tv_menu_constellation_name));
        assertEquals("(7.23-8.22)", text(root, R.id.tv_menu_constellation_timestamp));
        assertEquals(View.GONE, a.findViewById(R.id.tv_menu_guide).getVisibility());
        assertFalse(AppPrefs.getInstance().isMenuGuideShown());
        assertTrue(logged("click_setting"));

        // A second tap closes the drawer only two seconds later.
        click(a, R.id.iv_Left);
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        // Two seconds of looper time run the delayed close, and settle then finishes the slide.
        shadowOf(a.getMainLooper()).idleFor(Duration.ofSeconds(2));
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(Gravity.START));
    }

    @Test
    public void changedSignReloadsToday() {
        MainActivity a = showToday();
        // Switching to week first lets the test check that a sign change returns the title to
        // today.
        click(a, R.id.tv_title);
        click(a, R.id.tv_week);
        click(a, R.id.tv_constellation_menu);
        // The chooser is started for a result with request code 1.
        ShadowActivity.IntentForResult chooser = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(1, chooser.requestCode);
        assertEquals(ChooseConstellationActivity.class.getName(), chooser.intent.getComponent().getClassName());
        // In a new task the result would come back cancelled at once.
        assertEquals(0, chooser.intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);

        // The chooser is built from that same intent. Its third child is Gemini (id 3), so the
        // pick stores 3 and finishes the chooser.
        ChooseConstellationActivity c = Robolectric.buildActivity(ChooseConstellationActivity.class, chooser.intent).setup().get();
        RecyclerView grid = c.findViewById(R.id.rv_constellation_list);
        grid.getChildAt(2).performClick();
        assertEquals(3, AppPrefs.getInstance().getConstellationId());
        assertTrue(c.isFinishing());

        // The main screen receives the change and loads Gemini's (3, 1) entry; the title resets to
        // today, and both the drawer and the header show the new sign.
        Wait.until("Gemini today", () -> HoroscopeManager.getInstance().getCachedHoroscope(3, 1) != null
                && firstRowShows(a, HoroscopeManager.getInstance().getCachedHoroscope(3, 1)));
        View root = a.getWindow().getDecorView();
        assertEquals("Horóscopo de hoy", text(root, R.id.tv_title));
        assertEquals("Géminis", text(root, R.id.tv_menu_constellation_name));
        assertEquals("Géminis", text(((RecyclerView) a.findViewById(R.id.rv_horoscope)).getChildAt(0), R.id.tv_name));
    }

    @Test
    public void notificationSwitchTogglesPrefsAndLogs() {
        // The switch starts from the stored preference, whichever value it holds, so the test
        // works from either starting state.
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        SwitchCompat toggle = a.findViewById(R.id.notification_switch);
        boolean before = AppPrefs.getInstance().isNotificationEnabled();
        assertEquals(before, toggle.isChecked());
        // Showing the stored state logs nothing.
        assertFalse(logged(before ? "click_notification notification_open" : "click_notification notification_close"));

        // A click on the row, not on the switch itself, flips the preference and logs open or
        // close. A second click flips it back and logs the opposite line.
        click(a, R.id.notification_layout);
        assertEquals(!before, AppPrefs.getInstance().isNotificationEnabled());
        assertTrue(logged(before ? "click_notification notification_close" : "click_notification notification_open"));
        click(a, R.id.notification_layout);
        assertEquals(before, AppPrefs.getInstance().isNotificationEnabled());
        assertTrue(logged(before ? "click_notification notification_open" : "click_notification notification_close"));
    }

    @Test
    public void shareHoroscopeAndShareApp() {
        MainActivity a = showToday();
        click(a, R.id.iv_right);
        // The share button opens a ShareDialog, read as the latest dialog.
        ShareDialog horoscope = (ShareDialog) ShadowDialog.getLatestDialog();
        assertTrue(horoscope.isShowing());
        GridView grid = horoscope.findViewById(R.id.share_grid);
        String[] names = app.getResources().getStringArray(R.array.photo_share_list);
        // Six entries are shown, and the loop checks that each name follows photo_share_list in
        // order.
        assertEquals(6, grid.getAdapter().getCount());
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], text(grid.getAdapter().getView(i, null, grid), R.id.item_tv));
        }
        assertTrue(logged("click_share_today"));
        String url = HoroscopeManager.getInstance().getCachedHoroscope(5, 1).getShareUrl();
        // The text for the sixth entry is the sign name and title, a blank line, then the cached
        // share URL with "&share_to=more" appended.
        assertEquals("【Leo】 Horóscopo de hoy\n\n" + url + "&share_to=more", shareToMore(a, grid));

        click(a, R.id.tv_share);
        ShareDialog appShare = (ShareDialog) ShadowDialog.getLatestDialog();
        // The app share opens a second, distinct dialog, whose text is the app_share string
        // followed by the store link.
        assertTrue(appShare != horoscope && appShare.isShowing());
        assertEquals(app.getString(R.string.app_share)
                        + "\n\nhttp://play.google.com/store/apps/details?id=com.alnedex.constellation&share_to=more",
                shareToMore(a, appShare.findViewById(R.id.share_grid)));
        assertTrue(logged("app_share"));
    }

    @Test
    public void preloadedUpgradeAndReplyShowDialogAndRedDots() throws Exception {
        // A fixed uid keys the thread on the server under "tmain-user". A stored count of 1 is
        // lower than the two messages the server will hold, and the test expects the feedback red
        // dot.
        AppPrefs.getInstance().setUid("tmain-user");
        AppPrefs.getInstance().setFeedbackMsgCount("1");
        // A message and its auto reply wait on the server.
        new FeedbackManager().sendFeedback(app, "", "hola", new ICallback<List<FeedbackMsgBean>>() {
            public void onSuccess(List<FeedbackMsgBean> result) {
            }

            public void onError(String msg) {
            }
        });
        Wait.until("feedback stored", () -> stub.server.feedback.containsKey("tmain-user"));
        // preloadAll posts VersionBean and FeedbackGuide as sticky events. The wait makes sure
        // both are posted before MainActivity is created and reads them.
        new PreloadTask().preloadAll(app);
        Wait.until("sticky events", () -> EventBus.getDefault().getStickyEvent(VersionBean.class) != null
                && EventBus.getDefault().getStickyEvent(FeedbackGuide.class) != null);

        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        UpgradeDialog dialog = (UpgradeDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        Properties data = new Properties();
        // The path is relative to the test's working directory; the dialog must show this file's
        // upgrade.title and upgrade.desc.
        data.load(new InputStreamReader(new FileInputStream("stubs/server/stub-data.properties"), UTF_8));
        assertEquals(data.getProperty("upgrade.title"), text(dialog.getWindow().getDecorView(), R.id.tv_title));
        assertEquals(data.getProperty("upgrade.desc"), text(dialog.getWindow().getDecorView(), R.id.tv_content));
        // getCompoundDrawables returns left, top, right and bottom in that order, so index 2 is
        // the right-hand drawable, which carries the red dot.
        assertNotNull(((TextView) a.findViewById(R.id.tv_about)).getCompoundDrawables()[2]);
        assertNotNull(((TextView) a.findViewById(R.id.tv_feedback)).getCompoundDrawables()[2]);
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_menu_guide).getVisibility());

        // A close count of 2 is set so the assert can show that choosing update resets it to 0.
        AppPrefs.getInstance().setVerUpgradeCloseCount(2);
        dialog.findViewById(R.id.tv_update).performClick();
        // Update starts a VIEW intent to the store page, closes the dialog and logs
        // "update_popup_done".
        Intent market = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertTrue(market.getDataString().endsWith("details?id=com.alnedex.constellation"));
        assertFalse(dialog.isShowing());
        assertEquals(0, AppPrefs.getInstance().getVerUpgradeCloseCount());
        assertTrue(logged("update_popup_done"));

        // The drawer entries open their screens and clear their red dots, the reply one for good.
        click(a, R.id.tv_feedback);
        assertEquals(UserFeedbackNewActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertNull(((TextView) a.findViewById(R.id.tv_feedback)).getCompoundDrawables()[2]);
        click(a, R.id.tv_about);
        assertEquals(AboutActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertNull(((TextView) a.findViewById(R.id.tv_about)).getCompoundDrawables()[2]);
        // A new main screen shows no feedback dot, so the cleared reply state was stored, not just
        // hidden.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(((TextView) again.findViewById(R.id.tv_feedback)).getCompoundDrawables()[2]);
    }

    @Test
    public void closedUpgradeCountsAndWaitsForTheNextDay() {
        // The bean is built from JSON, as it would be from a server answer, and is posted sticky
        // so the next MainActivity receives it.
        VersionBean version = new com.google.gson.Gson().fromJson("{\"action\":2,\"title\":\"T\",\"desc\":\"D\"}", VersionBean.class);
        EventBus.getDefault().postSticky(version);
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.iv_close).performClick();
        assertFalse(dialog.isShowing());
        // Closing counts once per close.
        assertEquals(1, AppPrefs.getInstance().getVerUpgradeCloseCount());
        first.pause().stop().destroy();

        // Shown today already: the next main screen shows no dialog.
        EventBus.getDefault().postSticky(version);
        ActivityController<MainActivity> second = Robolectric.buildActivity(MainActivity.class).setup();
        // assertSame shows that no newer dialog appeared.
        assertSame(dialog, ShadowDialog.getLatestDialog());
        second.pause().stop().destroy();

        // Another day, but closed three times: still none.
        AppPrefs.getInstance().setVerUpgradeCheckedTime(System.currentTimeMillis() - 2 * 86400000L);
        AppPrefs.getInstance().setVerUpgradeCloseCount(3);
        EventBus.getDefault().postSticky(version);
        Robolectric.buildActivity(MainActivity.class).setup();
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void backTwiceExitsAfterTipAndExitAd() throws Exception {
        MainActivity a = showToday();
        // The ad config must list providers for "8" before preloadAd(8) can cache an ad, and the
        // exit ad needs that cache on the first back press.
        Wait.until("ad config", () -> AdCache.getInstance().getConfigManager().hasProviders("8"));
        AdCache.getInstance().preloadAd(8);
        Wait.until("exit ad cached", () -> AdCache.getInstance().hasCachedAd(8));

        // The first press shows the tip toast and the exit ad, without finishing.
        back(a);
        assertEquals("Pulsa atrás otra vez para salir", toast());
        AdDialog ad = (AdDialog) ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        ad.findViewById(R.id.btn_close).performClick();
        assertFalse(ad.isShowing());
        assertFalse(a.isFinishing());

        // Too late for the second press (the app reads the real clock): the tip shows again.
        Thread.sleep(2100);
        // After the 2.1 s gap this press counts as a first press again; the press right after it
        // finishes the screen.
        back(a);
        assertFalse(a.isFinishing());
        back(a);
        assertTrue(a.isFinishing());
    }

    @Test
    public void stopLogsReadTimeAndSavesCache() throws Exception {
        // The controller is built directly so the test can drive pause and stop.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        waitRows(main.get());
        // 100 ms of real time makes the logged read time at least 100.
        Thread.sleep(100);
        main.pause().stop();
        assertTrue(readTime("readtime_today ") >= 100);
        // Stopping writes the cache to "xing_zuo_horoscope". The saved string must contain the
        // quoted "51" and the content of today's first row.
        String saved = app.getSharedPreferences("xing_zuo_horoscope", 0).getString("horoscope_cache_1015", "");
        assertTrue(saved.contains("\"51\""));
        assertTrue(saved.contains(HoroscopeManager.getInstance().getCachedHoroscope(5, 1).getData().get(0).getContent()));
    }

    @Test
    public void notificationTapIsLoggedAlsoOnARunningScreen() {
        // A "request_code" of 1 is logged as "click_notification" both at create and in newIntent
        // on a running screen; a request code of 2 logs nothing.
        Intent tap = new Intent(app, MainActivity.class).putExtra("request_code", 1);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, tap).setup();
        assertEquals(1, count("click_notification"));
        main.newIntent(new Intent(tap));
        assertEquals(2, count("click_notification"));
        main.newIntent(new Intent(app, MainActivity.class).putExtra("request_code", 2));
        assertEquals(2, count("click_notification"));
    }

    @Test
    public void rowsHideMissingPartsAndOldTextIsFlagged() {
        MainActivity a = showToday();
        // The entry has only an id and a data row with plain content. The screen toasts that it is
        // not updated yet and hides the node, colour and number parts that the row lacks.
        Horoscope old = new Horoscope();
        old.setId(5);
        old.setData(java.util.Collections.singletonList(new HoroscopeData()));
        old.getData().get(0).setContent("solo texto");
        a.showHoroscope(old);
        idle();
        assertEquals("El horóscopo aún no se ha actualizado", toast());
        View row = ((RecyclerView) a.findViewById(R.id.rv_horoscope)).getChildAt(1);
        assertEquals("solo texto", text(row, R.id.tv_content));
        assertEquals(View.GONE, row.findViewById(R.id.layout_node).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.tv_color).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.tv_number).getVisibility());
    }

    @Test
    public void titleFadesInOverTheHeader() {
        MainActivity a = showToday();
        RecyclerView list = a.findViewById(R.id.rv_horoscope);
        View title = a.findViewById(R.id.layout_title);
        // range is the header height minus the title bar height, the scroll span over which the
        // title background fades. For example, a header of 600 and a title of 100 give 500;
        // scrolling 250 gives about 255 × 250 / 500 = 127.5, within a tolerance of 3.
        int range = list.getChildAt(0).getHeight() - title.getHeight();
        list.scrollBy(0, range / 2);
        assertEquals(127, title.getBackground().getAlpha(), 3);
        // Scrolling past the range clamps the alpha at 255; scrolling back above the top gives 0.
        list.scrollBy(0, range);
        assertEquals(255, title.getBackground().getAlpha());
        list.scrollBy(0, -2 * range);
        assertEquals(0, title.getBackground().getAlpha());
    }

    @Test
    public void staleTodayIsFetchedAgainOnRefresh() throws Exception {
        MainActivity a = showToday();
        // Moving the cache time back a day makes today's entry stale, so the pull sends exactly
        // one more request and the result is valid again.
        HoroscopeManager.getInstance().getCachedHoroscope(5, 1).setCacheTime(System.currentTimeMillis() - 86400000L);
        int requests = horoscopeRequests();
        pull(a.findViewById(R.id.swip_refresh));
        Wait.until("fetched again", () -> horoscopeRequests() == requests + 1
                && !((SwipeRefreshLayout) a.findViewById(R.id.swip_refresh)).isRefreshing());
        assertNotNull(HoroscopeManager.getInstance().getValidHoroscope(5, 1));
    }

    private MainActivity showToday() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitRows(a);
        return a;
    }

    private static void waitRows(MainActivity a) {
        RecyclerView list = a.findViewById(R.id.rv_horoscope);
        SwipeRefreshLayout refresh = a.findViewById(R.id.swip_refresh);
        // An item count above 1 means data rows exist beyond the header. A child count above 1
        // means they are laid out. The spinner must also have stopped.
        Wait.until("rows", () -> list.getAdapter().getItemCount() > 1 && list.getChildCount() > 1 && !refresh.isRefreshing());
    }

    /**
     * False while the first data row is not laid out. Otherwise it checks both that row's content
     * and the header's date against h.
     */
    private static boolean firstRowShows(MainActivity a, Horoscope h) {
        View row = ((RecyclerView) a.findViewById(R.id.rv_horoscope)).getChildAt(1);
        View head = ((RecyclerView) a.findViewById(R.id.rv_horoscope)).getChildAt(0);
        return row != null && h.getData().get(0).getContent().equals(text(row, R.id.tv_content))
                && h.getFormatDate().equals(text(head, R.id.tv_update_time));
    }

    private String shareToMore(Activity a, GridView grid) {
        // Position 5 is the sixth entry, which opens ShareToMoreActivity; its EXTRA_TEXT is the
        // text being shared.
        grid.performItemClick(grid.getAdapter().getView(5, null, grid), 5, 5);
        Intent more = shadowOf(a).getNextStartedActivity();
        assertEquals(ShareToMoreActivity.class.getName(), more.getComponent().getClassName());
        return more.getStringExtra(Intent.EXTRA_TEXT);
    }

    /** What a pull does once the spinner is let go: spin and call the layout's listener. */
    private static void pull(SwipeRefreshLayout refresh) throws Exception {
        // The listener is private in SwipeRefreshLayout, so reflection reads it.
        // setRefreshing(true) followed by onRefresh() is what releasing a pull does.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        refresh.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        idle();
    }

    private static void back(Activity a) {
        // Only ACTION_DOWN is dispatched; the tests count each call as one back press.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    private static void idle() {
        // Runs every task already due on the main looper, leaving delayed ones for idleFor.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String toast() {
        // Toasts use a custom view, so the text is read from toast_content_tv.
        return text(ShadowToast.getLatestToast().getView(), R.id.toast_content_tv);
    }

    private static int horoscopeRequests() {
        // Counts only requests recorded with exactly this path.
        return (int) stub.server.requests.stream().filter("/gateweb/info/horoscope"::equals).count();
    }

    private static boolean logged(String line) {
        // True only when a whole line under the "Analytics" tag equals the given text.
        return ShadowLog.getLogsForTag("Analytics").stream().anyMatch(l -> l.msg.equals(line));
    }

    private static long readTime(String prefix) {
        // Parses the number after the prefix on each matching line and returns the largest, or -1
        // if there is none. For example, "readtime_today 120" and "readtime_today 80" give 120.
        // The prefix includes its trailing space so that only digits are parsed.
        return ShadowLog.getLogsForTag("Analytics").stream().filter(l -> l.msg.startsWith(prefix))
                .mapToLong(l -> Long.parseLong(l.msg.substring(prefix.length()))).max().orElse(-1);
    }

    /** Runs the drawer's slide as the frames would. */
    private static void settle(DrawerLayout drawer) {
        // 50 steps of 20 ms cover one second of frames. Each step runs the due tasks and then lets
        // the drawer advance its scroller.
        for (int i = 0; i < 50; i++) {
            shadowOf(drawer.getHandler().getLooper()).idleFor(Duration.ofMillis(20));
            drawer.computeScroll();
        }
    }

    private static int count(String line) {
        // Counts exact matches, so repeated log lines show up as a count above 1.
        return (int) ShadowLog.getLogsForTag("Analytics").stream().filter(l -> l.msg.equals(line)).count();
    }
}
