package com.github.chrisbanes.photoview;

public interface OooO {
    void onDrag(float dx, float dy);
}
