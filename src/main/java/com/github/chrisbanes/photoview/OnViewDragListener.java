/*
 * Receives drag deltas on the whole view during a drag.
 */
package com.github.chrisbanes.photoview;

public interface OnViewDragListener {
    void onDrag(float dx, float dy);
}
