package B7

typealias c_2 = storage.LineFileStore
