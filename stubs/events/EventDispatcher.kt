// Stand-in for a Flutter plugin's event dispatcher: the method channel events go out on.
package events

import io.flutter.plugin.common.MethodChannel

class EventDispatcher(@JvmField var channel: MethodChannel?)
