/*
 * Lets backend code name purchases.CurrentLogHandler as LogUtils; FontDownloadTask logs through
 * it.
 */
package backend

typealias LogUtils = purchases.CurrentLogHandler
