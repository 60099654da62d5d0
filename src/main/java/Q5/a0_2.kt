package Q5

typealias a0_2 = logging.LogLevel
