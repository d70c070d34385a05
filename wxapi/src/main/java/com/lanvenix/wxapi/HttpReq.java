/*
 * Posts a parameter map with a configured key to the WeChat module at a Spring-configured base
 * URL, then reads the JSON reply. req returns null when the reply is empty, is not valid JSON, or
 * reports a resultCode other than "0".
 */
package com.lanvenix.wxapi;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanvenix.wxapi.util.ApiHttpUtil;
import com.lanvenix.wxapi.util.ExceptionInfo;

import java.util.Map;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class HttpReq {

    @Value("${wxApiPath}")
    public String baseUrl;

    @Value("${wx_key}")
    public String pk;

    private void log(String msg) {
        System.out.println(msg);
    }

    public String getBaseUrl() {
        // The warning is only logged, and the blank value is still returned and used by req.
        if (this.baseUrl == null || this.baseUrl.trim().length() <= 0) {
            log("请配置wxapi请求路径！配置参数【wxApiPath=http://xxx.xxx.xxx】到配置文件");
        }
        return this.baseUrl;
    }

    public String getPk() {
        return this.pk;
    }

    public void setPk(String pk) {
        this.pk = pk;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public void req(String path, Map<String, Object> paramMap) {
        // Passing a null class means the reply is still checked and logged but never deserialized.
        req(path, paramMap, null);
    }

    public <T> T req(String path, Map<String, Object> paramMap, Class<T> clazz) {
        String result = ApiHttpUtil.post(getBaseUrl() + path, this.pk, paramMap);
        if (result == null || "".equals(result)) {
            log("请求微信模块返回信息为null或空");
            return null;
        }
        log("网络请求返回信息：result=" + result);
        JSONObject obj = null;
        try {
            obj = JSON.parseObject(result);
        } catch (Exception e) {
            log("请求微信模块返回信息无法解析为JSON格式！异常信息:" + ExceptionInfo.toStr(e));
            return null;
        }
        T t = null;
        // Success needs resultCode to be exactly "0": {"resultCode":"0","result":{...}} maps
        // result into clazz, while a missing resultCode logs resultMsg and returns null.
        if (!"0".equals(obj.getString("resultCode"))) {
            log("接口异常：" + obj.getString("resultMsg"));
        } else if (clazz != null) {
            t = JSON.parseObject(obj.getString("result"), clazz);
        }
        return t;
    }
}
