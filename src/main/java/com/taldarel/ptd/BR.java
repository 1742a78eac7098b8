package com.taldarel.ptd;

/** The binding variables' ids, as the binding compiler would list them (hand-written: no binding compiler runs here). */
public class BR {
  public static final int _all = 0;

  /**
   * Only viewModel is used here: setVariable accepts it and returns false for any other id.
   */
  public static final int timerViewModel = 1;

  public static final int viewModel = 2;
}
