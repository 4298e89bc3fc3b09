/*
 * Bridges the constellation list screen and HoroscopeManager. It turns the manager's
 * id-to-constellation map into a list for the view, stores a chosen id and finishes the view, and
 * logs the choice as a change or as a first choice. For request code 1 it either shows a
 * full-screen ad or counts a skipped chance in AppPrefs. Every entry point checks getView() for
 * null, so calls made after the view is gone do nothing.
 */
package com.alnedex.constellation.module.constellation_list;

import android.app.Activity;
import android.content.Context;

import com.alnedex.ads.model.entity.AdData;
import com.alnedex.constellation.prefs.AppPrefs;
import com.alnedex.constellation.manager.HoroscopeManager;
import com.alnedex.constellation.statistics.EventLogger;
import com.alnedex.constellation.model.entity.Constellation;
import com.alnedex.constellation.module.ad.AdCache;
import com.alnedex.constellation.module.base.BasePresenter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ChooseConstellationPresenter extends BasePresenter<ChooseConstellationView> {

    public void loadConstellations(){
        Map<Integer, Constellation> allConstellation = HoroscopeManager.getInstance().getConstellations();


        ChooseConstellationView view = getView();
        if (view != null) {
            List<Constellation> constellationsList = new ArrayList<>();
            // Values are copied in the map's iteration order, and that order is what the grid
            // shows.
            Iterator<Map.Entry<Integer, Constellation>> iter = allConstellation.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<Integer, Constellation>  entry = iter.next();
                constellationsList.add(entry.getValue());
            }
            view.showConstellations(constellationsList);
        }
    }

    public void selectConstellation(int id) {
        // Read before the new id is stored, so the changed flag compares old against new; choosing
        // the same id again yields false.
        int oldConstellationId = HoroscopeManager.getInstance().getChosenConstellation();
        HoroscopeManager.getInstance().setChosenConstellation(id);
        ChooseConstellationView view = getView();
        if (view != null) {
            // Finishing comes before logging, and getRequestCode still reads the activity's intent
            // after finish is requested.
            view.finishWithResult(oldConstellationId!=id);
            navigateAfterSelect(id);
        }
    }

    private void navigateAfterSelect(int id) {
        ChooseConstellationView view = getView();
        // Code 1 is logged as a change; any other code, including -1, is logged as a first choice.
        if (view.getRequestCode() == 1) {
            // The cast requires the view implementation to be a Context, which holds for the
            // activity shown.
            EventLogger.logChangeConstellation((Context) view,id);
        } else {
            EventLogger.logChooseConstellation((Context) view,id);
        }
    }



    public void handleRequestResult(Activity activity, int requestCode) {
        //requestCode == 1, means show the ad after selecting a new constellation
        if(requestCode==1){
            if(AdCache.getInstance().isAdNeeded(12)){
                // The ad is taken only after isAdNeeded agrees for the same slot. A null result
                // leaves the interval counter untouched.
                AdData adData = (AdData) AdCache.getInstance().takeAd(12, false);
                if (adData != null) {
                    adData.show(activity);
                    // Resets the counter of skipped chances once an ad has actually been shown.
                    AppPrefs.getInstance().setFullScreenAdIntervalTime(0L);
                }
            }else{
                //if not requesting ad, increase the interval counter
                long timeInterval = AppPrefs.getInstance().getFullScreenAdIntervalTime();
                // A negative stored value is left as is. Otherwise each skip adds one, so 2
                // becomes 3.
                if(timeInterval>=0){
                    timeInterval++;
                    AppPrefs.getInstance().setFullScreenAdIntervalTime(timeInterval);
                }
            }
        }
    }
}
