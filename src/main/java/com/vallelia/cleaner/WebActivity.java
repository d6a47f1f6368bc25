package com.vallelia.cleaner;

import android.app.Activity;

/** Placeholder for the web page screen, whose module is not in this code. */
public class WebActivity extends Activity {
}
