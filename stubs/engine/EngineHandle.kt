// Stand-in for a running Flutter engine handle; its presence switches engine logging on.
package engine

class EngineHandle
