/*
 * Turns an inflated layout's root view into the matching binding class, and answers lookups
 * between layout tags, layout resource ids and binding variable names. A layout resource id is
 * first mapped to a small local code, and a switch on that code checks the root view's tag before
 * building the binding. All tables are static and filled when their class is first loaded, so
 * instances hold no state of their own. Supporting a new layout means adding it in three places:
 * the id table, the switch and the tag table.
 */
package com.mk.sign.spotify;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mk.sign.spotify.databinding.CatcherActBindingImpl;
import com.mk.sign.spotify.databinding.CatcherFragBindingImpl;
import com.mk.sign.spotify.databinding.EntriesItemBindingImpl;
import com.mk.sign.spotify.databinding.MainActBindingImpl;
import com.mk.sign.spotify.databinding.MainAddFragBindingImpl;
import com.mk.sign.spotify.databinding.MainContentFragBindingImpl;
import com.mk.sign.spotify.databinding.MainFragBindingImpl;
import com.mk.sign.spotify.databinding.SettingsActBindingImpl;
import com.mk.sign.spotify.databinding.SettingsDividerBindingImpl;
import com.mk.sign.spotify.databinding.SettingsFragBindingImpl;
import com.mk.sign.spotify.databinding.SettingsGroupItem2BindingImpl;
import com.mk.sign.spotify.databinding.SettingsGroupItemBindingImpl;
import com.mk.sign.spotify.databinding.SettingsItemColor2BindingImpl;
import com.mk.sign.spotify.databinding.SettingsItemColorBindingImpl;
import com.mk.sign.spotify.databinding.SettingsItemHeaderBindingImpl;
import com.mk.sign.spotify.databinding.SettingsItemHeaderDescBindingImpl;
import com.mk.sign.spotify.databinding.SettingsItemHeaderEmptyBindingImpl;
import com.mk.sign.spotify.databinding.SettingsItemSwitch2BindingImpl;
import com.mk.sign.spotify.databinding.SettingsItemSwitchBindingImpl;
import com.mk.sign.spotify.databinding.SettingsItemValue2BindingImpl;
import com.mk.sign.spotify.databinding.SettingsItemValueBindingImpl;
import com.mk.sign.spotify.databinding.SettingsProfileItemBindingImpl;
import com.mk.sign.spotify.databinding.WidgetConfigActBindingImpl;
import com.mk.sign.spotify.databinding.WidgetConfigFragBindingImpl;
import com.mk.sign.spotify.databinding.WidgetSortBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Its methods are called with a layout resource id or a tag; unknown ones give null or 0 rather
 * than an exception.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes run from 1 to 25 with none at 0, because 0 is what SparseIntArray.get returns for
   * a missing key; a code of 0 would make its layout look unknown to getDataBinder.
   */
  private static final int LAYOUT_CATCHERACT = 1;
  
  private static final int LAYOUT_CATCHERFRAG = 2;
  
  private static final int LAYOUT_ENTRIESITEM = 3;
  
  private static final int LAYOUT_MAINACT = 4;
  
  private static final int LAYOUT_MAINADDFRAG = 5;
  
  private static final int LAYOUT_MAINCONTENTFRAG = 6;
  
  private static final int LAYOUT_MAINFRAG = 7;
  
  private static final int LAYOUT_SETTINGSACT = 8;
  
  private static final int LAYOUT_SETTINGSDIVIDER = 9;
  
  private static final int LAYOUT_SETTINGSFRAG = 10;
  
  private static final int LAYOUT_SETTINGSGROUPITEM = 11;
  
  private static final int LAYOUT_SETTINGSGROUPITEM2 = 12;
  
  private static final int LAYOUT_SETTINGSITEMCOLOR = 13;
  
  private static final int LAYOUT_SETTINGSITEMCOLOR2 = 14;
  
  private static final int LAYOUT_SETTINGSITEMHEADER = 15;
  
  private static final int LAYOUT_SETTINGSITEMHEADERDESC = 16;
  
  private static final int LAYOUT_SETTINGSITEMHEADEREMPTY = 17;
  
  private static final int LAYOUT_SETTINGSITEMSWITCH = 18;
  
  private static final int LAYOUT_SETTINGSITEMSWITCH2 = 19;
  
  private static final int LAYOUT_SETTINGSITEMVALUE = 20;
  
  private static final int LAYOUT_SETTINGSITEMVALUE2 = 21;
  
  private static final int LAYOUT_SETTINGSPROFILEITEM = 22;
  
  private static final int LAYOUT_WIDGETCONFIGACT = 23;
  
  private static final int LAYOUT_WIDGETCONFIGFRAG = 24;
  
  private static final int LAYOUT_WIDGETSORT = 25;
  
  /**
   * Maps R.layout resource ids to the local codes above; the initial capacity of 25 equals the
   * number of entries put below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(25);
  
  static {
    // Each layout gets its own code here, and that code must match a case in the switch of
    // getDataBinder, or the layout is found but no binding is built and null is returned.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.catcher_act, LAYOUT_CATCHERACT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.catcher_frag, LAYOUT_CATCHERFRAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.entries_item, LAYOUT_ENTRIESITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.main_act, LAYOUT_MAINACT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.main_add_frag, LAYOUT_MAINADDFRAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.main_content_frag, LAYOUT_MAINCONTENTFRAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.main_frag, LAYOUT_MAINFRAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.settings_act, LAYOUT_SETTINGSACT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.settings_divider, LAYOUT_SETTINGSDIVIDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.settings_frag, LAYOUT_SETTINGSFRAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.settings_group_item, LAYOUT_SETTINGSGROUPITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.settings_group_item_2, LAYOUT_SETTINGSGROUPITEM2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.settings_item_color, LAYOUT_SETTINGSITEMCOLOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.settings_item_color_2, LAYOUT_SETTINGSITEMCOLOR2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.settings_item_header, LAYOUT_SETTINGSITEMHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.settings_item_header_desc, LAYOUT_SETTINGSITEMHEADERDESC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.settings_item_header_empty, LAYOUT_SETTINGSITEMHEADEREMPTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.settings_item_switch, LAYOUT_SETTINGSITEMSWITCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.settings_item_switch_2, LAYOUT_SETTINGSITEMSWITCH2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.settings_item_value, LAYOUT_SETTINGSITEMVALUE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.settings_item_value_2, LAYOUT_SETTINGSITEMVALUE2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.settings_profile_item, LAYOUT_SETTINGSPROFILEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.widget_config_act, LAYOUT_WIDGETCONFIGACT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.widget_config_frag, LAYOUT_WIDGETCONFIGFRAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.widget_sort, LAYOUT_WIDGETSORT);
  }
  
  /**
   * Builds the binding for one root view: the layout id picks a case, and the view's tag must be
   * that layout's exact tag string, otherwise an exception is thrown instead of returning a
   * binding.
   */
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For an id not put in the table this yields 0, for example any layout outside these 25.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // The id is checked before the tag is read, so an unknown layout returns null even when the
    // view has no tag.
    if (localizedLayoutId > 0) {
      // The tag ties the view to its layout; without it the code cannot confirm that the view came
      // from the expected layout file.
      Object tag = view.getTag();
      if (tag == null)
        throw new RuntimeException("view must have a tag"); 
      // Every case either returns a new binding or throws, so control only reaches the final
      // return for unknown ids.
      switch (localizedLayoutId) {
        case LAYOUT_CATCHERACT:
          // The literal is the receiver of equals, so a non-String tag or a null-free mismatch
          // such as "layout/main_frag_0" under the catcher_act case simply compares false and
          // leads to the throw below.
          if ("layout/catcher_act_0".equals(tag))
            return new CatcherActBindingImpl(component, view); 
          // The message includes the received tag, which helps tell which layout the view actually
          // came from.
          throw new IllegalArgumentException("The tag for catcher_act is invalid. Received: " + tag);
        case LAYOUT_CATCHERFRAG:
          if ("layout/catcher_frag_0".equals(tag))
            return new CatcherFragBindingImpl(component, view); 
          throw new IllegalArgumentException("The tag for catcher_frag is invalid. Received: " + tag);
        case LAYOUT_ENTRIESITEM:
          if ("layout/entries_item_0".equals(tag))
            return new EntriesItemBindingImpl(component, view); 
          throw new IllegalArgumentException("The tag for entries_item is invalid. Received: " + tag);
        case LAYOUT_MAINACT:
          if ("layout/main_act_0".equals(tag))
            return new MainActBindingImpl(component, view); 
          throw new IllegalArgumentException("The tag for main_act is invalid. Received: " + tag);
        case LAYOUT_MAINADDFRAG:
          if ("layout/main_add_frag_0".equals(tag))
            return new MainAddFragBindingImpl(component, view); 
          throw new IllegalArgumentException("The tag for main_add_frag is invalid. Received: " + tag);
        case LAYOUT_MAINCONTENTFRAG:
          if ("layout/main_content_frag_0".equals(tag))
            return new MainContentFragBindingImpl(component, view); 
          throw new IllegalArgumentException("The tag for main_content_frag is invalid. Received: " + tag);
        // For example a root view inflated from main_frag carrying the tag "layout/main_frag_0"
        // yields a MainFragBindingImpl, while "layout/main_frag_1" is rejected.
        case LAYOUT_MAINFRAG:
          if ("layout/main_frag_0".equals(tag))
            return new MainFragBindingImpl(component, view); 
          throw new IllegalArgumentException("The tag for main_frag is invalid. Received: " + tag);
        case LAYOUT_SETTINGSACT:
          if ("layout/settings_act_0".equals(tag))
            return new SettingsActBindingImpl(component, view); 
          throw new IllegalArgumentException("The tag for settings_act is invalid. Received: " + tag);
        case LAYOUT_SETTINGSDIVIDER:
          if ("layout/settings_divider_0".equals(tag))
            return new SettingsDividerBindingImpl(component, view); 
          throw new IllegalArgumentException("The tag for settings_divider is invalid. Received: " + tag);
        case LAYOUT_SETTINGSFRAG:
          if ("layout/settings_frag_0".equals(tag))
            return new SettingsFragBindingImpl(component, view); 
          throw new IllegalArgumentException("The tag for settings_frag is invalid. Received: " + tag);
        case LAYOUT_SETTINGSGROUPITEM:
          if ("layout/settings_group_item_0".equals(tag))
            return new SettingsGroupItemBindingImpl(component, view); 
          throw new IllegalArgumentException("The tag for settings_group_item is invalid. Received: " + tag);
        case LAYOUT_SETTINGSGROUPITEM2:
          if ("layout/settings_group_item_2_0".equals(tag))
            return new SettingsGroupItem2BindingImpl(component, view); 
          throw new IllegalArgumentException("The tag for settings_group_item_2 is invalid. Received: " + tag);
        case LAYOUT_SETTINGSITEMCOLOR:
          if ("layout/settings_item_color_0".equals(tag))
            return new SettingsItemColorBindingImpl(component, view); 
          throw new IllegalArgumentException("The tag for settings_item_color is invalid. Received: " + tag);
        case LAYOUT_SETTINGSITEMCOLOR2:
          if ("layout/settings_item_color_2_0".equals(tag))
            return new SettingsItemColor2BindingImpl(component, view); 
          throw new IllegalArgumentException("The tag for settings_item_color_2 is invalid. Received: " + tag);
        case LAYOUT_SETTINGSITEMHEADER:
          if ("layout/settings_item_header_0".equals(tag))
            return new SettingsItemHeaderBindingImpl(component, view); 
          throw new IllegalArgumentException("The tag for settings_item_header is invalid. Received: " + tag);
        case LAYOUT_SETTINGSITEMHEADERDESC:
          if ("layout/settings_item_header_desc_0".equals(tag))
            return new SettingsItemHeaderDescBindingImpl(component, view); 
          throw new IllegalArgumentException("The tag for settings_item_header_desc is invalid. Received: " + tag);
        case LAYOUT_SETTINGSITEMHEADEREMPTY:
          if ("layout/settings_item_header_empty_0".equals(tag))
            return new SettingsItemHeaderEmptyBindingImpl(component, view); 
          throw new IllegalArgumentException("The tag for settings_item_header_empty is invalid. Received: " + tag);
        case LAYOUT_SETTINGSITEMSWITCH:
          if ("layout/settings_item_switch_0".equals(tag))
            return new SettingsItemSwitchBindingImpl(component, view); 
          throw new IllegalArgumentException("The tag for settings_item_switch is invalid. Received: " + tag);
        case LAYOUT_SETTINGSITEMSWITCH2:
          if ("layout/settings_item_switch_2_0".equals(tag))
            return new SettingsItemSwitch2BindingImpl(component, view); 
          throw new IllegalArgumentException("The tag for settings_item_switch_2 is invalid. Received: " + tag);
        case LAYOUT_SETTINGSITEMVALUE:
          if ("layout/settings_item_value_0".equals(tag))
            return new SettingsItemValueBindingImpl(component, view); 
          throw new IllegalArgumentException("The tag for settings_item_value is invalid. Received: " + tag);
        case LAYOUT_SETTINGSITEMVALUE2:
          if ("layout/settings_item_value_2_0".equals(tag))
            return new SettingsItemValue2BindingImpl(component, view); 
          throw new IllegalArgumentException("The tag for settings_item_value_2 is invalid. Received: " + tag);
        case LAYOUT_SETTINGSPROFILEITEM:
          if ("layout/settings_profile_item_0".equals(tag))
            return new SettingsProfileItemBindingImpl(component, view); 
          throw new IllegalArgumentException("The tag for settings_profile_item is invalid. Received: " + tag);
        case LAYOUT_WIDGETCONFIGACT:
          if ("layout/widget_config_act_0".equals(tag))
            return new WidgetConfigActBindingImpl(component, view); 
          throw new IllegalArgumentException("The tag for widget_config_act is invalid. Received: " + tag);
        case LAYOUT_WIDGETCONFIGFRAG:
          if ("layout/widget_config_frag_0".equals(tag))
            return new WidgetConfigFragBindingImpl(component, view); 
          throw new IllegalArgumentException("The tag for widget_config_frag is invalid. Received: " + tag);
        case LAYOUT_WIDGETSORT:
          if ("layout/widget_sort_0".equals(tag))
            return new WidgetSortBindingImpl(component, view); 
          throw new IllegalArgumentException("The tag for widget_sort is invalid. Received: " + tag);
      } 
    } 
    // Reached only when the layout id is not in the table.
    return null;
  }
  
  /**
   * Variant for a layout given as several root views; it reads only the tag of the first view.
   */
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Returns null for a null or empty array before any lookup, so views[0] below cannot go out of
    // bounds.
    if (views == null || views.length == 0)
      return null; 
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if (localizedLayoutId > 0) {
      // A null element at index 0 would fail here with a NullPointerException, as nothing checks
      // the array's elements.
      Object tag = views[0].getTag();
      if (tag == null)
        throw new RuntimeException("view must have a tag"); 
    } 
    // No case builds a binding from several views, so for a known layout this returns null once
    // the tag check passes, and for an unknown layout it returns null at once.
    return null;
  }
  
  /**
   * Maps a tag such as "layout/widget_sort_0" back to its R.layout resource id.
   */
  public int getLayoutId(String tag) {
    // A null tag gives 0 without a lookup, since a HashMap would otherwise accept null as a key
    // and just miss.
    if (tag == null)
      return 0; 
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxes the found id; an unknown tag gives 0, the same as a null tag, so callers cannot tell
    // the two apart.
    return (tmpVal == null) ? 0 : tmpVal;
  }
  
  /**
   * Gives the name of a binding variable id, for example 1 gives "viewmodel"; any id not put in
   * the table gives null, as SparseArray.get does for a missing key.
   */
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }
  
  /**
   * Lists the one other mapper this mapper depends on, the one from the androidx data binding base
   * adapters library; a new list and a new instance are made on every call.
   */
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
  
  /**
   * Kept in a nested class so its table is only filled when it is first used, which the language's
   * class loading rules ensure happens once.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(3);
    
    static {
      // These keys equal BR._all and BR.viewmodel, so a change to the BR constants must be made
      // here as well.
      sKeys.put(0, "_all");
      sKeys.put(1, "viewmodel");
    }
  }
  
  /**
   * Inverse of the tag checks in getDataBinder: each tag string maps to the layout resource id
   * whose case expects that tag, filled on first use of this class.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(25);
    
    static {
      // The strings must match the literals in the switch exactly, or getLayoutId and
      // getDataBinder disagree on which tag belongs to a layout.
      sKeys.put("layout/catcher_act_0", R.layout.catcher_act);
      sKeys.put("layout/catcher_frag_0", R.layout.catcher_frag);
      sKeys.put("layout/entries_item_0", R.layout.entries_item);
      sKeys.put("layout/main_act_0", R.layout.main_act);
      sKeys.put("layout/main_add_frag_0", R.layout.main_add_frag);
      sKeys.put("layout/main_content_frag_0", R.layout.main_content_frag);
      sKeys.put("layout/main_frag_0", R.layout.main_frag);
      sKeys.put("layout/settings_act_0", R.layout.settings_act);
      sKeys.put("layout/settings_divider_0", R.layout.settings_divider);
      sKeys.put("layout/settings_frag_0", R.layout.settings_frag);
      sKeys.put("layout/settings_group_item_0", R.layout.settings_group_item);
      sKeys.put("layout/settings_group_item_2_0", R.layout.settings_group_item_2);
      sKeys.put("layout/settings_item_color_0", R.layout.settings_item_color);
      sKeys.put("layout/settings_item_color_2_0", R.layout.settings_item_color_2);
      sKeys.put("layout/settings_item_header_0", R.layout.settings_item_header);
      sKeys.put("layout/settings_item_header_desc_0", R.layout.settings_item_header_desc);
      sKeys.put("layout/settings_item_header_empty_0", R.layout.settings_item_header_empty);
      sKeys.put("layout/settings_item_switch_0", R.layout.settings_item_switch);
      sKeys.put("layout/settings_item_switch_2_0", R.layout.settings_item_switch_2);
      sKeys.put("layout/settings_item_value_0", R.layout.settings_item_value);
      sKeys.put("layout/settings_item_value_2_0", R.layout.settings_item_value_2);
      sKeys.put("layout/settings_profile_item_0", R.layout.settings_profile_item);
      sKeys.put("layout/widget_config_act_0", R.layout.widget_config_act);
      sKeys.put("layout/widget_config_frag_0", R.layout.widget_config_frag);
      sKeys.put("layout/widget_sort_0", R.layout.widget_sort);
    }
  }
}
