package com.github.chrisbanes.photoview;

import android.graphics.RectF;

public interface OooO0Oo {
    void OooO00o(RectF rect);
}
