// Stand-in for the com.doads ad SDK (AdUtils): no ad strategy exists for any position.
package com.doads.utils;

import com.doads.common.bean.ItemBean;

import java.util.ArrayList;
import java.util.List;

public class AdUtils {
    public static List<ItemBean> getAdStrategy(String tag) {
        return new ArrayList<>();
    }
}
