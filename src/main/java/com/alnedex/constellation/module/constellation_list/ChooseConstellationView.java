/*
 * Calls the presenter makes on the list screen: display constellations, finish with a changed
 * flag, and read the request code.
 */
package com.alnedex.constellation.module.constellation_list;

import com.alnedex.constellation.model.entity.Constellation;

import java.util.List;

public interface ChooseConstellationView {

    void showConstellations(List<Constellation> list);

    void finishWithResult(boolean constellationChanged);

    int getRequestCode();
}
