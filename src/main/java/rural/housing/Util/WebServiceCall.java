package rural.housing.Util;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import rural.housing.AwaasApp;

/**
 * Sends one request to the given URL off the main thread and reports the outcome on the main
 * thread: HTTP 200 with a non-null "result" is a success, a body with "message" and no result is a
 * refusal (onServiceStatusFailed), anything else (no connection, other bodies) is a failed call.
 * Each callback gets the service name given to executeAsync and the raw body. The access token
 * saved at login goes with each request as a Bearer Authorization header.
 */
public class WebServiceCall {

    private static final int TIMEOUT_MS = 60000;
    private static RequestQueue requestQueue;

    private final String url;
    private int method = Request.Method.POST;
    private byte[] body;

    public interface WebServiceCallBackHandler {
        void onServiceCallSucceed(String serviceName, String response);

        void onServiceStatusFailed(String serviceName, String response);

        void onServiceCallFailed(String serviceName, Exception e);
    }

    private WebServiceCall(String url) {
        this.url = url;
    }

    public static WebServiceCall getWebServiceCallInstance(String url) {
        return new WebServiceCall(url);
    }

    /**
     * POSTs the object as JSON; a null object is sent as an empty body. The context is not needed.
     */
    public WebServiceCall post(JSONObject jsonObject, Context context) {
        this.body = jsonObject == null ? new byte[0] : jsonObject.toString().getBytes(StandardCharsets.UTF_8);
        return this;
    }

    public WebServiceCall post(Context context) {
        return post(null, context);
    }

    public WebServiceCall get() {
        method = Request.Method.GET;
        body = null;
        return this;
    }

    public void executeAsync(WebServiceCallBackHandler handler, String serviceName) {
        send(handler, serviceName, true);
    }

    /**
     * Like executeAsync, but any HTTP 200 body (the geocoding answer is a JSON array) is a success.
     */
    public void getLgdCodes(WebServiceCallBackHandler handler, String serviceName) {
        send(handler, serviceName, false);
    }

    private void send(final WebServiceCallBackHandler handler, final String serviceName, final boolean needsResult) {
        Request<String> request = new Request<String>(method, url, error -> onError(handler, serviceName, error)) {
            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                if (response.statusCode != 200)
                    return Response.error(new ServerError(response));
                return Response.success(new String(response.data, StandardCharsets.UTF_8), null);
            }

            @Override
            protected void deliverResponse(String response) {
                onResponse(handler, serviceName, response, needsResult);
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

            @Override
            public byte[] getBody() {
                return body;
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                String token = AwaasApp.getPreferenceManager() == null ? null : AwaasApp.getPreferenceManager().getAccessToken();
                if (token != null && !token.isEmpty())
                    headers.put("Authorization", "Bearer " + token);
                return headers;
            }
        };
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(TIMEOUT_MS, 0, 1f));
        getRequestQueue().add(request);
    }

    private static void onResponse(WebServiceCallBackHandler handler, String serviceName, String response, boolean needsResult) {
        if (!needsResult) {
            handler.onServiceCallSucceed(serviceName, response);
            return;
        }
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(response);
        } catch (JSONException e) {
            handler.onServiceCallFailed(serviceName, e);
            return;
        }
        if (!jsonObject.isNull("result"))
            handler.onServiceCallSucceed(serviceName, response);
        else if (jsonObject.has("message"))
            handler.onServiceStatusFailed(serviceName, response);
        else
            handler.onServiceCallFailed(serviceName, new JSONException("No result in response"));
    }

    /**
     * A refusal sent with an error status still carries "message"; it goes to onServiceStatusFailed.
     */
    private static void onError(WebServiceCallBackHandler handler, String serviceName, VolleyError error) {
        if (error.networkResponse != null && error.networkResponse.data != null) {
            String response = new String(error.networkResponse.data, StandardCharsets.UTF_8);
            try {
                if (new JSONObject(response).has("message")) {
                    handler.onServiceStatusFailed(serviceName, response);
                    return;
                }
            } catch (JSONException ignored) {
            }
        }
        handler.onServiceCallFailed(serviceName, error);
    }

    /**
     * Built by hand rather than with Volley.newRequestQueue, whose fallback to the removed Apache
     * HTTP client fails class verification on a plain JVM (Robolectric). Nothing is cached.
     */
    private static synchronized RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()));
            requestQueue.start();
        }
        return requestQueue;
    }
}
