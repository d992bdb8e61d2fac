package ru.lorveren.player_sdk;

public final class R {
  private R() {
  }
}
