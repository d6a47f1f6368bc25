package com.mf.mainfunctions.modules.notifyorg;

import android.app.Activity;

/** Placeholder for the notification manager screen, whose module is not in this code. */
public class NotifyOriActivity extends Activity {
}
