package com.garlaro.adapter;

import android.os.Bundle;

final class TabInfo {
private final String tag; 
final Class<?> clazz;
final Bundle args;
TabInfo(String t, Class<?> cls, Bundle a) {
tag = t;
clazz = cls;
    args = a;
}
}
