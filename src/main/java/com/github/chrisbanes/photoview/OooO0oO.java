package com.github.chrisbanes.photoview;

public interface OooO0oO {
    void OooO00o(float scaleFactor, float focusX, float focusY);
}
