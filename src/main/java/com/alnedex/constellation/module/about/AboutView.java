/*
 * Callbacks the About presenter uses to drive the spinner, the update badge and the latest-version
 * message.
 */
package com.alnedex.constellation.module.about;

public interface AboutView {

    void showLoading();

    void hideLoading();

    void showNewVersion();

    void showLatestVersion();
}
