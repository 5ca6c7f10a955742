/*
 * Declares the typed binding for settings_item_header, whose one exposed view is the
 * RobotoTextView title. The inflate overloads all reach DataBindingUtil.inflate with
 * R.layout.settings_item_header. They take the default component when none is passed, and the
 * shorter forms use a null, unattached parent. bind wraps an existing view.
 */
package com.mk.sign.spotify.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mk.sign.spotify.R;
import com.mk.sign.spotify.views.RobotoTextView;

/**
 * Binding for R.layout.settings_item_header, a section title.
 */
public abstract class SettingsItemHeaderBinding extends ViewDataBinding {
  /**
   * The root view is not exposed as a field; callers reach it through getRoot.
   */
  @NonNull
  public final RobotoTextView title;

  protected SettingsItemHeaderBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, RobotoTextView title) {
    // Stores title after the base constructor has recorded the root view and the local field
    // count.
    super(_bindingComponent, _root, _localFieldCount);
    this.title = title;
  }

  @NonNull
  public static SettingsItemHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SettingsItemHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.<SettingsItemHeaderBinding>inflate(inflater, R.layout.settings_item_header, root, attachToRoot, component);
  }

  @NonNull
  public static SettingsItemHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SettingsItemHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // With a null parent, the root's layout_ attributes are not applied until it is added to a
    // container.
    return DataBindingUtil.<SettingsItemHeaderBinding>inflate(inflater, R.layout.settings_item_header, null, false, component);
  }

  public static SettingsItemHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static SettingsItemHeaderBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    return (SettingsItemHeaderBinding)bind(component, view, R.layout.settings_item_header);
  }
}
