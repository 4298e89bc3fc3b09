/*
 * Two constants; ON has ordinal 0 and OFF has ordinal 1.
 */
package com.ixdenor.analytics.mobile.tjy;

enum ar {
    ON, OFF
}
