// Stand-in for the com.doads ad SDK (NativeAdLoader): there is no ad, so loading reports failure and showing shows nothing.
package com.doads.new1;

import android.app.Activity;
import android.view.ViewGroup;

public class NativeAdLoader {
    private Scene scene;

    public static class Scene {
        private final NativeAdListener listener;

        private Scene(NativeAdListener listener) {
            this.listener = listener;
        }

        public static class Builder {
            private final NativeAdListener listener;

            public Builder(NativeAdListener listener, AdRequestConfig config) {
                this.listener = listener;
            }

            public Scene build() {
                return new Scene(listener);
            }
        }
    }

    public void setScene(Scene scene) {
        this.scene = scene;
    }

    public void load(Activity activity) {
        if (scene != null) {
            scene.listener.onAdFailed();
        }
    }

    public boolean show(Activity activity, ViewGroup container) {
        return false;
    }
}
