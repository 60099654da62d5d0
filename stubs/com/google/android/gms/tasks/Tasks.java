// Stand-in for Google Play services' Tasks helpers: ready tasks, executor-run tasks and blocking waits.
package com.google.android.gms.tasks;

import android.os.Looper;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

/**
 * Because these tasks are never canceled, await only returns the result or throws
 * ExecutionException with the failure, after blocking until the task completes.
 */
public final class Tasks {
    private Tasks() {
    }

    public static <TResult> Task<TResult> forResult(TResult result) {
        TaskCompletionSource<TResult> source = new TaskCompletionSource<>();
        source.setResult(result);
        return source.getTask();
    }

    public static <TResult> Task<TResult> call(Executor executor, Callable<TResult> callable) {
        TaskCompletionSource<TResult> source = new TaskCompletionSource<>();
        executor.execute(() -> {
            TResult value;
            try {
                value = callable.call();
            } catch (Exception e) {
                source.setException(e);
                return;
            }
            source.setResult(value);
        });
        return source.getTask();
    }

    public static <TResult> TResult await(Task<TResult> task) throws ExecutionException, InterruptedException {
        Looper main = Looper.getMainLooper();
        if (main != null && main == Looper.myLooper()) {
            throw new IllegalStateException("Must not be called on the main application thread");
        }
        task.await();
        if (task.isCanceled()) {
            throw new CancellationException("Task is already canceled");
        }
        if (!task.isSuccessful()) {
            throw new ExecutionException(task.getException());
        }
        return task.getResult();
    }
}
