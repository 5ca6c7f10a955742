/*
 * Declares the typed binding for main_act, with the toolbar and the content frame as fields. The
 * inflate overloads without a component pass DataBindingUtil.getDefaultComponent(), and all of
 * them end in DataBindingUtil.inflate with R.layout.main_act. Both bind overloads cast the base
 * bind result for that layout. MainActBindingImpl fills the fields.
 */
package com.mk.sign.spotify.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mk.sign.spotify.R;

/**
 * Binding for R.layout.main_act: the toolbar and the frame that holds the main fragment.
 */
public abstract class MainActBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final Toolbar toolbar;

  protected MainActBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      FrameLayout contentFrame, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentFrame = contentFrame;
    this.toolbar = toolbar;
  }

  @NonNull
  public static MainActBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MainActBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable DataBindingComponent component) {
    // attachToRoot true adds the root to the given parent while inflating; false only takes layout
    // params from the parent.
    return DataBindingUtil.<MainActBinding>inflate(inflater, R.layout.main_act, root, attachToRoot, component);
  }

  @NonNull
  public static MainActBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MainActBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return DataBindingUtil.<MainActBinding>inflate(inflater, R.layout.main_act, null, false, component);
  }

  public static MainActBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static MainActBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // component may be null here; the one-argument overload passes the default component instead.
    return (MainActBinding)bind(component, view, R.layout.main_act);
  }
}
