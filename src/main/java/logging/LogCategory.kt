package logging

typealias LogCategory = app.tasks2.E_2
