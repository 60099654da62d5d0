package l6

typealias z_2 = remoteconfig.FetchTrigger
