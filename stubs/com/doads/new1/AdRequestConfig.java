// Stand-in for the com.doads ad SDK (AdRequestConfig): what an ad request asks for.
package com.doads.new1;

import com.doads.common.bean.ItemBean;

import java.util.List;

public interface AdRequestConfig {
    int getAdRequestAcceptedAdHeightInDp();

    int getAdRequestAcceptedAdWidthInDp();

    String getAdPositionTag();

    List<ItemBean> getAdRequestStrategy();

    String getChanceKey();

    String getChanceValue();
}
