package bridge

typealias UpstreamFlow = kotlinx.coroutines.flow.Flow<Any?>
