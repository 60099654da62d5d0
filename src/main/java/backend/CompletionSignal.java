/*
 * Pairs a one-shot latch (count one) with a volatile completion flag that other threads can read.
 */
package backend;

import java.util.concurrent.CountDownLatch;

public final class CompletionSignal {
  public final CountDownLatch latch = new CountDownLatch(1);

  public volatile boolean completed = false;
}
