/*
 * Gives typed access to the views of the settings_item_value_2 layout: a card with an icon, a
 * title, a subtitle, a value text and a divider. The static inflate overloads inflate that layout
 * through DataBindingUtil, and bind wraps a view tree already inflated from it. A concrete
 * subclass locates the views and passes them to the constructor, which sets the final fields once.
 * Overloads that take no DataBindingComponent pass DataBindingUtil's default component.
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
 * The class is abstract so that a subclass supplies the located views; callers use the public
 * fields rather than findViewById.
 */
public abstract class SettingsItemValue2Binding extends ViewDataBinding {
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final CardView root;

  @NonNull
  public final RobotoTextView subtitle;

  @NonNull
  public final RobotoTextView title;

  @NonNull
  public final RobotoTextView value;

  /**
   * _localFieldCount goes to ViewDataBinding as the number of observed fields; the views are
   * stored unchanged.
   */
  protected SettingsItemValue2Binding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, View divider, ImageView icon, CardView root, RobotoTextView subtitle,
      RobotoTextView title, RobotoTextView value) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.icon = icon;
    this.root = root;
    this.subtitle = subtitle;
    this.title = title;
    this.value = value;
  }

  @NonNull
  public static SettingsItemValue2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot true the card is added to root; with false, root only provides layout
   * parameters.
   */
  @NonNull
  public static SettingsItemValue2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.<SettingsItemValue2Binding>inflate(inflater, R.layout.settings_item_value_2, root, attachToRoot, component);
  }

  @NonNull
  public static SettingsItemValue2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with a null parent and attachToRoot false, giving a detached card with no parent
   * layout parameters.
   */
  @NonNull
  public static SettingsItemValue2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return DataBindingUtil.<SettingsItemValue2Binding>inflate(inflater, R.layout.settings_item_value_2, null, false, component);
  }

  public static SettingsItemValue2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The layout id tells data binding which binding to create for the view; the cast requires a
   * view tree from settings_item_value_2.
   */
  public static SettingsItemValue2Binding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    return (SettingsItemValue2Binding)bind(component, view, R.layout.settings_item_value_2);
  }
}
