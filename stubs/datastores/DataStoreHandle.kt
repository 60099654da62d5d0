// Stand-in for an AndroidX DataStore: its file is produced on first use.
package datastores

import holders.Holder
import java.io.File

class DataStoreHandle(corruptionHandler: Holder, produceFile: () -> File) {
    val file: File by lazy(produceFile)
}
