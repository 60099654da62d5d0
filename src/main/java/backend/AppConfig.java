/*
 * Holds the base URL that backend request paths are resolved against.
 */
package backend;

import java.net.URL;

public final class AppConfig {
    public final URL baseUrl;

    public AppConfig(URL baseUrl) {
        this.baseUrl = baseUrl;
    }
}
