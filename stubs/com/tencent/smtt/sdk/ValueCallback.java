// Stand-in for Tencent's X5 browser SDK (ValueCallback): the callback type QbSdk takes.
package com.tencent.smtt.sdk;

public interface ValueCallback<T> {
    void onReceiveValue(T value);
}
