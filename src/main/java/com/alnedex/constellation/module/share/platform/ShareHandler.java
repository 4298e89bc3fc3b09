/*
 * Empty base type that the Facebook and Google+ share handlers extend.
 */
package com.alnedex.constellation.module.share.platform;

public abstract class ShareHandler {
}
