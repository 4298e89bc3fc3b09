/*
 * Calls MainPresenter makes on the main screen: showing horoscopes and loading or failure states,
 * messages, dialogs, and the drawer's red dots and menu guide.
 */
package com.alnedex.constellation.module.main;

import android.view.View;

import com.alnedex.constellation.model.entity.Horoscope;
import com.alnedex.constellation.model.entity.VersionBean;

public interface MainView {

    void showLoading();

    void showHoroscopeHeader(int id, int type);

    void showHoroscope(Horoscope horoscope);

    void showVersionUpgrade(VersionBean versionBean);

    void showMessage(String msg);

    void showRequestFail();

    void showAdDialog(View adView);

    void setAboutRedDot(boolean show);

    void setFeedbackRedDot(boolean show);

    void setMenuGuideVisible(boolean show);
}
