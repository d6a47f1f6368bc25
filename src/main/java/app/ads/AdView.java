/*
 * View callbacks for an ad list: render items from an offset, toggle the failure view, and drop
 * one entry.
 */
package app.ads;

import com.baidu.mobads.sdk.api.IBasicCPUData;

import java.util.List;

import dl.mvp.BaseView;

public interface AdView extends BaseView {
    void showList(List<IBasicCPUData> adItems, int lastPosition);

    void showFailedView(boolean show);

    void removeItem(int position);

}
