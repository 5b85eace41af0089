// Stand-in for com.umeng.socialize.UMShareAPI: WeChat sign-in answered by the phone's WeChat account (a setting; none = 2008).
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    private static final int ACTION_AUTHORIZE = 1, ACTION_GET_PROFILE = 2, ERROR_NOT_INSTALLED = 2008;
    private static final UMShareAPI INSTANCE = new UMShareAPI();
    private static volatile String wechatUnionid = "";

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    /** The unionid of the WeChat account signed in on this phone; empty means WeChat is not installed. */
    public static void setWechatUnionid(String unionid) {
        wechatUnionid = unionid == null ? "" : unionid;
    }

    /** onStart, then onComplete with the user's info ("unionid"), or onError(platform, 2008, ...) without WeChat. */
    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        String unionid = wechatUnionid;
        if (TextUtils.isEmpty(unionid)) {
            listener.onError(platform, ERROR_NOT_INSTALLED, new Throwable("错误码：2008 错误信息：没有安装应用"));
            return;
        }
        Map<String, String> data = new HashMap<>();
        data.put("unionid", unionid);
        listener.onComplete(platform, ACTION_GET_PROFILE, data);
    }

    /** Ends the authorization: none is kept here, so it only reports success. */
    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        if (listener != null) listener.onComplete(platform, ACTION_AUTHORIZE, new HashMap<String, String>());
    }
}
