// Stand-in for the AndroidX DataStore preferences factory.
package prefs

import datastores.DataStoreHandle
import holders.Holder
import sessions.SessionFileProducer

object StoreFactory {
    @JvmStatic
    fun create(corruptionHandler: Holder, produceFile: SessionFileProducer): DataStoreHandle =
        DataStoreHandle(corruptionHandler, produceFile)
}
