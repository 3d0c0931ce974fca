/*
 * Holds process-wide state: the Application instance set in onCreate, the logged-in account and a
 * Volley queue built on first use. The queue's HurlStack rewrites each URL that starts with the
 * WeChat API host, sending it to the base named by a system property, so the same requests can
 * reach another server.
 */
package com.ixtador.weixingzh.base;

import android.app.Application;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;
import com.ixtador.weixingzh.model.AccountModel;

public class MyApplication extends Application {
    /**
     * When this Java system property holds a base URL (such as a local stand-in's), requests to the
     * WeChat API go there instead.
     */
    public static final String API_BASE_PROPERTY = "weixingzh.api.base";
    private static final String API_HOST = "https://api.weixin.qq.com";

    private static MyApplication instance;
    /**
     * Null while logged out; AccountUtil.isLogin tests exactly this.
     */
    public static AccountModel currentAccount;
    public static String DB_NAME;

    private RequestQueue requestQueue;

    public static MyApplication getInstance() {
        return instance;
    }

    public static RequestQueue getRequestQueue() {
        // Built on the first call; onCreate must already have set instance, or this line
        // dereferences null.
        if (instance.requestQueue == null) {
            instance.requestQueue = Volley.newRequestQueue(instance, new HurlStack(new HurlStack.UrlRewriter() {
                @Override
                public String rewriteUrl(String originalUrl) {
                    // The property is read on every request, so setting it after the queue exists
                    // still takes effect.
                    String base = System.getProperty(API_BASE_PROPERTY);
                    if (base != null && originalUrl.startsWith(API_HOST)) {
                        // Only the host is swapped, and the path and query are kept: the host plus
                        // /x?y=1 becomes base plus /x?y=1.
                        return base + originalUrl.substring(API_HOST.length());
                    }
                    return originalUrl;
                }
            }));
        }
        return instance.requestQueue;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
