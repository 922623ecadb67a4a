/*
 * Passes the method, the URL and both listeners straight to Volley's StringRequest: the body
 * arrives as a String on the listener, and failures go to the error listener.
 */
package com.lorsalin.v2ray.model;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

/**
 * A string request whose callers override getParams to send form parameters.
 */
public class CustomStringRequest extends StringRequest {

    public CustomStringRequest(int method, String url, Response.Listener<String> listener,
                               Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }
}
