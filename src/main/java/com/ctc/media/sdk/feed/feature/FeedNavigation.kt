package com.ctc.media.sdk.feed.feature

/**
 * A set of method to navigate between different screens in the SDK.
 *
 * Some screen are navigated by SDK internally, but you should provide implementation of [FeedNavigation] to be able to navigate to these sections.
 */
public interface FeedNavigation {
    /**
     * Navigates to the Project screen.
     *
     * @param deepLink deep link to the project screen which should be opened.
     */
    public fun navigateToProjectScreen(deepLink: String) {
    }

    /**
     * Navigates to the Project screen with "Episodes" tab opened.
     * @param deepLink deep link to the project screen which should be opened, with "Episodes" tab.
     *
     * For this to work, project has to be added to favorites.
     */
    public fun navigateToProjectScreenWithEpisodes(deepLink: String) {
    }

    /**
     * Called when "Episodes" tab is opened, but project is not added to favorites.
     *
     * Developer must clean the back stack and make "main source" the current route.
     * The SDK will show a dialog and if user confirms adding to favorites, the Project will be added to favorites and
     * [navigateToProjectScreenWithEpisodes] will be invoked.
     * If user cancels, application should stay on the "main source" screen.
     */
    public fun navigateToUnavailableTrackDialog() { }

    /**
     * Called when internal system error occurs.
     *
     * Typically, application should show a dialog.
     * @param onRetryClick callback which will be invoked on click on "Retry" button in the error dialog.
     */
    public fun navigateToErrorDialog(onRetryClick: suspend () -> Unit) {
    }

    /**
     * Navigates to the app notification screen.
     */
    public fun navigateToAppNotification() {
    }
}
