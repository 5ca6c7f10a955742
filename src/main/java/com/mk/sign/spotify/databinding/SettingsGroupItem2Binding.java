/*
 * Declares the typed binding for settings_group_item_2. It exposes a CardView root, an ImageView
 * icon and two RobotoTextViews for title and subtitle as final public fields, each set once by the
 * constructor. Each inflate overload funnels into DataBindingUtil.inflate with
 * R.layout.settings_group_item_2. The overloads supply the default component when none is given,
 * and the short forms use a null, unattached parent. bind attaches a binding to a view that is
 * already inflated.
 */
package com.mk.sign.spotify.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mk.sign.spotify.R;
import com.mk.sign.spotify.views.RobotoTextView;

/**
 * Binding for R.layout.settings_group_item_2, a clickable row with an icon, title and subtitle.
 */
public abstract class SettingsGroupItem2Binding extends ViewDataBinding {
  @NonNull
  public final ImageView icon;

  /**
   * The same view getRoot returns, typed here as a CardView.
   */
  @NonNull
  public final CardView root;

  @NonNull
  public final RobotoTextView subtitle;

  @NonNull
  public final RobotoTextView title;

  protected SettingsGroupItem2Binding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ImageView icon, CardView root, RobotoTextView subtitle,
      RobotoTextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.root = root;
    this.subtitle = subtitle;
    this.title = title;
  }

  @NonNull
  public static SettingsGroupItem2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates into the given parent; when attachToRoot is false the parent only supplies layout
    // params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SettingsGroupItem2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.<SettingsGroupItem2Binding>inflate(inflater, R.layout.settings_group_item_2, root, attachToRoot, component);
  }

  @NonNull
  public static SettingsGroupItem2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SettingsGroupItem2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return DataBindingUtil.<SettingsGroupItem2Binding>inflate(inflater, R.layout.settings_group_item_2, null, false, component);
  }

  public static SettingsGroupItem2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static SettingsGroupItem2Binding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Casts the result of ViewDataBinding.bind, which finds or creates the binding for this view
    // and layout id.
    return (SettingsGroupItem2Binding)bind(component, view, R.layout.settings_group_item_2);
  }
}
