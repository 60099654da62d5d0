/*
 * Builds a DatabaseHelper from the fields of a HelperConfig.
 */
package app.db

import app.sqlconfig.HelperConfig

interface HelperFactory {
    fun getInitializer(args: HelperConfig): DatabaseHelper
}
