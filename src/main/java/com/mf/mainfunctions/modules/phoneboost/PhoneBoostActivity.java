package com.mf.mainfunctions.modules.phoneboost;

import android.app.Activity;

/** Placeholder for the phone boost screen, whose module is not in this code. */
public class PhoneBoostActivity extends Activity {
}
