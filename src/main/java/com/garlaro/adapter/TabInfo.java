/*
 * Holds a tab's fragment class and arguments for TabPagerAdapter to instantiate.
 */
package com.garlaro.adapter;

import android.os.Bundle;

final class TabInfo {
private final String tag; 
final Class<?> clazz;
final Bundle args;
TabInfo(String tag, Class<?> cls, Bundle args) {
this.tag = tag;
clazz = cls;
    this.args = args;
}
}
