// Stand-in for the remote-config defaults cache: a JSON file written on its own executor.
package config

import java.io.File
import java.util.concurrent.Executor

class ConfigStore(@JvmField val executor: Executor, @JvmField val file: File)
