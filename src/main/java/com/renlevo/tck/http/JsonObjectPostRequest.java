/*
 * Sends a POST with no JSON body through one process-wide Volley queue and passes the parsed
 * response to the listener or the error to the errorListener.
 */
package com.renlevo.tck.http;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONObject;

/**
 * POST请求, 返回的JSON交给listener
 */
public class JsonObjectPostRequest extends JsonObjectRequest {

    /**
     * Shared by every request and created lazily on the first execute.
     */
    private static RequestQueue queue;
    private final Context context;

    public JsonObjectPostRequest(Context context, String url, Response.Listener<JSONObject> listener,
                                 Response.ErrorListener errorListener) {
        super(Method.POST, url, null, listener, errorListener);
        this.context = context;
    }

    /** 加入请求队列发送 */
    public void execute() {
        // The class lock keeps two threads from each creating a queue.
        synchronized (JsonObjectPostRequest.class) {
            if (queue == null) {
                // The application context keeps the long-lived queue from holding the first
                // caller's activity.
                queue = Volley.newRequestQueue(context.getApplicationContext());
            }
        }
        queue.add(this);
    }
}
