package com.mf.mainfunctions.modules.cpucooler;

import android.app.Activity;

/** Placeholder for the CPU cooler screen, whose module is not in this code. */
public class CpuCoolerActivity extends Activity {
}
