package com.umeng.socialize.bean;

/** Stand-in for the Umeng share library (a social share service, not had here): the share targets. */
public enum SHARE_MEDIA {
	WEIXIN, WEIXIN_CIRCLE, QQ, SINA
}
