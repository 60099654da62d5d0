/*
 * Stores a context, a name, a ConsentHolder callback and an enabled flag; it adds no behaviour of
 * its own.
 */
package app.dbimpl

import android.content.Context
import app.consent.ConsentHolder
import app.db.DatabaseHelper

class DefaultDatabaseHelper(
    val context: Context,
    val name: String,
    val callback: ConsentHolder,
    val enabled: Boolean
) : DatabaseHelper
