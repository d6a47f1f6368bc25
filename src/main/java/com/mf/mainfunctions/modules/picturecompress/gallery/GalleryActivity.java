package com.mf.mainfunctions.modules.picturecompress.gallery;

import android.app.Activity;

/** Placeholder for the picture compress screen, whose module is not in this code. */
public class GalleryActivity extends Activity {
}
