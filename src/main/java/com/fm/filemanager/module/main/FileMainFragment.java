/*
 * Builds the file manager home screen from four view holders (junk card, category grid, bottom
 * tools, recent files) and a banner ad slot. onViewCreated binds the holders to the inflated view.
 * Each onResume reloads the ad, asks the presenter for category and recent-file data, and
 * refreshes the junk card. The presenter answers through showMainFuncData and showRecentFiles,
 * which pass each list to its holder. The recent-files holder is also paused and destroyed along
 * with the fragment.
 */
package com.fm.filemanager.module.main;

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
import com.fm.filemanager.R;
import com.vallelia.cleaner.StringDecoder;
import com.mf.mainfunctions.base.BaseModuleMVPFragment;

import app.main.holder.BottomToolsHolder;
import app.main.holder.JunkCardHolder;
import app.main.holder.MainFuncHolder;
import app.main.holder.RecentFilesHolder;
import app.home.MainFunctionPresenter;
import dl.model.FileCategory;
import dl.model.RecentFileItem;
import dl.mainview.FileMainView;

import java.util.List;

public class FileMainFragment extends BaseModuleMVPFragment<MainFunctionPresenter> implements FileMainView {
    private static final String TAG = StringDecoder.decode("");

    private JunkCardHolder cleanCardManager;
    private MainFuncHolder mainFuncManager;
    private BottomToolsHolder bottomToolsManager;
    private RecentFilesHolder recentFileManager;

    private NativeAdLoader mNativeAdLoader;
    private NativeAdLoader.Scene mNativeAdScene;
    private FrameLayout mBannerAdContainer;

    @Override
    protected int getLayoutResID() {
        return R.layout.fm_fragment_file_main;
    }


    /**
     * The loader and its scene are built on the first call and reused after that. Every call, one
     * per onResume, sets the scene again and starts a new load, so the ad is requested again each
     * time the screen returns.
     */
    public void loadNativeAd() {
        if (mNativeAdLoader == null) {
            mNativeAdLoader = NativeAdLoaderFactory.getLoader(StringDecoder.decode(""));
            mNativeAdScene = new NativeAdLoader.Scene.Builder(new NativeAdListener() {
                @Override
                public void onAdPrepared() {
                    // show returns false when the ad could not be placed; the container is then
                    // hidden so no empty slot stays on screen.
                    boolean res = mNativeAdLoader.show(getActivity(), mBannerAdContainer);
                    if (!res && mBannerAdContainer != null) {
                        mBannerAdContainer.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onAdClosed() {
                    // Closing the ad also removes its slot from the layout.
                    if (mBannerAdContainer != null) {
                        mBannerAdContainer.setVisibility(View.GONE);
                    }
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
                    // The requested ad height is fixed at 64 dp.
                    return 64;
                }

                @Override
                public int getAdRequestAcceptedAdWidthInDp() {
                    return DimenUtils.getAdWidthDp(10);
                }

                @NonNull
                @Override
                public String getAdPositionTag() {
                    return StringDecoder.decode("");
                }

                @Nullable
                @Override
                public List<ItemBean> getAdRequestStrategy() {
                    // The strategy is looked up by the same position tag, so changing the tag also
                    // changes which strategy list applies.
                    return AdUtils.getAdStrategy(getAdPositionTag());
                }

                @Nullable
                @Override
                public String getChanceKey() {
                    return StringDecoder.decode("");
                }

                @Nullable
                @Override
                public String getChanceValue() {
                    return StringDecoder.decode("");
                }
            }).build();
        }
        mNativeAdLoader.setScene(mNativeAdScene);
        mNativeAdLoader.load(getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // recentFileManager is created in onViewCreated, so this call and the pause/resume calls
        // rely on the view having been created.
        recentFileManager.destroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        recentFileManager.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The ad load and both presenter requests only start work here; the category and
        // recent-file lists arrive later through showMainFuncData and showRecentFiles.
        loadNativeAd();
        mPresenter.loadMainFuncData();
        mPresenter.loadRecentFiles();
        cleanCardManager.refreshState();
        recentFileManager.resume();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The ad listener null-checks this container before hiding it.
        mBannerAdContainer = view.findViewById(R.id.fl_ad);
        cleanCardManager = new JunkCardHolder(view);
        mainFuncManager = new MainFuncHolder(view);
        bottomToolsManager = new BottomToolsHolder(view);
        recentFileManager = new RecentFilesHolder(view);
    }

    @Override
    protected void processLogic() {
        super.processLogic();
    }

    @Override
    protected MainFunctionPresenter bindPresenter() {
        // The presenter is built with the hosting activity, not the fragment.
        return new MainFunctionPresenter(getActivity());
    }

    @Override
    public void showMainFuncData(List<FileCategory> data) {
        // Called by the presenter; the holder replaces the category grid contents with this list.
        mainFuncManager.setFuncs(data);
    }

    @Override
    public void showRecentFiles(List<RecentFileItem> data) {
        // Called by the presenter with the recent-file list for the recent files section.
        recentFileManager.setRecentFiles(data);
    }
}
