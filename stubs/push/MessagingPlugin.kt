// Stand-in for the Flutter Firebase messaging plugin (type only).
package push

class MessagingPlugin
