package com.mf.mainfunctions.modules.antivirus;

import android.app.Activity;

/** Placeholder for the antivirus screen, whose module is not in this code. */
public class AntiVirusActivity extends Activity {
}
