package com.umeng.socialize.bean;

/**
 * Stand-in for the Umeng share SDK's platform enum (the SDK is not served): the platforms the app
 * offers.
 */
public enum SHARE_MEDIA {
	QQ, QZONE, WEIXIN, WEIXIN_CIRCLE
}
