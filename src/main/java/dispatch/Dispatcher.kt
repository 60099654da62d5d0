package dispatch

import backend.Delay
import purchases.DispatchMode
import java.util.concurrent.ExecutorService

/**
 * Runs SDK work on [executorService].
 */
open class Dispatcher(val executorService: ExecutorService) {

    // Delay has only NONE, so every command runs at once.
    open fun schedule(command: Runnable, delay: Delay) {
        executorService.execute(command)
    }

    open fun enqueue(command: Runnable, mode: DispatchMode) {
        when (mode) {
            DispatchMode.DEFAULT -> schedule(command, Delay.NONE)
        }
    }

    companion object {
        @JvmStatic
        fun enqueue(dispatcher: Dispatcher, command: Runnable) {
            dispatcher.schedule(command, Delay.NONE)
        }
    }
}
