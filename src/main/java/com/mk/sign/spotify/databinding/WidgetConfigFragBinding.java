/*
 * Gives typed access to the seventeen views of the widget_config_frag layout and to the
 * WidgetConfigViewModel variable. Static factories produce a binding for that layout, either by
 * inflating it through DataBindingUtil.inflate with R.layout.widget_config_frag or by wrapping a
 * view already made from it through ViewDataBinding.bind. The view model is held in the protected
 * mViewmodel field; the subclass writes it through the abstract setViewmodel, and getViewmodel
 * reads it back. Callers set the view model after creating the binding, since the factories take
 * none.
 */
package com.mk.sign.spotify.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mk.sign.spotify.R;
import com.mk.sign.spotify.views.CustomSwitch;
import com.mk.sign.spotify.views.RobotoTextView;
import com.mk.sign.spotify.widget_config.WidgetConfigViewModel;

/**
 * Binding for R.layout.widget_config_frag, the widget options screen.
 */
public abstract class WidgetConfigFragBinding extends ViewDataBinding {
  /**
   * The view fields below are final and set once in the constructor, so they stay bound to the
   * views of the inflated tree for the binding's whole life.
   */
  @NonNull
  public final CardView cardSort;

  @NonNull
  public final CardView cardTitle;

  @NonNull
  public final LinearLayout category;

  @NonNull
  public final RobotoTextView categoryValue;

  @NonNull
  public final CustomSwitch controlBar;

  @NonNull
  public final LinearLayout displayContainer;

  @NonNull
  public final CustomSwitch displayName;

  @NonNull
  public final CustomSwitch displaySortOption;

  @NonNull
  public final RobotoTextView entriesByCategoryOption;

  @NonNull
  public final CardView entriesByCategoryOptionCard;

  @NonNull
  public final LinearLayout name;

  @NonNull
  public final RobotoTextView nameValue;

  @NonNull
  public final LinearLayout specific;

  @NonNull
  public final RobotoTextView specificEntriesOption;

  @NonNull
  public final CardView specificEntriesOptionCard;

  @NonNull
  public final RobotoTextView specificValue;

  @NonNull
  public final LinearLayout viewContainer;

  /**
   * Written only through setViewmodel in a subclass; it holds null until the first call.
   */
  @Bindable
  protected WidgetConfigViewModel mViewmodel;

  /**
   * The seventeen views come in alphabetical order of their field names, from cardSort to
   * viewContainer, not in layout order; a subclass must pass its slots in exactly this order.
   */
  protected WidgetConfigFragBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, CardView cardSort, CardView cardTitle, LinearLayout category,
      RobotoTextView categoryValue, CustomSwitch controlBar, LinearLayout displayContainer,
      CustomSwitch displayName, CustomSwitch displaySortOption,
      RobotoTextView entriesByCategoryOption, CardView entriesByCategoryOptionCard,
      LinearLayout name, RobotoTextView nameValue, LinearLayout specific,
      RobotoTextView specificEntriesOption, CardView specificEntriesOptionCard,
      RobotoTextView specificValue, LinearLayout viewContainer) {
    // _localFieldCount is the number of observed fields, passed to ViewDataBinding as is.
    super(_bindingComponent, _root, _localFieldCount);
    this.cardSort = cardSort;
    this.cardTitle = cardTitle;
    this.category = category;
    this.categoryValue = categoryValue;
    this.controlBar = controlBar;
    this.displayContainer = displayContainer;
    this.displayName = displayName;
    this.displaySortOption = displaySortOption;
    this.entriesByCategoryOption = entriesByCategoryOption;
    this.entriesByCategoryOptionCard = entriesByCategoryOptionCard;
    this.name = name;
    this.nameValue = nameValue;
    this.specific = specific;
    this.specificEntriesOption = specificEntriesOption;
    this.specificEntriesOptionCard = specificEntriesOptionCard;
    this.specificValue = specificValue;
    this.viewContainer = viewContainer;
  }

  /**
   * Left to the subclass, which decides whether setting the model marks the binding dirty.
   */
  public abstract void setViewmodel(@Nullable WidgetConfigViewModel viewmodel);

  /**
   * Returns the last value given to setViewmodel, or null if none was given.
   */
  @Nullable
  public WidgetConfigViewModel getViewmodel() {
    return mViewmodel;
  }

  @NonNull
  public static WidgetConfigFragBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component; with attachToRoot true the tree is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static WidgetConfigFragBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // The parented path; the layout id appears here and in the parentless overload only.
    return DataBindingUtil.<WidgetConfigFragBinding>inflate(inflater, R.layout.widget_config_frag, root, attachToRoot, component);
  }

  @NonNull
  public static WidgetConfigFragBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the parentless overload below with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static WidgetConfigFragBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent and no attach, so the caller must place the returned root, for
    // example as a fragment's view.
    return DataBindingUtil.<WidgetConfigFragBinding>inflate(inflater, R.layout.widget_config_frag, null, false, component);
  }

  public static WidgetConfigFragBinding bind(@NonNull View view) {
    // Wraps a view inflated elsewhere from this layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static WidgetConfigFragBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // The cast assumes the view was inflated from widget_config_frag.
    return (WidgetConfigFragBinding)bind(component, view, R.layout.widget_config_frag);
  }
}
