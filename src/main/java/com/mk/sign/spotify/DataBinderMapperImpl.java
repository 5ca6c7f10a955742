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

public class DataBinderMapperImpl extends DataBinderMapper {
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
  
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(25);
  
  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.catcher_act, 1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.catcher_frag, 2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.entries_item, 3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.main_act, 4);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.main_add_frag, 5);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.main_content_frag, 6);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.main_frag, 7);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.settings_act, 8);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.settings_divider, 9);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.settings_frag, 10);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.settings_group_item, 11);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.settings_group_item_2, 12);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.settings_item_color, 13);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.settings_item_color_2, 14);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.settings_item_header, 15);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.settings_item_header_desc, 16);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.settings_item_header_empty, 17);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.settings_item_switch, 18);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.settings_item_switch_2, 19);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.settings_item_value, 20);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.settings_item_value_2, 21);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.settings_profile_item, 22);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.widget_config_act, 23);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.widget_config_frag, 24);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.widget_sort, 25);
  }
  
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if (localizedLayoutId > 0) {
      Object tag = view.getTag();
      if (tag == null)
        throw new RuntimeException("view must have a tag"); 
      switch (localizedLayoutId) {
        case 1:
          if ("layout/catcher_act_0".equals(tag))
            return new CatcherActBindingImpl(component, view); 
          throw new IllegalArgumentException("The tag for catcher_act is invalid. Received: " + tag);
        case 2:
          if ("layout/catcher_frag_0".equals(tag))
            return new CatcherFragBindingImpl(component, view); 
          throw new IllegalArgumentException("The tag for catcher_frag is invalid. Received: " + tag);
        case 3:
          if ("layout/entries_item_0".equals(tag))
            return new EntriesItemBindingImpl(component, view); 
          throw new IllegalArgumentException("The tag for entries_item is invalid. Received: " + tag);
        case 4:
          if ("layout/main_act_0".equals(tag))
            return new MainActBindingImpl(component, view); 
          throw new IllegalArgumentException("The tag for main_act is invalid. Received: " + tag);
        case 5:
          if ("layout/main_add_frag_0".equals(tag))
            return new MainAddFragBindingImpl(component, view); 
          throw new IllegalArgumentException("The tag for main_add_frag is invalid. Received: " + tag);
        case 6:
          if ("layout/main_content_frag_0".equals(tag))
            return new MainContentFragBindingImpl(component, view); 
          throw new IllegalArgumentException("The tag for main_content_frag is invalid. Received: " + tag);
        case 7:
          if ("layout/main_frag_0".equals(tag))
            return new MainFragBindingImpl(component, view); 
          throw new IllegalArgumentException("The tag for main_frag is invalid. Received: " + tag);
        case 8:
          if ("layout/settings_act_0".equals(tag))
            return new SettingsActBindingImpl(component, view); 
          throw new IllegalArgumentException("The tag for settings_act is invalid. Received: " + tag);
        case 9:
          if ("layout/settings_divider_0".equals(tag))
            return new SettingsDividerBindingImpl(component, view); 
          throw new IllegalArgumentException("The tag for settings_divider is invalid. Received: " + tag);
        case 10:
          if ("layout/settings_frag_0".equals(tag))
            return new SettingsFragBindingImpl(component, view); 
          throw new IllegalArgumentException("The tag for settings_frag is invalid. Received: " + tag);
        case 11:
          if ("layout/settings_group_item_0".equals(tag))
            return new SettingsGroupItemBindingImpl(component, view); 
          throw new IllegalArgumentException("The tag for settings_group_item is invalid. Received: " + tag);
        case 12:
          if ("layout/settings_group_item_2_0".equals(tag))
            return new SettingsGroupItem2BindingImpl(component, view); 
          throw new IllegalArgumentException("The tag for settings_group_item_2 is invalid. Received: " + tag);
        case 13:
          if ("layout/settings_item_color_0".equals(tag))
            return new SettingsItemColorBindingImpl(component, view); 
          throw new IllegalArgumentException("The tag for settings_item_color is invalid. Received: " + tag);
        case 14:
          if ("layout/settings_item_color_2_0".equals(tag))
            return new SettingsItemColor2BindingImpl(component, view); 
          throw new IllegalArgumentException("The tag for settings_item_color_2 is invalid. Received: " + tag);
        case 15:
          if ("layout/settings_item_header_0".equals(tag))
            return new SettingsItemHeaderBindingImpl(component, view); 
          throw new IllegalArgumentException("The tag for settings_item_header is invalid. Received: " + tag);
        case 16:
          if ("layout/settings_item_header_desc_0".equals(tag))
            return new SettingsItemHeaderDescBindingImpl(component, view); 
          throw new IllegalArgumentException("The tag for settings_item_header_desc is invalid. Received: " + tag);
        case 17:
          if ("layout/settings_item_header_empty_0".equals(tag))
            return new SettingsItemHeaderEmptyBindingImpl(component, view); 
          throw new IllegalArgumentException("The tag for settings_item_header_empty is invalid. Received: " + tag);
        case 18:
          if ("layout/settings_item_switch_0".equals(tag))
            return new SettingsItemSwitchBindingImpl(component, view); 
          throw new IllegalArgumentException("The tag for settings_item_switch is invalid. Received: " + tag);
        case 19:
          if ("layout/settings_item_switch_2_0".equals(tag))
            return new SettingsItemSwitch2BindingImpl(component, view); 
          throw new IllegalArgumentException("The tag for settings_item_switch_2 is invalid. Received: " + tag);
        case 20:
          if ("layout/settings_item_value_0".equals(tag))
            return new SettingsItemValueBindingImpl(component, view); 
          throw new IllegalArgumentException("The tag for settings_item_value is invalid. Received: " + tag);
        case 21:
          if ("layout/settings_item_value_2_0".equals(tag))
            return new SettingsItemValue2BindingImpl(component, view); 
          throw new IllegalArgumentException("The tag for settings_item_value_2 is invalid. Received: " + tag);
        case 22:
          if ("layout/settings_profile_item_0".equals(tag))
            return new SettingsProfileItemBindingImpl(component, view); 
          throw new IllegalArgumentException("The tag for settings_profile_item is invalid. Received: " + tag);
        case 23:
          if ("layout/widget_config_act_0".equals(tag))
            return new WidgetConfigActBindingImpl(component, view); 
          throw new IllegalArgumentException("The tag for widget_config_act is invalid. Received: " + tag);
        case 24:
          if ("layout/widget_config_frag_0".equals(tag))
            return new WidgetConfigFragBindingImpl(component, view); 
          throw new IllegalArgumentException("The tag for widget_config_frag is invalid. Received: " + tag);
        case 25:
          if ("layout/widget_sort_0".equals(tag))
            return new WidgetSortBindingImpl(component, view); 
          throw new IllegalArgumentException("The tag for widget_sort is invalid. Received: " + tag);
      } 
    } 
    return null;
  }
  
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if (views == null || views.length == 0)
      return null; 
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if (localizedLayoutId > 0) {
      Object tag = views[0].getTag();
      if (tag == null)
        throw new RuntimeException("view must have a tag"); 
    } 
    return null;
  }
  
  public int getLayoutId(String tag) {
    if (tag == null)
      return 0; 
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return (tmpVal == null) ? 0 : tmpVal.intValue();
  }
  
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }
  
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
  
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(3);
    
    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "viewmodel");
    }
  }
  
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(25);
    
    static {
      sKeys.put("layout/catcher_act_0", Integer.valueOf(R.layout.catcher_act));
      sKeys.put("layout/catcher_frag_0", Integer.valueOf(R.layout.catcher_frag));
      sKeys.put("layout/entries_item_0", Integer.valueOf(R.layout.entries_item));
      sKeys.put("layout/main_act_0", Integer.valueOf(R.layout.main_act));
      sKeys.put("layout/main_add_frag_0", Integer.valueOf(R.layout.main_add_frag));
      sKeys.put("layout/main_content_frag_0", Integer.valueOf(R.layout.main_content_frag));
      sKeys.put("layout/main_frag_0", Integer.valueOf(R.layout.main_frag));
      sKeys.put("layout/settings_act_0", Integer.valueOf(R.layout.settings_act));
      sKeys.put("layout/settings_divider_0", Integer.valueOf(R.layout.settings_divider));
      sKeys.put("layout/settings_frag_0", Integer.valueOf(R.layout.settings_frag));
      sKeys.put("layout/settings_group_item_0", Integer.valueOf(R.layout.settings_group_item));
      sKeys.put("layout/settings_group_item_2_0", Integer.valueOf(R.layout.settings_group_item_2));
      sKeys.put("layout/settings_item_color_0", Integer.valueOf(R.layout.settings_item_color));
      sKeys.put("layout/settings_item_color_2_0", Integer.valueOf(R.layout.settings_item_color_2));
      sKeys.put("layout/settings_item_header_0", Integer.valueOf(R.layout.settings_item_header));
      sKeys.put("layout/settings_item_header_desc_0", Integer.valueOf(R.layout.settings_item_header_desc));
      sKeys.put("layout/settings_item_header_empty_0", Integer.valueOf(R.layout.settings_item_header_empty));
      sKeys.put("layout/settings_item_switch_0", Integer.valueOf(R.layout.settings_item_switch));
      sKeys.put("layout/settings_item_switch_2_0", Integer.valueOf(R.layout.settings_item_switch_2));
      sKeys.put("layout/settings_item_value_0", Integer.valueOf(R.layout.settings_item_value));
      sKeys.put("layout/settings_item_value_2_0", Integer.valueOf(R.layout.settings_item_value_2));
      sKeys.put("layout/settings_profile_item_0", Integer.valueOf(R.layout.settings_profile_item));
      sKeys.put("layout/widget_config_act_0", Integer.valueOf(R.layout.widget_config_act));
      sKeys.put("layout/widget_config_frag_0", Integer.valueOf(R.layout.widget_config_frag));
      sKeys.put("layout/widget_sort_0", Integer.valueOf(R.layout.widget_sort));
    }
  }
}
