// Stand-in for kotlinx-serialization's SerialDescriptor: a name and its element descriptors.
package app.schema

class SchemaDescriptor(val serialName: String, val elements: Array<SchemaDescriptor>)
