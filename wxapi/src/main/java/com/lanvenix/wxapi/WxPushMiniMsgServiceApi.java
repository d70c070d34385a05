/*
 * Builds mini-message push requests and sends them to "/wxpublic/pushMiniMsg" through WxHttpReq.
 * The two methods differ only in how the recipient is named: one uses a "useralias" key, the other
 * an "openid" key. Each null argument is replaced by "", so every key the method sets is present
 * in the map. openUrl and miniProgramPath are URL-encoded before they are added. Nothing is
 * returned, and a server-side failure appears only in WxHttpReq's log.
 */
package com.lanvenix.wxapi;

import java.util.HashMap;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class WxPushMiniMsgServiceApi {


    @Autowired
    public WxHttpReq httpReq;

    public WxHttpReq getHttpReq() {
        return httpReq;
    }

    public void setHttpReq(WxHttpReq httpReq) {
        this.httpReq = httpReq;
    }

    /**
     *
     * @Title : 通过userId,或opendid
     * @param wxcode           //不可空
     * @param templateId       //不可空
     * @param useralias            //可空，to/openid二者之一
     * @param jsonData             //不可空
     * @param miniProgramAppid 路径可空，appid可空
     * @param miniProgramPath  路径可空，appid可空
     * @return void
     */
    public  void pushMsgByUserId(String wxcode,String templateId, String useralias,String jsonData,
                                 String openUrl, String miniProgramAppid, String miniProgramPath){
        // This map carries "useralias" but no "openid" key; pushMsgByOpendId carries the reverse.
        HashMap<String,Object> paramMap = new HashMap<String,Object>();
        paramMap.put("wxcode",wxcode==null?"":wxcode);
        paramMap.put("templateId",templateId==null?"":templateId);
        paramMap.put("useralias",useralias==null?"":useralias);
        paramMap.put("jsonData",jsonData==null?"":jsonData);
        // Encoding runs before the null check. urlencode returns null for null, which then becomes
        // "". A blank value such as "  " is sent as it is, without encoding.
        openUrl =  WxHttpReq.urlencode(openUrl);
        paramMap.put("openUrl",openUrl==null?"":openUrl);
        paramMap.put("miniProgramAppid",miniProgramAppid==null?"":miniProgramAppid);
        miniProgramPath =  WxHttpReq.urlencode(miniProgramPath);
        paramMap.put("miniProgramPath",miniProgramPath==null?"":miniProgramPath);
        // The class-less req overload is used, so any "result" in the reply is discarded.
        httpReq.req("/wxpublic/pushMiniMsg",paramMap);
    }


    /**
     *
     * @Title : 通过userId,或opendid
     * @param wxcode           //不可空
     * @param templateId       //不可空
     * @param openid            //可空，to/openid二者之一
     * @param jsonData             //不可空
     * @param miniProgramAppid 路径可空，appid可空
     * @param miniProgramPath  路径可空，appid可空
     * @return void
     */
    public  void pushMsgByOpendId(String wxcode,String templateId, String openid, String jsonData,
                                  String openUrl, String miniProgramAppid, String miniProgramPath){
        HashMap<String,Object> paramMap = new HashMap<String,Object>();
        paramMap.put("wxcode",wxcode==null?"":wxcode);
        paramMap.put("templateId",templateId==null?"":templateId);
        // Only the "openid" key names the recipient here; no "useralias" key is sent.
        paramMap.put("openid",openid==null?"":openid);
        paramMap.put("jsonData",jsonData==null?"":jsonData);
        openUrl =  WxHttpReq.urlencode(openUrl);
        paramMap.put("openUrl",openUrl==null?"":openUrl);
        paramMap.put("miniProgramAppid",miniProgramAppid==null?"":miniProgramAppid);
        miniProgramPath =  WxHttpReq.urlencode(miniProgramPath);
        paramMap.put("miniProgramPath",miniProgramPath==null?"":miniProgramPath);
        // Both methods post to the same path and return before any confirmation is checked.
        httpReq.req("/wxpublic/pushMiniMsg",paramMap);
    }



}
