// Stand-in for the com.doads ad SDK (NativeAdLoaderFactory): hands out loaders that never have an ad.
package com.doads.new1;

public class NativeAdLoaderFactory {
    public static NativeAdLoader getLoader(String tag) {
        return new NativeAdLoader();
    }
}
