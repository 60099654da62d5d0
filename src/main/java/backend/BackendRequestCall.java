/*
 * Runs one backend request as a dispatcher task and reports through one of two callbacks. run
 * takes the base URL, HTTP client and headers from the helper's second, third and fourth fields.
 * It resolves the endpoint path against the base URL and passes the body on, and performRequest
 * sends a GET when the body is null and a POST otherwise.
 */
package backend;

import Q5.PurchasesError;
import Q5.PurchasesErrorCode;
import app.integration.PurchasesHelper;
import endpoints.Endpoint;
import http.HttpClient;
import java.net.URL;
import java.util.Map;
import kotlin.Triple;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import org.json.JSONObject;

/**
 * Sends one request to the helper's base URL with the helper's headers. Any HTTP answer goes to
 * onCompleted as (code, body, headers); an exception goes to onError as a network error.
 */
public final class BackendRequestCall implements AsyncCall {
    private final PurchasesHelper helper;
    private final Endpoint endpoint;
    private final Map<?, ?> body;
    private final Function1<Object, Object> onError;
    private final Function3<Object, Object, Object, Object> onCompleted;

    public BackendRequestCall(PurchasesHelper helper, Endpoint endpoint, Map<?, ?> body,
            Function1<Object, Object> onError, Function3<Object, Object, Object, Object> onCompleted) {
        this.helper = helper;
        this.endpoint = endpoint;
        this.body = body;
        this.onError = onError;
        this.onCompleted = onCompleted;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        Triple<Integer, JSONObject, Map<String, String>> response;
        try {
            // Resolution follows java.net.URL rules, so a path that starts with a slash, like
            // /feature_flags?token=x, replaces the base URL's whole path.
            URL url = new URL(((AppConfig) helper.second).baseUrl, endpoint.getPath());
            response = ((HttpClient) helper.third).performRequest(url, body, (Map<String, String>) helper.fourth);
        } catch (Exception e) {
            onError.invoke(new PurchasesError(PurchasesErrorCode.NetworkError, e.toString()));
            return;
        }
        // This call sits outside the try, so an exception thrown by onCompleted is not reported as
        // a network error.
        onCompleted.invoke(response.getFirst(), response.getSecond(), response.getThird());
    }
}
