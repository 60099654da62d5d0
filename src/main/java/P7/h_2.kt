package P7

typealias h_2<A, B> = kotlin.Pair<A, B>
