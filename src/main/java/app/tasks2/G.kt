package app.tasks2

typealias G = b6.G
