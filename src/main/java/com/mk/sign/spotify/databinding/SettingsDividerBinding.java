/*
 * Declares the typed binding for settings_divider, a layout with no view ids or variables. The
 * class therefore has no fields and only forwards its constructor arguments to ViewDataBinding.
 * The inflate and bind overloads go through DataBindingUtil for R.layout.settings_divider, and
 * those without a component use DataBindingUtil.getDefaultComponent().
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

/**
 * Binding for R.layout.settings_divider, a single divider view.
 */
public abstract class SettingsDividerBinding extends ViewDataBinding {
  /**
   * The constructor is protected, so instances come from a subclass, reached through the inflate
   * and bind methods.
   */
  protected SettingsDividerBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static SettingsDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SettingsDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.<SettingsDividerBinding>inflate(inflater, R.layout.settings_divider, root, attachToRoot, component);
  }

  @NonNull
  public static SettingsDividerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SettingsDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Passes no parent and no attaching, so the caller adds the divider to a container itself.
    return DataBindingUtil.<SettingsDividerBinding>inflate(inflater, R.layout.settings_divider, null, false, component);
  }

  public static SettingsDividerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static SettingsDividerBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    return (SettingsDividerBinding)bind(component, view, R.layout.settings_divider);
  }
}
