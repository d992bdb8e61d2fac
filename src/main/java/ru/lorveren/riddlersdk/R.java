package ru.lorveren.riddlersdk;

public final class R {
  private R() {
  }
}
