/*
 * Declares the typed binding for one entries_item row: reorder handle, cover image, primary and
 * secondary texts, hidden indicator and overflow button. The layout has no variables, so the class
 * holds only these view fields and the inflate and bind entry points. Each inflate overload ends
 * in DataBindingUtil.inflate with R.layout.entries_item, and those without a component use the
 * default component.
 */
package com.mk.sign.spotify.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mk.sign.spotify.R;
import com.mk.sign.spotify.views.RobotoTextView;

/**
 * Binding for R.layout.entries_item, one row of the entries list.
 */
public abstract class EntriesItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView indicatorHidden;

  @NonNull
  public final ImageView more;

  @NonNull
  public final RobotoTextView primary;

  @NonNull
  public final ImageView reorder;

  @NonNull
  public final RobotoTextView secondary;

  protected EntriesItemBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ImageView image, ImageView indicatorHidden, ImageView more,
      RobotoTextView primary, ImageView reorder, RobotoTextView secondary) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
    this.indicatorHidden = indicatorHidden;
    this.more = more;
    this.primary = primary;
    this.reorder = reorder;
    this.secondary = secondary;
  }

  @NonNull
  public static EntriesItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing a parent with attachToRoot false gives the row layout params from that parent while
    // leaving the attaching to the caller, which is how a list adapter needs a row.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static EntriesItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.<EntriesItemBinding>inflate(inflater, R.layout.entries_item, root, attachToRoot, component);
  }

  @NonNull
  public static EntriesItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static EntriesItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Without a parent, the root's layout_ attributes from the XML are not applied until the
    // caller adds the row to a container.
    return DataBindingUtil.<EntriesItemBinding>inflate(inflater, R.layout.entries_item, null, false, component);
  }

  public static EntriesItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static EntriesItemBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    return (EntriesItemBinding)bind(component, view, R.layout.entries_item);
  }
}
