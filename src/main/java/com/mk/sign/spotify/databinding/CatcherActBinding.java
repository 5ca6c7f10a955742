/*
 * Declares the typed binding for the catcher_act layout, with the toolbar and content frame as
 * fields. Every inflate overload ends in DataBindingUtil.inflate with R.layout.catcher_act. Both
 * bind overloads cast the base bind result for that layout. The overloads that take no component
 * pass DataBindingUtil.getDefaultComponent(), and CatcherActBindingImpl fills the fields from the
 * mapped views.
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
 * Binding for R.layout.catcher_act: the toolbar and the frame that holds the catcher fragment.
 */
public abstract class CatcherActBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final Toolbar toolbar;

  /**
   * _localFieldCount goes to the base as the number of observed fields; CatcherActBindingImpl
   * passes 0, since the layout observes nothing.
   */
  protected CatcherActBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, FrameLayout contentFrame, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentFrame = contentFrame;
    this.toolbar = toolbar;
  }

  @NonNull
  public static CatcherActBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CatcherActBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.<CatcherActBinding>inflate(inflater, R.layout.catcher_act, root, attachToRoot, component);
  }

  @NonNull
  public static CatcherActBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CatcherActBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Passes a null parent and false for attaching, so the root gets no layout params from a
    // container and the caller must add it somewhere itself.
    return DataBindingUtil.<CatcherActBinding>inflate(inflater, R.layout.catcher_act, null, false, component);
  }

  public static CatcherActBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static CatcherActBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    return (CatcherActBinding)bind(component, view, R.layout.catcher_act);
  }
}
