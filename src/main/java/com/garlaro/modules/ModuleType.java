package com.garlaro.modules;

/**
 * Module types that BaseActivity.showServiceMessage takes. Each is the MainFragment section the
 * message is about.
 */
public class ModuleType {
    public static int SETTINGS = MainFragment.sectionAccount;
}
