/*
 * Holds one package-visible listener field, null until something assigns it.
 */
package com.ixdenor.analytics.mobile.tjy;

class av {
    az d;
}
