/*
 * Probes one backend host over HTTP and reports whether its response status falls in the 2xx
 * range, logging each outcome at verbose level. A check opens a connection, reads the status and
 * disconnects afterwards whenever a connection was opened. Any IOException is reported as
 * unhealthy rather than passed to the caller.
 */
package backend;

import app.config.RemoteConfigHelper;
import app.hub.MultiHandler;
import logging.LogHandler;
import logging.LogLevel;
import logstate.CurrentLogHandler;
import logstate.CurrentLogLevel;
import ranges.IntBounds;
import ranges.IntSpan;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.LinkedHashMap;

/**
 * Checks whether backend hosts answer with a 2xx status.
 */
public final class BackendHealthChecker {

  /**
   * checkHealth reads only the first and last bounds of this span, so the step plays no part in
   * the check.
   */
  public static final IntSpan HEALTHY_CODES = new IntSpan(200, 299, 1);

  public final RemoteConfigHelper connector;
  public final Object lock;
  public final LinkedHashMap resultsByHost;
  public final LinkedHashMap timestampsByHost;

  public BackendHealthChecker() {
    connector = new RemoteConfigHelper(21);
    lock = new Object();
    resultsByHost = new LinkedHashMap<>();
    timestampsByHost = new LinkedHashMap<>();
  }

  public final boolean checkHealth(String host) {
    // Starts as null so the finally block disconnects only a connection that was actually opened;
    // if opening throws, there is nothing to close.
    MultiHandler connection = null;
    try {
      connection = connector.openConnection2(5000, 5000, host);

      // getResponseCode performs the request, so connection or read failures surface here as
      // IOException and land in the catch.
      int responseCode = ((HttpURLConnection) connection.delegate).getResponseCode();
      IntBounds healthyCodes = HEALTHY_CODES;
      // Both bounds are inclusive.
      boolean isHealthy = responseCode <= healthyCodes.last && healthyCodes.first <= responseCode;

      LogLevel level = LogLevel.VERBOSE;
      LogHandler handler = CurrentLogHandler.handler;
      // The message is built and logged only when the current level is at or below VERBOSE in the
      // enum order.
      if (CurrentLogLevel.level.compareTo(level) <= 0) {
        handler.log("[Purchases] - " + level.name(),
            "Health check for " + host + " returned " + responseCode + " (healthy=" + isHealthy + ")");
      }

      return isHealthy;
    } catch (IOException e) {
      LogLevel level = LogLevel.VERBOSE;
      LogHandler handler = CurrentLogHandler.handler;
      if (CurrentLogLevel.level.compareTo(level) <= 0) {
        handler.log("[Purchases] - " + level.name(), "Health check for " + host + " failed to connect: " + e);
      }

      return false;
    } finally {
      if (connection != null) {
        connection.disconnect();
      }
    }
  }
}
