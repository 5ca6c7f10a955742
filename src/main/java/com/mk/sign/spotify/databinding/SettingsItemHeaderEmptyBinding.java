/*
 * Holds the single ConstraintLayout of settings_item_header_empty and provides static factories
 * that inflate that layout or wrap a view already made from it. All inflate overloads reach
 * DataBindingUtil.inflate with R.layout.settings_item_header_empty, differing only in parent,
 * attach flag and component. Both bind overloads reach ViewDataBinding.bind with the same layout
 * id and cast the result.
 */
package com.mk.sign.spotify.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mk.sign.spotify.R;

/**
 * Binding for R.layout.settings_item_header_empty, an empty spacer header.
 */
public abstract class SettingsItemHeaderEmptyBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout root;

  /**
   * root is passed apart from _root so the field keeps its ConstraintLayout type.
   */
  protected SettingsItemHeaderEmptyBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout root) {
    super(_bindingComponent, _root, _localFieldCount);
    this.root = root;
  }

  @NonNull
  public static SettingsItemHeaderEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component; with attachToRoot true the new view is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SettingsItemHeaderEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // The only inflate overload here that takes a parent, so the layout id for that path lives in
    // one place.
    return DataBindingUtil.<SettingsItemHeaderEmptyBinding>inflate(inflater, R.layout.settings_item_header_empty, root, attachToRoot, component);
  }

  @NonNull
  public static SettingsItemHeaderEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the parentless overload below with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SettingsItemHeaderEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // With a null parent and no attach, the caller must add the returned root to a container
    // itself.
    return DataBindingUtil.<SettingsItemHeaderEmptyBinding>inflate(inflater, R.layout.settings_item_header_empty, null, false, component);
  }

  public static SettingsItemHeaderEmptyBinding bind(@NonNull View view) {
    // Uses the default component to wrap an existing view.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static SettingsItemHeaderEmptyBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // The cast assumes the view was inflated from settings_item_header_empty.
    return (SettingsItemHeaderEmptyBinding)bind(component, view, R.layout.settings_item_header_empty);
  }
}
