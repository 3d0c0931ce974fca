/*
 * Wraps FSRequest creation for GET and POST calls and adds each request to the application's
 * shared Volley queue. It turns Volley's callbacks into IFSResponse onSuccess or onFailed calls.
 * On any Volley error, the caller's onFailed runs first and then a short toast appears. The string
 * form of newPostRequest converts its query-style text into a map and hands off to the map form.
 */
package com.ixtador.weixingzh.net;

import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.ixtador.weixingzh.R;
import com.ixtador.weixingzh.base.MyApplication;
import com.ixtador.weixingzh.event.AccountTokenErrorEvent;
import com.ixtador.weixingzh.model.BaseModel;
import com.ixtador.weixingzh.util.MainThreadBus;

import java.util.HashMap;
import java.util.Map;

public class RequestHelper {
    /**
     * Caching follows shouldCache. The response type must extend BaseModel, because the response
     * is cast before its errcode is checked.
     */
    public static <T> void newGetRequest(String url, String tag, Class<T> clazz, final IFSResponse<T> iFSResp, boolean shouldCache){
        FSRequest<T> request = new FSRequest<>(Request.Method.GET, url, tag, clazz, new Response.Listener<T>() {
            @Override
            public void onResponse(T response) {
                if(response!=null){
                    BaseModel baseModel=(BaseModel)response;
                    // These three errcode values post AccountTokenErrorEvent on the main-thread
                    // bus and are reported as failures, even though the HTTP call itself
                    // succeeded.
                    if(baseModel.getErrcode()==40001||baseModel.getErrcode()==40014||baseModel.getErrcode()==42001){
                        MainThreadBus.getInstance().post(new AccountTokenErrorEvent());
                        iFSResp.onFailed();
                    }else{
                        iFSResp.onSuccess(response);
                    }
                }else {
                    iFSResp.onFailed();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                iFSResp.onFailed();
                // ServerError and ParseError show the network_net_error text; every other error
                // shows network_service_error.
                if (error instanceof ServerError
                        || error instanceof ParseError) {
                    Toast.makeText(
                            MyApplication.getInstance(),
                            MyApplication.getInstance().getResources()
                                    .getString(R.string.network_net_error),
                            Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(
                            MyApplication.getInstance(),
                            MyApplication.getInstance().getResources()
                                    .getString(R.string.network_service_error),
                            Toast.LENGTH_SHORT).show();
                }

            }
        });
        request.setShouldCache(shouldCache);
        MyApplication.getRequestQueue().add(request);
    }

    /**
     * POST responses skip the errcode check, so callers get them in onSuccess whatever errcode
     * they carry; caching is always off.
     */
    public static <T> void newPostRequest(final String url, String tag, Class<T> clazz, final IFSResponse<T> iFSResp, final Map<String,String> params){
        FSRequest<T> request=new FSRequest<T>(Request.Method.POST,url,tag,clazz,new Response.Listener<T>() {
            @Override
            public void onResponse(T response) {
                if (response != null) {
                    iFSResp.onSuccess(response);
                } else {
                    iFSResp.onFailed();
                }
            }
        },new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                iFSResp.onFailed();
                if (error instanceof ServerError
                        || error instanceof ParseError) {
                    Toast.makeText(
                            MyApplication.getInstance(),
                            MyApplication.getInstance().getResources()
                                    .getString(R.string.network_net_error),
                            Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(
                            MyApplication.getInstance(),
                            MyApplication.getInstance().getResources()
                                    .getString(R.string.network_service_error),
                            Toast.LENGTH_SHORT).show();
                }
            }
        }){
            // All POST requests share the same priority in the queue
            @Override
            public int compareTo(Request<T> other) {
                return 0;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
               // Volley form-encodes this map as the request body.
               return params;
            }
        };
        request.setShouldCache(false);
        MyApplication.getRequestQueue().add(request);
    }

    public static <T> void newPostRequest(final String url, String tag, Class<T> clazz, final IFSResponse<T> iFSResp, final String params){
       newPostRequest(url,tag,clazz,iFSResp,parseParams(params));
    }

    /**
     * Splits on & and then on =, keeping only pieces with exactly two parts. For example,
     * a=1&b=&c=2=3 yields only a=1, because b= splits into one part and c=2=3 into three. Values
     * are not URL-decoded, a repeated key keeps its last value, and null gives an empty map.
     */
    private static Map<String,String> parseParams(String params){
        Map<String,String> parameters=new HashMap<>();
        if(params!=null){
            String[] paras=params.split("&");
            if(paras.length!=0){
                for(String s:paras){
                    String[] keyValue= s.split("=");
                    if(keyValue.length==2){
                        parameters.put(keyValue[0],keyValue[1]);
                    }
                }
            }
        }
        return parameters;
    }
}
