package com.braneza.newxfxz.livebroadcast.view;

/**
 * 直播连接主播
 */
public class LiveConnectAnchorPop {
}
