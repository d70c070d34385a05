package com.lanvenix.wxapi.entity;

/**
 * A temporary QR code: what is asked for, and the url of the code that the server hands back.
 */
public class WxQrcodeTemp {
	private String code;
	private String wxcode;
	private String callbackUrl;
	private String spare1Str;
	private String spare2Str;
	private String spare4Str;
	private String url;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getWxcode() {
		return wxcode;
	}

	public void setWxcode(String wxcode) {
		this.wxcode = wxcode;
	}

	public String getCallbackUrl() {
		return callbackUrl;
	}

	public void setCallbackUrl(String callbackUrl) {
		this.callbackUrl = callbackUrl;
	}

	public String getSpare1Str() {
		return spare1Str;
	}

	public void setSpare1Str(String spare1Str) {
		this.spare1Str = spare1Str;
	}

	public String getSpare2Str() {
		return spare2Str;
	}

	public void setSpare2Str(String spare2Str) {
		this.spare2Str = spare2Str;
	}

	public String getSpare4Str() {
		return spare4Str;
	}

	public void setSpare4Str(String spare4Str) {
		this.spare4Str = spare4Str;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
