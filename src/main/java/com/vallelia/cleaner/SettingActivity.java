package com.vallelia.cleaner;

import android.app.Activity;

/** Placeholder for the settings screen, whose module is not in this code. */
public class SettingActivity extends Activity {
}
