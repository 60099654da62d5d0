// Stand-in for the media player's video-event dispatcher: it carries the player's component listener.
package app.analytics

import app.media.PlayerInfo

class FrameEventSource(val listener: PlayerInfo.ComponentListener)
