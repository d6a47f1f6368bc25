package com.mf.mainfunctions.modules.wxjunkclean;

import android.app.Activity;

/** Placeholder for the WeChat junk clean screen, whose module is not in this code. */
public class WxJunkCleanActivity extends Activity {
}
