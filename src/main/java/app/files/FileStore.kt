/*
 * Exposes filestore.FileStore under the app.files package.
 */
package app.files

typealias FileStore = filestore.FileStore
