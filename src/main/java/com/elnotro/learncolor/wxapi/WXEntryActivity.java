/*
 * Receives WeChat SDK callbacks for login and sharing and passes their outcome back to the app.
 * onCreate builds the WeChat API object from the app id and hands the launching intent to
 * handleIntent, which calls onReq or onResp on this activity. A login response becomes an activity
 * result with code 20000 carrying a login type, a cancel flag and, on success, the auth code. A
 * share response goes to a static MainActivity method.
 */
package com.elnotro.learncolor.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.elnotro.learncolor.CommonUtil;
import com.elnotro.learncolor.Constants;
import com.elnotro.learncolor.MainActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信接口返回类
 */

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;
    private String code;
    /**
     * Both come from the launching intent's extras; func is read only when objName is non-empty,
     * so it stays null otherwise.
     */
    String func, objName;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, Constants.WECHAT_APP_ID, true);
        // Runs before the extras below are read, so any callback it triggers sees objName and func
        // unset.
        api.handleIntent(getIntent(), this);
        Intent intent=getIntent();
        objName=intent.getStringExtra(CommonUtil.ENUM_PARAM.eParam_ObjectName.toString());
        if(objName!=null &&objName.length()>0) {

            func = intent.getStringExtra(CommonUtil.ENUM_PARAM.eParam_FuncName.toString());
        }
    }
    @Override
    public void onReq(BaseReq baseReq) {
        // handleIntent already dispatched this request; handling the intent again would call
        // onReq once more, without end. Requests are not served: the activity closes.
        finish();
    }
    @Override
    public void onResp(BaseResp baseResp) {
        //这里是回调返回码errCode:0代表成功
        if(baseResp.getType() == ConstantsAPI.COMMAND_SENDAUTH){
            //这里获得用户用户登录的code码
             code = ((SendAuth.Resp)baseResp).code;
            // Extras for the failure branches carry no code.
            Intent i=new Intent();

            String logintype="WeChat";

            switch (baseResp.errCode)
            {
                case BaseResp.ErrCode.ERR_OK:
                    Intent mainIntent = new Intent(WXEntryActivity.this, MainActivity.class);
                    // The login code goes back with result code 20000 and iscancel=0.
                    mainIntent.putExtra("logintype",logintype);
                    mainIntent.putExtra("iscancel",0);
                    mainIntent.putExtra("code",code);
                    setResult(20000,mainIntent);
                    finish();
                    break;
                // A denied login returns result 20000 with iscancel 1 and no code.
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    i.putExtra("logintype",logintype);
                    i.putExtra("iscancel",1);
                    setResult(20000,i);
                    finish();
                    break;
                // No result is set here, so the caller gets Android's default RESULT_CANCELED with
                // no data.
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    finish();
                    break;
                // Any other error code is reported like a denial.
                default:
                    i.putExtra("logintype",logintype);
                    i.putExtra("iscancel",1);
                    setResult(20000,i);
                    finish();
                    break;

            }
        }
        // A share's result goes to Unity: "1" when WeChat reports success, "0" otherwise.
        else if(baseResp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX){
            MainActivity.WinxinShareCallback(baseResp.errCode == BaseResp.ErrCode.ERR_OK ? "1" : "0");
        }
        // Every response closes the activity.
        finish();
    }
}
