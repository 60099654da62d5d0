package app.hub

import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface

/** The app-side peer of a WebView reply proxy. */
class ReplyProxy(val boundary: JsReplyProxyBoundaryInterface)
