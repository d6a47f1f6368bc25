package com.mf.mainfunctions.modules.junkclean;

import android.app.Activity;

/** Placeholder for the junk clean screen, whose module is not in this code. */
public class JunkCleanActivity extends Activity {
}
