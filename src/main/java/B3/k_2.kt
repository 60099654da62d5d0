package B3

typealias k_2 = billing.SyncCoordinator
