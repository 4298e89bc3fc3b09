/*
 * Looks up a constellation's horoscope for a week, a year, tomorrow or a given fortune type, each
 * result arriving as a Horoscope or an error string through an ICallback.
 */
package com.alnedex.constellation.model;

import android.content.Context;

import com.alnedex.constellation.model.entity.Horoscope;

public interface IHoroscopeModel {

    void getWeekHoroscope(int constellationId, ICallback<Horoscope> callback);

    void getYearHoroscope(int constellationId, ICallback<Horoscope> callback);

    /**
     * Only this lookup needs a Context and a fortune type.
     */
    void getHoroscope(Context context, int constellationId, int fortuneType, ICallback<Horoscope> callback);

    void getTomorrowHoroscope(int constellationId, ICallback<Horoscope> callback);

}
