// Stand-in for the mobile ads library's background executor; runs each task on the calling thread.
package com.google.android.gms.internal.ads;

import java.util.concurrent.Executor;

public class zzgbp implements Executor {
  @Override
  public void execute(Runnable task) {
    task.run();
  }
}
