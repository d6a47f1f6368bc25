// Stand-in for the com.doads ad SDK (ItemBean): one entry of an ad strategy.
package com.doads.common.bean;

public class ItemBean {
}
