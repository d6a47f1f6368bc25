package com.mf.mainfunctions.modules.batterysaver;

import android.app.Activity;

/** Placeholder for the battery saver screen, whose module is not in this code. */
public class BatterySaverActivity extends Activity {
}
