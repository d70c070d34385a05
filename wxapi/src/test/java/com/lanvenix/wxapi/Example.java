package com.lanvenix.wxapi;

import com.lanvenix.wxapi.entity.PushLog;
import com.lanvenix.wxapi.entity.WxQrcodeTemp;

import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/**
 * A Spring application's part and no more: scan com.lanvenix.wxapi, with wxApiPath and wx_key
 * from system properties, and call each service once.
 */
public class Example {

    public static void main(String[] args) {
        try (AnnotationConfigApplicationContext ctx = new AnnotationConfigApplicationContext("com.lanvenix.wxapi")) {
            WxQrcodeTempServiceApi qrcodes = ctx.getBean(WxQrcodeTempServiceApi.class);
            WxQrcodeTemp bind = qrcodes.getBindQrcodeTemp("http://localhost/callback", "wx1", "ann", "Scan to bind", "mini1", "bind");
            System.out.println("binding QR code: " + (bind == null ? null : bind.getUrl()));
            WxQrcodeTemp temp = new WxQrcodeTemp();
            temp.setCode("login");
            temp = qrcodes.createTempQrcode(temp, "wx1");
            System.out.println("temporary QR code: " + (temp == null ? null : temp.getUrl()));

            WxPushMsgServiceApi push = ctx.getBean(WxPushMsgServiceApi.class);
            push.pushMsgByUseralias("wx1", "tpl-1", "ann", "Hello", "order 42", null, null, null, "Thanks", "http://localhost/order/42");
            ctx.getBean(WxPushMiniMsgServiceApi.class).pushMsgByOpendId("wx1", "tpl-2", "o-ann", "{\"thing1\":\"hi\"}", null, "mini1", "pages/index");
            PushLog log = push.getLogById("1");
            System.out.println("push log 1: " + (log == null ? null : "wxcode=" + log.getWxcode() + " templateId="
                    + log.getTemplateId() + " useralias=" + log.getUseralias() + " openid=" + log.getOpenid()));

            System.out.println("miniOpenid of ann: " + ctx.getBean(AliasServiceApi.class).getMiniOpenidByAlias("ann", "mini1"));
        }
    }
}
