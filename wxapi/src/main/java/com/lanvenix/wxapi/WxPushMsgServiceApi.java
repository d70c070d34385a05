package com.lanvenix.wxapi;

import com.lanvenix.wxapi.entity.PushLog;

import java.util.HashMap;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Template-message pushes for an official account. Every pushMsgBy* overload delegates to
 * pushBaseMsg. The unused recipient key is passed as "", and the shorter overloads also pass ""
 * for both mini-program fields.
 */
@Service
public class WxPushMsgServiceApi {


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
     * @Title :根据pushId获取日志
     * @description : 根据pushId获取日志
     */
    public  PushLog getLogById(String pushId){
        // A null pushId is sent as "".
        HashMap<String,Object> paramMap = new HashMap<String,Object>();
        paramMap.put("pushId",pushId==null?"":pushId);
        // Null when the reply is empty, unparseable, or its resultCode is not "0".
        return httpReq.req("/wxpublic/getLogById",paramMap,PushLog.class);
    }


    /**
     *
     * @Title : 通过useralias推送
     * @param wxcode       //不可空
     * @param templateId   //不可空
     * @param useralias    //可空
     * @param first        //不可空
     * @param keyword1//不可空，至少填一个
     * @param keyword2     //可空
     * @param keyword3     //可空
     * @param keyword4     //可空
     * @param remark       //可空
     * @param openUrl      //可空
     * @return void
     */
    public  void pushMsgByUseralias(String wxcode,String templateId, String useralias, String first,
                                     String keyword1, String keyword2, String keyword3, String keyword4, String remark, String openUrl){
        // Passes "" for openid and for miniProgramAppid and miniProgramPath, so only useralias
        // names the recipient.
        pushBaseMsg(wxcode,templateId,useralias,"",first,keyword1,keyword2,keyword3,keyword4,remark,openUrl,"","");
    }


    /**
     *
     * @Title : 通过opendid推送
     * @param wxcode       //不可空
     * @param templateId   //不可空
     * @param openid       //可空
     * @param first        //不可空
     * @param keyword1     //不可空，至少填一个
     * @param keyword2     //可空
     * @param keyword3     //可空
     * @param keyword4     //可空
     * @param remark       //可空
     * @param openUrl      //可空
     * @return void
     */
    public  void pushMsgByOpenid(String wxcode,String templateId, String openid, String first,
                                  String keyword1, String keyword2, String keyword3, String keyword4,String remark,String openUrl){
        // Passes "" for useralias and for both mini-program fields, so only openid names the
        // recipient.
        pushBaseMsg(wxcode,templateId,"",openid,first,keyword1,keyword2,keyword3,keyword4,remark,openUrl,"","");
    }


    /**
     *
     * @Title : 通过useralias在公众号下发模板消息，可跳转小程序
     * @param wxcode       //不可空
     * @param templateId   //不可空
     * @param useralias    //可空
     * @param first        //不可空
     * @param keyword1     //不可空，至少填一个
     * @param keyword2     //可空
     * @param keyword3     //可空
     * @param keyword4     //可空
     * @param remark       //可空
     * @param openUrl 路径可空，appid可空
     * @param miniProgramAppid  小程序结构路径可空，appid可空
     * @param miniProgramPath 小程序结构路径可空，appid可空
     * @return void
     */
    public  void pushMsgByUseralias(String wxcode,String templateId, String useralias, String first,
                                     String keyword1, String keyword2, String keyword3, String keyword4,
                                    String remark, String openUrl, String miniProgramAppid, String miniProgramPath){
        pushBaseMsg(wxcode,templateId,useralias,"",first,keyword1,keyword2,keyword3,keyword4,remark,openUrl,miniProgramAppid,miniProgramPath);
    }


    /**
     *
     * @Title : 通过opendid在公众号下发模板消息，可跳转小程序
     * @param wxcode       //不可空
     * @param templateId   //不可空
     * @param openid       //可空
     * @param first        //不可空
     * @param keyword1     //不可空，至少填一个
     * @param keyword2     //可空
     * @param keyword3     //可空
     * @param keyword4     //可空
     * @param remark       //可空
     * @param openUrl 路径可空，appid可空
     * @param miniProgramAppid  小程序结构路径可空，appid可空
     * @param miniProgramPath 小程序结构路径可空，appid可空
     * @return void
     */
     public  void pushMsgByOpenid(String wxcode,String templateId, String openid, String first,
                                  String keyword1, String keyword2, String keyword3, String keyword4,
                                  String remark, String openUrl, String miniProgramAppid, String miniProgramPath){
        pushBaseMsg(wxcode,templateId,"",openid,first,keyword1,keyword2,keyword3,keyword4,remark,openUrl,miniProgramAppid,miniProgramPath);
     }



    /**
     * Shared sender behind all overloads. All thirteen keys are always posted, with nulls sent as
     * "". Nothing is returned, and failures are only logged inside WxHttpReq.
     */
    public  void pushBaseMsg(String wxcode,String templateId, String useralias,String openid, String first,
                               String keyword1, String keyword2, String keyword3, String keyword4, String remark,
                               String openUrl, String miniProgramAppid, String miniProgramPath){
        HashMap<String,Object> paramMap = new HashMap<String,Object>();
        paramMap.put("wxcode",wxcode==null?"":wxcode);
        paramMap.put("templateId",templateId==null?"":templateId);
        paramMap.put("useralias",useralias==null?"":useralias);
        paramMap.put("openid",openid==null?"":openid);
        paramMap.put("first",first==null?"":first);
        paramMap.put("keyword1",keyword1==null?"":keyword1);
        paramMap.put("keyword2",keyword2==null?"":keyword2);
        paramMap.put("keyword3",keyword3==null?"":keyword3);
        paramMap.put("keyword4",keyword4==null?"":keyword4);
        paramMap.put("remark",remark==null?"":remark);
        // openUrl and miniProgramPath are URL-encoded so their slashes and query characters travel
        // as one form value. For example, "a/b?c=1" becomes "a%2Fb%3Fc%3D1". miniProgramAppid is
        // sent unencoded.
        openUrl =  WxHttpReq.urlencode(openUrl);
        paramMap.put("openUrl",openUrl==null?"":openUrl);
        paramMap.put("miniProgramAppid",miniProgramAppid==null?"":miniProgramAppid);
        miniProgramPath =  WxHttpReq.urlencode(miniProgramPath);
        paramMap.put("miniProgramPath",miniProgramPath==null?"":miniProgramPath);
        // The two-argument req passes a null clazz, so the "result" field is never parsed and the
        // reply is discarded.
        httpReq.req("/wxpublic/pushMsg",paramMap);
    }



}
