/*
 * Builds one line of consent text with two tappable links and shows it in a Text. Four string
 * resources are joined in a fixed order into one annotated string: plain lead-in, the
 * user-agreement link, a plain joining word, then the privacy-policy link. Each link carries a URL
 * and a listener that passes a settings string resource id and that URL to the caller through
 * onLinkClick, so opening the page is left to the caller.
 */
package com.ctc.media.stories_android.features.registration.composables

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.LinkInteractionListener
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withLink
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview

import com.ctc.media.stories_android.R
import com.ctc.media.stories_android.ui.theme.StoriesAndroidTheme
import com.ctc.media.stories_android.ui.theme.StoriesTheme

@Composable
fun UserTermsComponent(
    modifier: Modifier = Modifier,
    onLinkClick: (stringRes: Int, url: String) -> Unit
) {
    val acceptTermsText = stringResource(R.string.accept_terms_text)
    val userAgreementText = stringResource(R.string.user_agreements_text)
    val andText = stringResource(R.string.and_literal)
    val privacyPolicyText = stringResource(R.string.privacy_policy_text)

    // These ids, not the ids of the visible link words, are what onLinkClick receives, so the
    // caller gets the settings entries for each document.
    val userAgreementRes = R.string.settings_user_agreement
    val privacyRes = R.string.settings_privacy_policy

    // No separators are appended between the pieces, so any spaces must already be inside the
    // string resources.
    val annotatedString = buildAnnotatedString {
        withStyle(StoriesTheme.typography.t1.toSpanStyle() + SpanStyle(color = StoriesTheme.colors.textPrimary)) {
            append(acceptTermsText)
        }

        // The link style repeats the plain text's typography and color and only adds an underline,
        // so a link differs from the text around it by that line alone.
        withLink(
            link = LinkAnnotation.Url(
                url = "https://app.example/useragreement",
                styles = TextLinkStyles(
                    style = StoriesTheme.typography.t1.toSpanStyle() + SpanStyle(
                        color = StoriesTheme.colors.textPrimary,
                        textDecoration = TextDecoration.Underline
                    )
                ),
                linkInteractionListener = remember(onLinkClick, userAgreementRes) {
                    LinkInteractionListener {
                        (it as? LinkAnnotation.Url)?.let { link ->
                            onLinkClick(userAgreementRes, link.url)
                        }
                    }
                }
            )
        ) {
            append(userAgreementText)
        }

        withStyle(StoriesTheme.typography.t1.toSpanStyle() + SpanStyle(color = StoriesTheme.colors.textPrimary)) {
            append(andText)
        }

        withLink(
            link = LinkAnnotation.Url(
                url = "https://app.example/confidentiality",
                styles = TextLinkStyles(
                    style = StoriesTheme.typography.t1.toSpanStyle() + SpanStyle(
                        color = StoriesTheme.colors.textPrimary,
                        textDecoration = TextDecoration.Underline
                    )
                ),
                linkInteractionListener = remember(onLinkClick, privacyRes) {
                    LinkInteractionListener {
                        (it as? LinkAnnotation.Url)?.let { link ->
                            onLinkClick(privacyRes, link.url)
                        }
                    }
                }
            )
        ) {
            append(privacyPolicyText)
        }
    }

    Text(
        text = annotatedString,
        modifier = modifier
    )
}

@Preview
@Composable
private fun UserTermsComponentPreview() {
    StoriesAndroidTheme {
        UserTermsComponent(onLinkClick = {_,_ ->})
    }
}
