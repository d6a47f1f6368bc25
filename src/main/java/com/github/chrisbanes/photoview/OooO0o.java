package com.github.chrisbanes.photoview;

import android.widget.ImageView;

public interface OooO0o {
    void OooO00o(ImageView view, float x, float y);
}
