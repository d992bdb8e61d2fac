/*
 * Gives typed access to eight child views of the ad overlay layout: four text views, three image
 * views and a progress bar, each held in a final field. inflate adds the layout's views straight
 * into a caller-supplied parent and then calls bind on that same parent. bind finds each child by
 * resource id and either builds the binding or throws, naming the first id it could not find.
 */
package ru.lorveren.ctc_android_adsdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.lorveren.ctc_android_adsdk.R;

public final class VastOverlayBinding implements ViewBinding {
  /**
   * Holds the parent passed to inflate when the binding is built that way, so getRoot returns the
   * caller's container rather than a view created here.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView adTitle;

  @NonNull
  public final ImageView closeAd;

  @NonNull
  public final TextView countdownText;

  @NonNull
  public final ImageView kebabMenu;

  @NonNull
  public final TextView openAd;

  @NonNull
  public final ImageView playButton;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView skipAd;

  private VastOverlayBinding(@NonNull View rootView, @NonNull TextView adTitle,
      @NonNull ImageView closeAd, @NonNull TextView countdownText, @NonNull ImageView kebabMenu,
      @NonNull TextView openAd, @NonNull ImageView playButton, @NonNull ProgressBar progressBar,
      @NonNull TextView skipAd) {
    this.rootView = rootView;
    this.adTitle = adTitle;
    this.closeAd = closeAd;
    this.countdownText = countdownText;
    this.kebabMenu = kebabMenu;
    this.openAd = openAd;
    this.playButton = playButton;
    this.progressBar = progressBar;
    this.skipAd = skipAd;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static VastOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not enforced at runtime, so this check gives a named exception before a null
    // root reaches the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Because the root is non-null, this overload attaches the inflated views to parent, which is
    // why bind then searches parent itself.
    inflater.inflate(R.layout.vast_overlay, parent);
    return bind(parent);
  }

  @NonNull
  public static VastOverlayBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a failed lookup breaks out of this labeled block with id still
    // holding the missing one; lookups run in a fixed order, so only the first missing view is
    // reported.
    missingId: {
      id = R.id.adTitle;
      // The generic result is cast to TextView on assignment, so a view with this id but another
      // class throws ClassCastException instead of reaching the null check.
      TextView adTitle = ViewBindings.findChildViewById(rootView, id);
      if (adTitle == null) {
        break missingId;
      }

      id = R.id.closeAd;
      ImageView closeAd = ViewBindings.findChildViewById(rootView, id);
      if (closeAd == null) {
        break missingId;
      }

      id = R.id.countdownText;
      TextView countdownText = ViewBindings.findChildViewById(rootView, id);
      if (countdownText == null) {
        break missingId;
      }

      id = R.id.kebabMenu;
      ImageView kebabMenu = ViewBindings.findChildViewById(rootView, id);
      if (kebabMenu == null) {
        break missingId;
      }

      id = R.id.openAd;
      TextView openAd = ViewBindings.findChildViewById(rootView, id);
      if (openAd == null) {
        break missingId;
      }

      id = R.id.playButton;
      ImageView playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.skipAd;
      TextView skipAd = ViewBindings.findChildViewById(rootView, id);
      if (skipAd == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned non-null views.
      return new VastOverlayBinding(rootView, adTitle, closeAd, countdownText, kebabMenu, openAd,
          playButton, progressBar, skipAd);
    }
    // Turns the failing int id into its resource name, so a missing closeAd makes the message end
    // with that id's name rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
