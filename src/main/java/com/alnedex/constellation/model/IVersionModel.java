/*
 * Checks for an app update, passing a VersionBean or error string to the callback.
 */
package com.alnedex.constellation.model;

import android.content.Context;

import com.alnedex.constellation.model.entity.VersionBean;

public interface IVersionModel {

    void checkUpdate(Context context, ICallback<VersionBean> callback);

}
