/*
 * Base MVP screen. It creates and attaches its presenter before BaseActivity builds the screen and
 * detaches the presenter before teardown. It can also load a banner ad into a container, hiding
 * the container when the ad cannot show or is closed.
 */
package com.mf.mainfunctions.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.doads.common.bean.ItemBean;
import com.doads.new1.AdRequestConfig;
import com.doads.new1.NativeAdListener;
import com.doads.new1.NativeAdLoader;
import com.doads.new1.NativeAdLoaderFactory;
import com.doads.utils.AdUtils;
import com.doads.utils.DimenUtils;
import com.su.bs.ui.activity.BaseActivity;

import dl.base.BasePresenter;

import java.util.List;

/** Base MVP screen: binds its presenter to itself before the logic runs and loads its banner ad. */
public abstract class BaseModuleMVPActivity<P extends BasePresenter> extends BaseActivity {
    protected P mPresenter;
    private NativeAdLoader mBannerAdLoader;
    private NativeAdLoader.Scene mBannerAdScene;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This must come before super.onCreate. BaseActivity.onCreate runs findView, initWidget,
        // initData and processLogic, and these may use mPresenter.
        mPresenter = bindPresenter();
        mPresenter.attachView(this);
        super.onCreate(savedInstanceState);
        activityAnim();
    }

    @Override
    protected void onDestroy() {
        // Detaching first clears the presenter's subscriptions, so none can reach the screen while
        // it is being destroyed.
        mPresenter.detachView();
        super.onDestroy();
    }

    protected abstract P bindPresenter();

    protected abstract void activityAnim();

    /**
     * The first call creates the loader and its scene for the given tag. Later calls reuse them
     * and load again; the activity, container and tag from the first call stay captured in the
     * listener.
     */
    protected void loadBannerAd(final Activity activity, final FrameLayout container, final String tag) {
        if (mBannerAdLoader == null) {
            mBannerAdLoader = NativeAdLoaderFactory.getLoader(tag);
            mBannerAdScene = new NativeAdLoader.Scene.Builder(new NativeAdListener() {
                @Override
                public void onAdPrepared() {
                    // show returns false when the ad could not be displayed; the empty slot is
                    // then hidden.
                    if (!mBannerAdLoader.show(activity, container)) {
                        container.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onAdClosed() {
                    container.setVisibility(View.GONE);
                }

                @Override
                public void onAdClicked() {
                }

                @Override
                public void onAdFailed() {
                }

                @Override
                public void onAdImpressed() {
                }
            }, new AdRequestConfig() {
                @Override
                public int getAdRequestAcceptedAdHeightInDp() {
                    // The banner is requested at 64 dp high.
                    return 64;
                }

                @Override
                public int getAdRequestAcceptedAdWidthInDp() {
                    // The width comes from DimenUtils.getAdWidthDp with the argument 10.
                    return DimenUtils.getAdWidthDp(10);
                }

                @NonNull
                @Override
                public String getAdPositionTag() {
                    return tag;
                }

                @Nullable
                @Override
                public List<ItemBean> getAdRequestStrategy() {
                    // The request strategy is looked up by the same position tag.
                    return AdUtils.getAdStrategy(tag);
                }

                @Nullable
                @Override
                public String getChanceKey() {
                    return null;
                }

                @Nullable
                @Override
                public String getChanceValue() {
                    return null;
                }
            }).build();
        }
        // The scene is set again before each load so that the loader uses it.
        mBannerAdLoader.setScene(mBannerAdScene);
        mBannerAdLoader.load(activity);
    }
}
