package com.github.chrisbanes.photoview;

import android.widget.ImageView;

public interface OooO0o0 {
    void OooO00o(ImageView view);
}
