/*
 * Holds typed references to the main_content_frag views, an included header binding and a
 * ContentViewModel slot, plus static factories that build an instance from the layout. Every
 * factory routes through DataBindingUtil or the base bind with R.layout.main_content_frag, so the
 * subclass registered for that layout performs the view lookup. Unlike the plain view fields,
 * header is itself a binding object for the included settings_item_header_desc layout, and the
 * constructor registers it as a child.
 */
package com.mk.sign.spotify.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.mk.sign.spotify.R;
import com.mk.sign.spotify.content.ContentViewModel;
import com.mk.sign.spotify.views.RobotoTextView;

public abstract class MainContentFragBinding extends ViewDataBinding {
  @NonNull
  public final CardView emptyCard;

  @NonNull
  public final RobotoTextView emptyText;

  @NonNull
  public final RobotoTextView emptyTitle;

  @NonNull
  public final RecyclerView entriesRecyclerView;

  /**
   * A child binding, not a view; the header's own views are reached through it.
   */
  @NonNull
  public final SettingsItemHeaderDescBinding header;

  @NonNull
  public final RobotoTextView startNow;

  /**
   * Null until setViewmodel stores one; getViewmodel returns it unchanged.
   */
  @Bindable
  protected ContentViewModel mViewmodel;

  protected MainContentFragBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      CardView emptyCard, RobotoTextView emptyText, RobotoTextView emptyTitle,
      RecyclerView entriesRecyclerView, SettingsItemHeaderDescBinding header,
      RobotoTextView startNow) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyCard = emptyCard;
    this.emptyText = emptyText;
    this.emptyTitle = emptyTitle;
    this.entriesRecyclerView = entriesRecyclerView;
    this.header = header;
    // Registers the header as contained in this binding, so the header's rebind requests are
    // driven through this parent instead of on their own.
    setContainedBinding(this.header);
    this.startNow = startNow;
  }

  public abstract void setViewmodel(@Nullable ContentViewModel viewmodel);

  @Nullable
  public ContentViewModel getViewmodel() {
    return mViewmodel;
  }

  @NonNull
  public static MainContentFragBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MainContentFragBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // This assumes DataBindingUtil builds the class generated for main_content_frag.
    return DataBindingUtil.<MainContentFragBinding>inflate(inflater, R.layout.main_content_frag, root, attachToRoot, component);
  }

  /**
   * Builds the tree with no parent and no attachment, using the default component.
   */
  @NonNull
  public static MainContentFragBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MainContentFragBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return DataBindingUtil.<MainContentFragBinding>inflate(inflater, R.layout.main_content_frag, null, false, component);
  }

  public static MainContentFragBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Casts the result of the base bind, which looks up the binding for main_content_frag on this
   * view.
   */
  public static MainContentFragBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (MainContentFragBinding)bind(component, view, R.layout.main_content_frag);
  }
}
