package com.lanvenix.wxapi;

import com.lanvenix.wxapi.entity.AliasWxMini;
import com.lanvenix.wxapi.entity.PushLog;
import com.lanvenix.wxapi.entity.WxQrcodeTemp;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.core.env.MapPropertySource;

import static org.junit.jupiter.api.Assertions.*;

/**
 * Drives the services as a Spring application joins them, against a local HTTP server that
 * records what each call posts and answers the reply a test sets.
 */
class WxApiTest {

    HttpServer server;
    AnnotationConfigApplicationContext ctx;
    String path;
    Map<String,String> form;
    String reply = "{\"resultCode\":\"0\",\"resultMsg\":\"ok\",\"result\":{}}";

    @BeforeEach
    void start() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            path = ex.getRequestURI().getPath();
            form = parse(ex.getRequestBody());
            byte[] out = reply.getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, out.length == 0 ? -1 : out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        Map<String,Object> props = new HashMap<>();
        props.put("wxApiPath", "http://127.0.0.1:" + server.getAddress().getPort());
        props.put("wx_key", "k1");
        ctx = new AnnotationConfigApplicationContext();
        ctx.getEnvironment().getPropertySources().addFirst(new MapPropertySource("test", props));
        ctx.scan("com.lanvenix.wxapi");
        ctx.refresh();
    }

    @AfterEach
    void stop() {
        ctx.close();
        server.stop(0);
    }

    static Map<String,String> parse(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            body.write(buf, 0, n);
        }
        Map<String,String> m = new HashMap<>();
        for (String pair : new String(body.toByteArray(), StandardCharsets.UTF_8).split("&")) {
            String[] kv = pair.split("=", 2);
            m.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
        }
        return m;
    }

    void answer(String result) {
        reply = "{\"resultCode\":\"0\",\"resultMsg\":\"ok\",\"result\":" + result + "}";
    }

    @Test
    void miniOpenidByAlias() {
        answer("{\"miniOpenid\":\"mo-1\"}");
        assertEquals("mo-1", ctx.getBean(AliasServiceApi.class).getMiniOpenidByAlias("ann", "mini1"));
        assertEquals("/wxpublic/getMiniOpenidByAlias", path);
        assertEquals("ann", form.get("alias"));
        assertEquals("mini1", form.get("miniCode"));
        assertEquals("k1", form.get("pk"));
    }

    @Test
    void templatePushByUseraliasAndByOpenid() {
        WxPushMsgServiceApi api = ctx.getBean(WxPushMsgServiceApi.class);
        api.pushMsgByUseralias("wx1", "t1", "ann", "hi", "k1v", null, null, null, "bye", "a/b?c=1");
        assertEquals("/wxpublic/pushMsg", path);
        assertEquals("ann", form.get("useralias"));
        assertEquals("", form.get("openid"));
        assertEquals("", form.get("keyword2"));
        assertEquals("a%2Fb%3Fc%3D1", form.get("openUrl"));
        assertEquals(14, form.size());

        api.pushMsgByOpenid("wx1", "t1", "oid", "hi", "k1v", null, null, null, null, null, "app", "p/q");
        assertEquals("", form.get("useralias"));
        assertEquals("oid", form.get("openid"));
        assertEquals("app", form.get("miniProgramAppid"));
        assertEquals("p%2Fq", form.get("miniProgramPath"));
    }

    @Test
    void miniProgramPush() {
        ctx.getBean(WxPushMiniMsgServiceApi.class).pushMsgByOpendId("wx1", "t1", "oid", "{}", null, "app", "p/q");
        assertEquals("/wxpublic/pushMiniMsg", path);
        assertEquals("oid", form.get("openid"));
        assertFalse(form.containsKey("useralias"));
        assertEquals("", form.get("openUrl"));
        assertEquals("p%2Fq", form.get("miniProgramPath"));
    }

    @Test
    void pushLogById() {
        answer("{\"pushId\":\"7\",\"wxcode\":\"wx1\",\"templateId\":\"t1\",\"useralias\":\"ann\"}");
        PushLog log = ctx.getBean(WxPushMsgServiceApi.class).getLogById("7");
        assertEquals("/wxpublic/getLogById", path);
        assertEquals("7", form.get("pushId"));
        assertEquals("t1", log.getTemplateId());
        assertEquals("ann", log.getUseralias());
    }

    @Test
    void tempQrcode() {
        answer("{\"code\":\"c1\",\"url\":\"http://qr/1\"}");
        WxQrcodeTemp q = new WxQrcodeTemp();
        q.setCode("c1");
        q.setWxcode("other");
        WxQrcodeTemp res = ctx.getBean(WxQrcodeTempServiceApi.class).createTempQrcode(q, "wx1");
        assertEquals("/wxpublic/qrcode/getQrcodeTemp", path);
        assertEquals("wx1", form.get("wxcode"));
        assertEquals("c1", form.get("code"));
        assertFalse(form.containsKey("callbackUrl"));
        assertEquals("http://qr/1", res.getUrl());
    }

    @Test
    void bindQrcode() {
        answer("{\"url\":\"http://qr/2\"}");
        WxQrcodeTemp res = ctx.getBean(WxQrcodeTempServiceApi.class)
                .getBindQrcodeTemp("http://cb", "wx1", "u1", "tip", "x1", "c2");
        assertEquals("/wxpublic/qrcode/getBindQrcodeTemp", path);
        assertEquals("http://cb", form.get("callbackUrl"));
        assertEquals("u1", form.get("spare1Str"));
        assertEquals("tip", form.get("spare2Str"));
        assertEquals("x1", form.get("spare4Str"));
        assertEquals("c2", form.get("code"));
        assertEquals("http://qr/2", res.getUrl());
    }

    @Test
    void olderHttpReq() {
        answer("{\"miniOpenid\":\"mo-2\"}");
        Map<String,Object> params = new HashMap<>();
        params.put("alias", "ann");
        AliasWxMini res = ctx.getBean(HttpReq.class).req("/wxpublic/getMiniOpenidByAlias", params, AliasWxMini.class);
        assertEquals("mo-2", res.getMiniOpenid());
        assertEquals("k1", form.get("pk"));
    }

    @Test
    void onlyResultCodeZeroYieldsResult() {
        AliasServiceApi api = ctx.getBean(AliasServiceApi.class);
        reply = "";
        assertNull(api.getMiniOpenidByAlias("ann", "m"));
        reply = "not json";
        assertNull(api.getMiniOpenidByAlias("ann", "m"));
        reply = "{\"resultCode\":\"1\",\"resultMsg\":\"no user\",\"result\":{\"miniOpenid\":\"mo-1\"}}";
        assertNull(api.getMiniOpenidByAlias("ann", "m"));
        server.stop(0);
        assertNull(api.getMiniOpenidByAlias("ann", "m"));
    }

    @Test
    void nullWxcodeSendsNoRequest() {
        WxQrcodeTempServiceApi api = ctx.getBean(WxQrcodeTempServiceApi.class);
        assertNull(api.createTempQrcode(new WxQrcodeTemp(), null));
        assertNull(api.getBindQrcodeTemp("http://cb", null, "u1", "tip", "x1", "c2"));
        assertNull(path);
    }
}
