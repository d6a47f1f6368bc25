package com.github.chrisbanes.photoview;

import android.view.MotionEvent;

public interface OooO0oo {
    boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);
}
