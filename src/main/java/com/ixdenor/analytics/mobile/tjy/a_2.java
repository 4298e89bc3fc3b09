/*
 * Declares no fields or methods, so its instances carry no state.
 */
package com.ixdenor.analytics.mobile.tjy;

class a_2 {
}
