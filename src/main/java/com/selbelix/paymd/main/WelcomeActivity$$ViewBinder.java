/*
 * Copies the three views of the welcome layout into WelcomeActivity's package-visible fields. bind
 * looks up each id in the source through the finder and casts it to the field's type, and unbind
 * clears the same three fields so the activity no longer holds the views.
 */
package com.selbelix.paymd.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selbelix.paymd.R;

public class WelcomeActivity$$ViewBinder<T extends WelcomeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required; the quoted field name only labels the error raised when the id is
    // absent.
    view = finder.findRequiredView(source, R.id.welcome_version_tv, "field 'versionTv'");
    target.versionTv = finder.castView(view, R.id.welcome_version_tv, "field 'versionTv'");
    view = finder.findRequiredView(source, R.id.welcome_iv, "field 'welcomeIv'");
    target.welcomeIv = finder.castView(view, R.id.welcome_iv, "field 'welcomeIv'");
    view = finder.findRequiredView(source, R.id.welcome_rl, "field 'welcomeRl'");
    target.welcomeRl = finder.castView(view, R.id.welcome_rl, "field 'welcomeRl'");
  }

  @Override public void unbind(T target) {
    target.versionTv = null;
    target.welcomeIv = null;
    target.welcomeRl = null;
  }
}
