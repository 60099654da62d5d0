package app.extract

// Keeps nothing that is written to it.
class DiscardingTrackSink : TrackSink
