package app.integration

import android.content.Context
import taskexecutor.TaskExecutor

/** Tracks the charging state of the device. */
class ChargingTracker(@JvmField val context: Context, @JvmField val taskExecutor: TaskExecutor)

/** Tracks whether the battery level is low. */
class BatteryLevelTracker(@JvmField val context: Context, @JvmField val taskExecutor: TaskExecutor)

/** Tracks network connectivity. */
class ConnectivityTracker(@JvmField val context: Context, @JvmField val taskExecutor: TaskExecutor)

/** Tracks whether storage is low. */
class StorageTracker(@JvmField val context: Context, @JvmField val taskExecutor: TaskExecutor)
