// Stand-in for the WeChat open SDK (not served): a sign-in request is answered at once through the
// app's <package>.wxapi.WXEntryActivity, with the code in system property stub.wechat.code, or the
// SDK's user-cancel error when that property is unset.
package com.tencent.mm.opensdk.openapi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

public class WXAPIFactory {
    private static final String EXTRA_TYPE = "_wxapi_command_type";
    private static final String EXTRA_ERR_CODE = "_wxapi_baseresp_errcode";
    private static final String EXTRA_CODE = "_wxapi_sendauth_resp_token";
    private static final String EXTRA_STATE = "_wxapi_sendauth_resp_state";
    private static final String EXTRA_TRANSACTION = "_wxapi_baseresp_transaction";

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, true);
    }

    /**
     * checkSignature is ignored here; the SDK uses it to check the signature of the installed
     * WeChat app.
     */
    public static IWXAPI createWXAPI(final Context context, final String appId, boolean checkSignature) {
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return true;
            }

            @Override
            public boolean isWXAppInstalled() {
                // This stub always answers true, unlike the SDK, which reports whether WeChat is
                // actually installed on the device.
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                // Only sign-in requests are answered; any other request, such as sharing a
                // message, gives false here, whereas the SDK passes it on to WeChat.
                if (!(req instanceof SendAuth.Req)) {
                    return false;
                }
                String code = System.getProperty("stub.wechat.code");
                Intent intent = new Intent();
                intent.setComponent(new ComponentName(appContext.getPackageName(),
                        appContext.getPackageName() + ".wxapi.WXEntryActivity"));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra(EXTRA_TYPE, SendAuth.TYPE);
                intent.putExtra(EXTRA_TRANSACTION, req.transaction);
                intent.putExtra(EXTRA_STATE, ((SendAuth.Req) req).state);
                if (code == null || code.isEmpty()) {
                    intent.putExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_USER_CANCEL);
                } else {
                    intent.putExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_OK);
                    intent.putExtra(EXTRA_CODE, code);
                }
                try {
                    appContext.startActivity(intent);
                    return true;
                } catch (Exception e) {
                    return false;
                }
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                // Only sign-in answers are turned into a response; the SDK also delivers other
                // responses and requests from WeChat to the handler.
                if (intent == null || handler == null || intent.getIntExtra(EXTRA_TYPE, 0) != SendAuth.TYPE) {
                    return false;
                }
                SendAuth.Resp resp = new SendAuth.Resp();
                resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_COMM);
                resp.code = intent.getStringExtra(EXTRA_CODE);
                resp.state = intent.getStringExtra(EXTRA_STATE);
                resp.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
                handler.onResp(resp);
                return true;
            }

            @Override
            public void detach() {
            }
        };
    }
}
