// Stand-in for kotlinx-serialization's descriptor hashing helper.
package app.schemaops

import app.schema.SchemaDescriptor

object DescriptorOps {
    fun combine(descriptor: SchemaDescriptor, elements: Array<SchemaDescriptor>): Int =
        31 * descriptor.serialName.hashCode() + elements.map { it.serialName }.hashCode()
}
