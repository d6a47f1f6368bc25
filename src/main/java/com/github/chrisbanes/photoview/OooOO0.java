package com.github.chrisbanes.photoview;

import android.view.View;

public interface OooOO0 {
    void OooO00o(View view, float x, float y);
}
