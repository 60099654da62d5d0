// Stand-in for the Firebase Sessions settings cache over a DataStore.
package settings

import datastores.DataStoreHandle

class SettingsStore(val store: DataStoreHandle)
