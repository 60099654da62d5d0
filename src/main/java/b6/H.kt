package b6

typealias H = app.tasks2.H
