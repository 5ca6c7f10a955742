/*
 * Holds the single viewCenter view of widget_sort and provides static factories to inflate that
 * layout or wrap a view already made from it. Every inflate overload reaches
 * DataBindingUtil.inflate with R.layout.widget_sort, differing only in parent, attach flag and
 * component. Both bind overloads reach ViewDataBinding.bind and cast the result.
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
 * Binding for R.layout.widget_sort: the centre view the sort popup is anchored to.
 */
public abstract class WidgetSortBinding extends ViewDataBinding {
  @NonNull
  public final View viewCenter;

  /**
   * viewCenter is typed as a plain View, so callers get no widget-specific methods through this
   * field.
   */
  protected WidgetSortBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, View viewCenter) {
    super(_bindingComponent, _root, _localFieldCount);
    this.viewCenter = viewCenter;
  }

  @NonNull
  public static WidgetSortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component; with attachToRoot true the view is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static WidgetSortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // The parented path; the layout id appears here and in the parentless overload only.
    return DataBindingUtil.<WidgetSortBinding>inflate(inflater, R.layout.widget_sort, root, attachToRoot, component);
  }

  @NonNull
  public static WidgetSortBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the parentless overload below with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static WidgetSortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // With no parent and no attach, the caller must place the returned root itself.
    return DataBindingUtil.<WidgetSortBinding>inflate(inflater, R.layout.widget_sort, null, false, component);
  }

  public static WidgetSortBinding bind(@NonNull View view) {
    // Wraps a view inflated elsewhere from this layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static WidgetSortBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // The cast assumes the view came from widget_sort.
    return (WidgetSortBinding)bind(component, view, R.layout.widget_sort);
  }
}
