// Stand-in for the WebView plugin's WebViewClient proxy: its API holds the registrar (messenger, instances, codec).
package webview

import channels.MessageCodec

class ClientProxy(@JvmField val api: ClientProxy.Api) {
    class Api(@JvmField val registrar: Registrar)

    class Registrar(@JvmField val messenger: Any?, @JvmField val instanceManager: Any?, private val codec: MessageCodec) {
        fun getCodec(): MessageCodec = codec
    }
}
