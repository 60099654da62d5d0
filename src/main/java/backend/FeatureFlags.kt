/*
 * Builds the feature_flags endpoint path, URL-encoding the token and the store user id as query
 * values.
 */
package backend

import endpoints.Endpoint
import java.net.URLEncoder

class FeatureFlags(token: String, storeUserId: String) : Endpoint(
    "/feature_flags?token=" + URLEncoder.encode(token, "UTF-8") +
        "&store_user_id=" + URLEncoder.encode(storeUserId, "UTF-8")
)
