/*
 * Looks up a mini openid for an alias and miniCode by posting both to
 * "/wxpublic/getMiniOpenidByAlias" through the injected WxHttpReq. The reply is parsed into
 * AliasWxMini, and only its miniOpenid is handed back to the caller.
 */
package com.lanvenix.wxapi;

import com.lanvenix.wxapi.entity.AliasWxMini;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AliasServiceApi {

    @Autowired
    WxHttpReq httpReq;

    public WxHttpReq getHttpReq() {
        return httpReq;
    }

    public void setHttpReq(WxHttpReq httpReq) {
        this.httpReq = httpReq;
    }

    Logger logger = LoggerFactory.getLogger(getClass());

    /**
     *
     * @Title : 根据alias和miniCode获取miniOpenid
     * @description : 根据alias和miniCode获取miniOpenid
     */
    public String getMiniOpenidByAlias(String alias, String miniCode) {
        Map<String,Object> paramMap  = new HashMap<String,Object>();
        paramMap.put("alias",alias);
        paramMap.put("miniCode",miniCode);
        AliasWxMini result = httpReq.req("/wxpublic/getMiniOpenidByAlias",paramMap,AliasWxMini.class);
        // Null here covers every failure WxHttpReq reports: an empty reply, unparsable JSON, or a
        // resultCode other than "0". Callers cannot tell these cases apart.
        return result == null ? null : result.getMiniOpenid();
    }

}
