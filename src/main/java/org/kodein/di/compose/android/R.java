package org.kodein.di.compose.android;

public final class R {
  private R() {
  }
}
