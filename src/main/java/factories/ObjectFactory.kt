/*
 * Marks ValueProvider implementations as object factories and adds no members.
 */
package factories

import providers.ValueProvider

interface ObjectFactory : ValueProvider
