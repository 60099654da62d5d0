package c8

typealias l_2 = (Any?) -> Any?
