/*
 * Hands the incoming intent to the WeChat API. Any sign-in reply passes its code to
 * AccountManager, or null for any error code. The activity closes after each reply or request it
 * receives.
 */
package com.gardetor.bearbill.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.cash.account.manager.AccountManager;

/**
 * Receives WeChat's answer to a sign-in request and hands the code to the account manager.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, AccountManager.WX_APP_ID, true);
        // An intent the SDK does not recognise brings no callback, so the activity closes here.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent in step when the already running activity receives a new reply.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp) {
            SendAuth.Resp auth = (SendAuth.Resp) resp;
            AccountManager.getInstance().onWechatAuth(resp.errCode == BaseResp.ErrCode.ERR_OK ? auth.code : null);
        }
        finish();
    }
}
