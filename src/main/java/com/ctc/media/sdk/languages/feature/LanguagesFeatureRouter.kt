/*
 * Defines the hook that closes the languages screen, with a DEFAULT that does nothing.
 */
package com.ctc.media.sdk.languages.feature

public interface LanguagesFeatureRouter {
  public fun closeLanguagesScreen()

  public companion object {
    public val DEFAULT: LanguagesFeatureRouter = object : LanguagesFeatureRouter {
      override fun closeLanguagesScreen() {}
    }
  }
}
