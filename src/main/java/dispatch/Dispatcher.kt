package dispatch

import backend.Delay
import purchases.DispatchMode
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

/**
 * Runs SDK work on [executorService], at once or after a delay.
 */
open class Dispatcher(val executorService: ExecutorService) {

    open fun schedule(command: Runnable, delay: Delay) {
        val executor = executorService
        if (delay.millis > 0) {
            if (executor is ScheduledExecutorService) {
                executor.schedule(command, delay.millis, TimeUnit.MILLISECONDS)
            } else {
                timer.schedule({ executor.execute(command) }, delay.millis, TimeUnit.MILLISECONDS)
            }
        } else {
            executor.execute(command)
        }
    }

    open fun enqueue(command: Runnable, mode: DispatchMode) {
        when (mode) {
            DispatchMode.DEFAULT -> schedule(command, Delay.NONE)
        }
    }

    companion object {
        private val timer: ScheduledExecutorService by lazy {
            Executors.newSingleThreadScheduledExecutor { r -> Thread(r, "dispatcher-timer").apply { isDaemon = true } }
        }

        @JvmStatic
        fun enqueue(dispatcher: Dispatcher, command: Runnable) {
            dispatcher.schedule(command, Delay.NONE)
        }
    }
}
