/*
 * Declares three no-argument user actions that return nothing.
 */
package com.alnedex.constellation.model;

public interface IUserFeedbackModel {

    /**
     * 加为联系人
     */
    void addToLinkmans();

    /**
     * 拷贝
     */
    void copy();
    /**
     * 取消
     */
    void cancel();

}
