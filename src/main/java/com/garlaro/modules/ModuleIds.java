package com.garlaro.modules;

/**
 * Module ids that BaseActivity.openSection takes. Each is the MainFragment section it opens.
 */
public class ModuleIds {
    public static int LOGIN = MainFragment.sectionAccount;
}
