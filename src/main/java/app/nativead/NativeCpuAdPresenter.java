/*
 * Fetches pages of native content ads through NativeCPUManager and keeps them in one growing list
 * for an AdListView. The constructor picks a placement id from app settings, falling back to a
 * saved preference, and builds the manager with this presenter as its listener. refresh and
 * loadNextPage set the page number and call requestAd, whose isLoading flag drops overlapping
 * requests until an SDK callback clears it. onAdLoaded replaces the list on page 1 and appends on
 * later pages, passing the old size so the view can render from there.
 */
package app.nativead;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.mobads.sdk.api.CPUAdRequest;
import com.baidu.mobads.sdk.api.IBasicCPUData;
import com.baidu.mobads.sdk.api.MobadsPermissionSettings;
import com.baidu.mobads.sdk.api.NativeCPUManager;
import com.vallelia.cleaner.StringDecoder;

import dl.adlist.AdListContract;
import dl.adlist.AdListView;
import dl.mvp.BasePresenter;
import app.prefs.PrefsHelper;
import dl.settings.AppSettings;

import java.util.ArrayList;
import java.util.List;

public class NativeCpuAdPresenter extends BasePresenter<AdListView> implements AdListContract, NativeCPUManager.CPUAdListener {

    static {
        StringDecoder.decode("");
    }

    private List<IBasicCPUData> adItems;

    private final NativeCPUManager cpuManager;
    /**
     * 1-based page sent to loadAd; page 1 means onAdLoaded starts a fresh list.
     */
    private int pageNumber;
    private int adType;
    /**
     * True from requestAd until onAdError, onAdLoaded or a video download callback resets it.
     */
    private boolean isLoading;
    //ads id
    private String placementId;

    public NativeCpuAdPresenter(Context context, int adType, int installDays) {
        this.adType = adType;
        MobadsPermissionSettings.setPermissionReadDeviceID(true);
        MobadsPermissionSettings.setPermissionAppList(true);
        placementId = AppSettings.getInstance().getDefaultPlacementId();
        List<String> ids = AppSettings.getInstance().getPlacementIds();
        // 111 selects the second configured id
        if (installDays == 111) {
            if (ids != null && ids.size() > 1) {
                placementId = ids.get(1);
            }
        } else {
            placementId = AppSettings.getInstance().getDefaultPlacementId();
        }
        // A non-empty id is saved for later runs; an empty one falls back to the last saved id.
        if (TextUtils.isEmpty(placementId)) {
            placementId = PrefsHelper.getString(StringDecoder.decode(""));
        } else {
            PrefsHelper.putString(StringDecoder.decode(""), placementId);
        }

        cpuManager = new NativeCPUManager(context, placementId, this);
        pageNumber = 1;
        adItems = new ArrayList<>();
    }

    private void requestAd() {
        if (isLoading) {
            return;
        }
        isLoading = true;
        if (view != null) {
            view.showFailedView(false);
        }
        CPUAdRequest.Builder builder = new CPUAdRequest.Builder();
        builder.setDownloadAppConfirmPolicy(3);
        String pkgName = PrefsHelper.getString(StringDecoder.decode(""));
        if (TextUtils.isEmpty(pkgName)) {
            builder.setCustomUserId(StringDecoder.decode(""));
        } else {
            builder.setCustomUserId(pkgName);
        }
        cpuManager.setRequestParameter(builder.build());
        cpuManager.setRequestTimeoutMillis(10 * 1000);
        // Results come back through this presenter's CPUAdListener callbacks.
        cpuManager.loadAd(pageNumber, adType, true);
    }

    public void loadNextPage() {
        if (isLoading) {
            return;
        }
        // Advanced before requesting, so page 1 becomes 2 on the first call.
        pageNumber++;
        requestAd();
    }

    public void refresh() {
        pageNumber = 1;
        requestAd();
    }

    @Override
    public void onAdError(String s, int i) {
        isLoading = false;
        if (view == null) {
            return;
        }
        view.showFailedView(true);
    }

    @Override
    public void onAdLoaded(List<IBasicCPUData> list) {
        isLoading = false;
        if (view == null) {
            return;
        }
        view.showFailedView(false);
        if (pageNumber == 1) {
            adItems.clear();
        }
        // Example: with 10 items held and 5 arriving, lastPosition is 10 and the list grows to 15;
        // on page 1 it is 0.
        int lastPosition = adItems.size();
        adItems.addAll(list);
        view.showList(adItems, lastPosition);
    }

    @Override
    public void onDisLikeAdClick(int i, String s) {
        if (i >= 0) {
            view.removeItem(i);
        }
    }

    @Override
    public void onVideoDownloadFailed() {
        isLoading = false;
    }

    @Override
    public void onVideoDownloadSuccess() {
        isLoading = false;
    }


}
