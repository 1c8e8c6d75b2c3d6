package com.dorvirix.android.analytics;

public final class R {
  private R() {}
}
