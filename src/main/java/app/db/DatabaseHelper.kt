/*
 * A marker interface for the helpers that HelperFactory returns.
 */
package app.db

interface DatabaseHelper
