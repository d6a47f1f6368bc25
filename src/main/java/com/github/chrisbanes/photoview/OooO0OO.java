package com.github.chrisbanes.photoview;

interface OooO0OO {
    void onDrag(float dx, float dy);
    void OooO00o(float startX, float startY, float velocityX, float velocityY);
    void OooO00o(float scaleFactor, float focusX, float focusY);
}
