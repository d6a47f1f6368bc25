// Stand-in for the com.doads ad SDK (NativeAdListener): the loader's callbacks.
package com.doads.new1;

public interface NativeAdListener {
    void onAdPrepared();

    void onAdClosed();

    void onAdClicked();

    void onAdFailed();

    void onAdImpressed();
}
