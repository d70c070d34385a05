/*
 * Requests temporary QR codes from the remote service. Both methods flatten a WxQrcodeTemp into a
 * parameter map with ObjectUtils.objectToMap, add wxcode, and post through WxHttpReq to get a
 * WxQrcodeTemp back. createTempQrcode sends a caller-built object to the plain endpoint.
 * getBindQrcodeTemp builds the object from its arguments and sends it to the bind endpoint.
 */
package com.lanvenix.wxapi;

import com.lanvenix.wxapi.entity.WxQrcodeTemp;
import com.lanvenix.wxapi.util.ObjectUtils;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class WxQrcodeTempServiceApi {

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
     * 请求生成临时二维码
     * @param wxcode        公众号标识 wxcode
     */
    public WxQrcodeTemp createTempQrcode(WxQrcodeTemp qrcodeTemp, String wxcode) {
        // Only null is rejected; an empty wxcode is still sent. This early null looks the same to
        // callers as a remote failure.
        if(wxcode==null){
            logger.error("wxcode==null,无法生成二维码！");
            return  null;
        }

        Map<String,Object> paramMap = ObjectUtils.objectToMap(qrcodeTemp);
        // Map.put overwrites any "wxcode" key the flattened object already produced, so the
        // argument always wins.
        paramMap.put("wxcode",wxcode);
        return httpReq.req("/wxpublic/qrcode/getQrcodeTemp",paramMap,WxQrcodeTemp.class);
    }


    /**
     *
     * @Title : 获取二维码临时信息
     * @param callbackUrl 二维码扫码回调通知地址
     * @param wxcode        公众号标识 wxcode
     * @param userid        用户名
     * @param tipText           页面提示
     * @param xcxCode       小程序id
     * @return com.lanvenix.wxapi.entity.WxQrcodeTemp
     */
    public WxQrcodeTemp getBindQrcodeTemp(String callbackUrl, String wxcode, String userid, String tipText, String xcxCode,
                                          String code) {
        WxQrcodeTemp qrcodeTemp = new WxQrcodeTemp();
        qrcodeTemp.setCode(code);
        qrcodeTemp.setCallbackUrl(callbackUrl);
        // The user id, tip text and xcxCode travel in spare fields 1, 2 and 4; spare field 3 stays
        // unset.
        qrcodeTemp.setSpare1Str(userid);
        qrcodeTemp.setSpare2Str(tipText);
        qrcodeTemp.setSpare4Str(xcxCode);

        // The object is built before this check, but no request is made when wxcode is null.
        if(wxcode==null){
            logger.error("wxcode==null,无法生成二维码！");
            return  null;
        }

        Map<String,Object> paramMap = ObjectUtils.objectToMap(qrcodeTemp);
        paramMap.put("wxcode",wxcode);
        return httpReq.req("/wxpublic/qrcode/getBindQrcodeTemp",paramMap,WxQrcodeTemp.class);
    }


}
