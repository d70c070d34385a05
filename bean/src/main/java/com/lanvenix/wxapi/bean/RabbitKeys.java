/*
 * Declares three public, unchangeable string constants for other code to reference.
 */
package com.lanvenix.wxapi.bean;

public class RabbitKeys {
	public final static String EVENT_TYPE_SCAN = "EVENT_TYPE_SCAN";
	/**
	 * This value is lower-case, unlike the other two, which equal their names.
	 */
	public final static String WEIXIN_PUSH_MSG = "weixin_push_msg";
	public final static String HTTP_API_REQ = "HTTP_API_REQ";
}
