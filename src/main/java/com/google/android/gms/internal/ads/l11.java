package com.google.android.gms.internal.ads;

/**
 * Receives the outcome of an operation. {@code e(Object)} accepts the result, {@code s(Throwable)}
 * handles a failure.
 */
public interface l11 {
  /**
   * Takes the result as a plain Object, so each implementation must cast it to the type it
   * expects.
   */
  void e(Object result);

  /** Called when a failure is detected. */
  void s(Throwable throwable);
}
