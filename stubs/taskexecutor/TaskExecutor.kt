// Stand-in for WorkManager's task executor type.
package taskexecutor

interface TaskExecutor
