/*
 * Presenter behind MainView: it loads horoscopes, preferring a valid cached copy over a network
 * request, and drives the drawer's guides and red dots. It listens on EventBus for sticky
 * VersionBean and FeedbackGuide events and turns them into the matching guide dots and the upgrade
 * dialog. Each call to the view is guarded by getView() != null, so work that finishes after
 * detachView is dropped. It also forwards the screen's lifecycle needs: the exit ad, saving the
 * horoscope cache and clearing the ad cache.
 */
package com.alnedex.constellation.module.main;

import android.content.Context;
import android.view.View;

import com.alnedex.constellation.R;
import com.alnedex.constellation.manager.GuideManager;
import com.alnedex.constellation.manager.HoroscopeManager;
import com.alnedex.constellation.model.ICallback;
import com.alnedex.constellation.model.entity.Guide;
import com.alnedex.constellation.model.entity.Horoscope;
import com.alnedex.constellation.model.entity.VersionBean;
import com.alnedex.constellation.model.entity.event.FeedbackGuide;
import com.alnedex.constellation.module.ad.AdCache;
import com.alnedex.constellation.module.base.BasePresenter;
import com.alnedex.constellation.util.Logger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainPresenter extends BasePresenter<MainView> {

    /**
     * Guides loaded by showGuides and kept so the dismiss methods can mark them invalid and save
     * them; while a field is null, dismissing only clears the dot.
     */
    private Guide versionGuide;
    private Guide feedbackGuide;



    /**
     * Must run after the view is attached; detachView unregisters it.
     */
    void bindEventBus() {
        EventBus.getDefault().register(this);
    }

    /**
     * As a sticky subscriber, this also receives a VersionBean posted before bindEventBus, at the
     * moment of registration, on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onVersionUpgradeEvent(VersionBean ver) {
        Logger.print("zst_main", "show onVersionUpgradeEvent");
        MainView view = getView();
        if (view != null) {
            showGuides((byte) 1);

            // The dot is refreshed on every event, but the dialog appears only when GuideManager
            // allows it.
            if (GuideManager.shouldShowVerUpgrade()) {
                view.showVersionUpgrade(ver);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onFeedbackEvent(FeedbackGuide event) {
        Logger.print("zst_main", "show upgrade");
        MainView view = getView();
        if (view != null) {
            // The feedback event only refreshes the feedback dot and the menu guide.
            showGuides((byte) 2);
        }
    }



    /**
     * 更新引导状态
     */
    void showGuides(byte guideKind) {
        // guideKind is 0 for all guides, 1 for version and 2 for feedback. This method only turns
        // guides and dots on; the hide and dismiss methods turn them off.
        boolean showMenuGuide = GuideManager.isMenuGuideShown();
        MainView view = getView();
        if (view != null) {
            if (showMenuGuide) {
                view.setMenuGuideVisible(true);
            }

            // The guide is reloaded from GuideManager each time, replacing the stored field, and
            // the dot is shown only for a valid guide.
            if (guideKind == 0 || guideKind == 1) {
                // 显示版本更新引导
                versionGuide = GuideManager.getAppUpgradeGuide();
                if (versionGuide != null && versionGuide.isValid()) {
                    view.setAboutRedDot(true);
                }
            }

            if (guideKind == 0 || guideKind == 2) {
                feedbackGuide = GuideManager.getReplyGuide();
                if (feedbackGuide != null && feedbackGuide.isValid()) {
                    view.setFeedbackRedDot(true);
                }
            }
        }
    }

    /**
     * Clears the menu guide both in GuideManager and on screen.
     */
    void hideMenuGuide() {
        GuideManager.clearMenuGuide();
        MainView view = getView();
        if (view != null) {
            view.setMenuGuideVisible(false);
        }
    }

    void dismissVersionGuide() {
        // The invalid flag is saved so the dot stays off across later showGuides calls.
        if (versionGuide != null) {
            versionGuide.setValid(false);
            GuideManager.saveAppUpgradeGuide(versionGuide);
        }

        MainView view = getView();
        if (view != null) {
            view.setAboutRedDot(false);
        }
    }

    void dismissFeedbackGuide() {
        if (feedbackGuide != null) {
            feedbackGuide.setValid(false);
            GuideManager.saveReplyGuide(feedbackGuide);
        }

        MainView view = getView();
        if (view != null) {
            view.setFeedbackRedDot(false);
        }
    }

    void showAdIfAny() {
        // Takes a cached ad view, if there is one, and shows it in a dialog only while a view is
        // attached.
        View adView = (View) AdCache.getInstance().takeAd(8, true);
        if (adView != null) {
            MainView view = getView();
            if (view != null) {
                view.showAdDialog(adView);
            }
        }
    }


    /**
     * A valid cached horoscope is shown at once; otherwise the header placeholder and spinner
     * appear while HoroscopeManager requests it. The view is cast to Context, so a MainView
     * implementation must be one.
     */
    void loadHoroscope(final boolean manually, final int id, final int fortuneType) {
        Logger.print("zst_main", "loadHoroscope : " + id + " t:" + fortuneType);
        MainView view = getView();
        if (view != null) {
            HoroscopeManager manager = HoroscopeManager.getInstance();
            Horoscope cachedHoroscope = manager.getValidHoroscope(id, fortuneType);
            if (cachedHoroscope != null) {
                Logger.print("zst_main", "cachedHoroscope : " + cachedHoroscope.getId() + " t:" + cachedHoroscope.getFortuneType());
                // The header comes first so the selection and title update before the data is
                // bound.
                view.showHoroscopeHeader(id, fortuneType);
                view.showHoroscope(cachedHoroscope);
                // A manual refresh served from cache tells the user the data is already current;
                // otherwise the empty message just stops the spinner.
                view.showMessage(manually ? ((Context) view).getString(R.string.horoscope_is_new) : "");
            } else {
                view.showHoroscopeHeader(id, fortuneType);
                view.showLoading();

                // 在面板更新过程中，应该显示加载动画
                manager.requestHoroscope((Context) view, id, fortuneType, new ICallback<Horoscope>() {
                    @Override
                    public void onSuccess(Horoscope result) {
                        // The view is looked up again because the screen may have detached while
                        // the request was running.
                        MainView view = getView();
                        if (view != null) {
                            view.showHoroscope(result);
                            view.showMessage("");
                        }
                        Logger.print("zst_main", "get horoscope success");
                    }

                    @Override
                    public void onError(String msg) {
                        Logger.print("zst_main", "get horoscope fail");
                        MainView view = getView();
                        if (view != null) {
                            // On failure the header placeholder stays and the failure view is
                            // shown over it.
                            view.showRequestFail();
                            view.showMessage("");
                        }
                    }
                });
            }
        }
    }



    void saveCache() {
        // Writes the horoscope cache to disk and clears nothing.
        HoroscopeManager.getInstance().saveCacheToDisk();
    }



    /**
     * Only the ad cache is cleared; horoscope data is untouched.
     */
    void trimCache() {
        AdCache.getInstance().clearCache();
    }

    @Override
    public void detachView() {
        super.detachView();
        // Removing the sticky events keeps them from being delivered again to a presenter that
        // registers later.
        VersionBean versionBean = EventBus.getDefault().getStickyEvent(VersionBean.class);
        if (versionBean != null) {
            EventBus.getDefault().removeStickyEvent(versionBean);
        }

        FeedbackGuide feedbackGuide = EventBus.getDefault().getStickyEvent(FeedbackGuide.class);
        if (feedbackGuide != null) {
            EventBus.getDefault().removeStickyEvent(feedbackGuide);
        }

        EventBus.getDefault().unregister(this);
    }
}
