/*
 * Volley request that logs the response body and parses it with fastjson into the class given at
 * construction. It hands the parsed object to the success listener, or a ParseError to the error
 * listener. The constructor sets the tag and picks a retry policy by HTTP method.
 */
package com.ixtador.weixingzh.net;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.ixtador.weixingzh.util.LogUtils;

import java.io.UnsupportedEncodingException;
import java.util.Map;

public class FSRequest<T> extends Request<T>{

    private final Response.Listener<T> mListener;
    private final Class<T> clazz;
    protected static final String PROTOCOL_CHARSET = "utf-8";

    public static final int DEFAULT_TIMEOUT_MS = 10 * 1000;

    public static final int DEFAULT_MAX_RETRIES_GET = 2;

    public static final int DEFAULT_MAX_RETRIES_POST = 0;

    public static final float DEFAULT_BACKOFF_MULT = 1f;
    private boolean extendJson = true;

    public FSRequest(int method, String url, String tag,Class<T> clazz,
                     Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(method,url, errorListener);
        mListener=listener;
        setTag(tag);
        this.clazz=clazz;
        // GET is retried up to twice and POST never; other methods keep Volley's default policy.
        // Under Volley's DefaultRetryPolicy, each retry adds the current timeout times the
        // multiplier, so a GET waits 10 s, then 20 s, then 40 s.
        if(method==Method.GET){
            setRetryPolicy(new DefaultRetryPolicy(DEFAULT_TIMEOUT_MS,DEFAULT_MAX_RETRIES_GET,DEFAULT_BACKOFF_MULT));
        }else if(method==Method.POST){
            setRetryPolicy(new DefaultRetryPolicy(DEFAULT_TIMEOUT_MS,DEFAULT_MAX_RETRIES_POST,DEFAULT_BACKOFF_MULT));
        }

    }
    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        Response<T> result;
        try {
            // The body is decoded as UTF-8 only for the log; parsing works on the raw bytes.
            LogUtils.d(getUrl()+" result --> " + new String(response.data,PROTOCOL_CHARSET));
            T parsedObject = JSON.parseObject(response.data, this.clazz);
            result = Response.success(parsedObject,
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException | JSONException e) {
            result = Response.error(new ParseError(e));
        }

        return result;
    }

    @Override
    protected void deliverResponse(T response) {
        // With a null listener the parsed result is dropped.
        if (mListener != null) {
            mListener.onResponse(response);
        }
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return super.getHeaders();
    }
}
