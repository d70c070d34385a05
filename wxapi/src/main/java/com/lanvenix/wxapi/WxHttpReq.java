/*
 * Posts a parameter map to the configured base URL plus a path, then turns the JSON reply into a
 * typed object. req joins getBaseUrl() with the path and sends pk along with the parameters
 * through ApiHttpUtil.post. It expects an envelope carrying resultCode, resultMsg and result. A
 * value is produced only when resultCode is "0" and a class is given; it is parsed from the
 * "result" field. Failures are logged and come back as null, not as exceptions.
 */
package com.lanvenix.wxapi;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanvenix.wxapi.util.ApiHttpUtil;
import com.lanvenix.wxapi.util.ExceptionInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class WxHttpReq {

    @Value("${wxApiPath}")
    public String baseUrl;

    @Value("${wx_key}")
    public String pk;

    public String getBaseUrl() {
        // A blank base URL is only logged, not refused, so req still posts to whatever URL the
        // concatenation yields.
        if(baseUrl==null || baseUrl.trim().length()<=0){
            logger.error("请配置wxapi请求路径！配置参数【wxApiPath=http://xxx.xxx.xxx】到配置文件");
        }
        return baseUrl;
    }

    public String getPk() {
        return pk;
    }

    public void setPk(String pk) {
        this.pk = pk;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    Logger logger = LoggerFactory.getLogger(getClass());

    public void req(String path, Map<String,Object> paramMap){
        // A null class means the "result" field is never parsed, so the outcome of these calls
        // shows up only in the log.
        req(path,paramMap,null);
    }

    public <T> T req(String path, Map<String,Object> paramMap, Class<T> clazz){
        String result  =  ApiHttpUtil.post(getBaseUrl()+path,pk,paramMap);
        if(result==null || "".equals(result)){
            logger.error("请求微信模块返回信息为null或空");
            return  null;
        }
        logger.info("网络请求返回信息：result="+result);
        JSONObject obj = null;
        try {
            obj = JSON.parseObject(result);
        }catch(Exception e){
            logger.error("请求微信模块返回信息无法解析为JSON格式！异常信息:"+ExceptionInfo.toStr(e));
            return  null;
        }
        T res = null;
        // The code is compared as the string "0", so a missing resultCode counts as a failure and
        // logs resultMsg.
        if(!"0".equals(obj.getString("resultCode"))){
            logger.error("接口异常："+obj.getString("resultMsg"));
        }else{
            if(clazz!=null) {
                res = JSON.parseObject(obj.getString("result"),clazz);
            }
        }
        return res;
    }

    /**
     * Null or blank input is returned unchanged. Otherwise the value is form-encoded as UTF-8, so
     * "a b/c" becomes "a+b%2Fc". If encoding throws, the original string is returned.
     */
    public static String urlencode(String url){
        if(url !=null && url.trim().length()>0){
            try {
                url= URLEncoder.encode(url, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return  url;
    }
}
