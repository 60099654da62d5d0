/*
 * Exposes the shared Logger object through a property that is read on each access.
 */
package logging

import app.tasks2.Logger

object PurchasesLog {
    val logger: Logger get() = Logger
}
