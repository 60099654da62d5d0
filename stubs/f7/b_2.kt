// Stand-in for the Play billing library's product-details query builder and for Play Store billing (answers unpaid: no messages, no callbacks).
package f7

import o6.StoreBilling

class b_2 : StoreBilling {
    @JvmField var a: List<w2.n_2>? = null
    private var pluginInstanceData: N4.PluginInstanceData? = null

    constructor()

    constructor(pluginInstanceData: N4.PluginInstanceData) {
        this.pluginInstanceData = pluginInstanceData
    }

    fun H(productList: List<w2.n_2>) {
        a = productList.ifEmpty { null }
    }

    override fun showInAppMessages(activity: d7.d_2, inAppMessageTypes: List<*>, subscriptionStatusChange: () -> Unit) {}
}
