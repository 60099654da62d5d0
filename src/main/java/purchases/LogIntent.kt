package purchases

typealias LogIntent = app.tasks2.E_2
