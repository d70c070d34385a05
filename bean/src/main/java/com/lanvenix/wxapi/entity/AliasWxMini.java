package com.lanvenix.wxapi.entity;

/**
 * The mini-program openid that the WeChat module server holds for a user alias.
 */
public class AliasWxMini {
	private String miniOpenid;

	public String getMiniOpenid() {
		return miniOpenid;
	}

	public void setMiniOpenid(String miniOpenid) {
		this.miniOpenid = miniOpenid;
	}
}
