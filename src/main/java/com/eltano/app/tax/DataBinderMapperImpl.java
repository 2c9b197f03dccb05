/*
 * Resolves the app module's data-binding layouts in two directions: a root view's tag such as
 * "layout/activity_main_0" to its R.layout id, and an R.layout id plus an inflated view to the
 * matching binding. Layout ids are first turned into the local codes 1..10, then a switch checks
 * the tag and builds the binding; unknown ids yield null or 0. Binding-variable ids are turned
 * back into names, and the library's base-adapters mapper is listed as a dependency.
 */
package com.eltano.app.tax;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.eltano.app.tax.databinding.ActivityBonusBindingImpl;
import com.eltano.app.tax.databinding.ActivityCampanyInfoBindingImpl;
import com.eltano.app.tax.databinding.ActivityMainBindingImpl;
import com.eltano.app.tax.databinding.ActivityMoreMenuBindingImpl;
import com.eltano.app.tax.databinding.ActivitySearchBindingImpl;
import com.eltano.app.tax.databinding.FragmentConsultBindingImpl;
import com.eltano.app.tax.databinding.FragmentMainHomeBindingImpl;
import com.eltano.app.tax.databinding.FragmentMessageBindingImpl;
import com.eltano.app.tax.databinding.FragmentMineBindingImpl;
import com.eltano.app.tax.databinding.ItemMainMenuBindingImpl;

import java.lang.Integer;
import java.lang.Object;
import java.lang.Override;
import java.lang.RuntimeException;
import java.lang.String;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps the app's data-binding layouts to their bindings. A layout's root view carries the tag
 * "layout/<name>_0", which is checked before its binding is made.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes start at 1 because SparseIntArray.get returns 0 for an absent key, so 0 can mean
   * "not one of this module's layouts".
   */
  private static final int LAYOUT_ACTIVITYBONUS = 1;

  private static final int LAYOUT_ACTIVITYCAMPANYINFO = 2;

  private static final int LAYOUT_ACTIVITYMAIN = 3;

  private static final int LAYOUT_ACTIVITYMOREMENU = 4;

  private static final int LAYOUT_ACTIVITYSEARCH = 5;

  private static final int LAYOUT_FRAGMENTCONSULT = 6;

  private static final int LAYOUT_FRAGMENTMAINHOME = 7;

  private static final int LAYOUT_FRAGMENTMESSAGE = 8;

  private static final int LAYOUT_FRAGMENTMINE = 9;

  private static final int LAYOUT_ITEMMAINMENU = 10;

  /**
   * Built once when the class loads; its ten entries are the only layouts getDataBinder will bind.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(10);

  static {
    // Each R.layout id gets one local code; a layout added here needs a matching case in
    // getDataBinder and a tag entry in InnerLayoutIdLookup.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.eltano.app.tax.R.layout.activity_bonus, LAYOUT_ACTIVITYBONUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.eltano.app.tax.R.layout.activity_campany_info, LAYOUT_ACTIVITYCAMPANYINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.eltano.app.tax.R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.eltano.app.tax.R.layout.activity_more_menu, LAYOUT_ACTIVITYMOREMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.eltano.app.tax.R.layout.activity_search, LAYOUT_ACTIVITYSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.eltano.app.tax.R.layout.fragment_consult, LAYOUT_FRAGMENTCONSULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.eltano.app.tax.R.layout.fragment_main_home, LAYOUT_FRAGMENTMAINHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.eltano.app.tax.R.layout.fragment_message, LAYOUT_FRAGMENTMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.eltano.app.tax.R.layout.fragment_mine, LAYOUT_FRAGMENTMINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.eltano.app.tax.R.layout.item_main_menu, LAYOUT_ITEMMAINMENU);
  }

  /**
   * Builds the binding for a single-root layout: for example, R.layout.activity_main maps to code
   * 3, the tag "layout/activity_main_0" is checked, and an ActivityMainBindingImpl on that view is
   * returned.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Zero means the id is not this module's, and control falls through to the null return.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout inflated without its tag cannot be checked, so this fails loudly instead of
      // binding the view.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYBONUS: {
          // Here and in each case below, the tag must name the same layout the id does; a view
          // from another layout ends in the exception below rather than in a mismatched binding.
          if ("layout/activity_bonus_0".equals(tag)) {
            return new ActivityBonusBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_bonus is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCAMPANYINFO: {
          if ("layout/activity_campany_info_0".equals(tag)) {
            return new ActivityCampanyInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_campany_info is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMOREMENU: {
          if ("layout/activity_more_menu_0".equals(tag)) {
            return new ActivityMoreMenuBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_more_menu is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSEARCH: {
          if ("layout/activity_search_0".equals(tag)) {
            return new ActivitySearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_search is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCONSULT: {
          if ("layout/fragment_consult_0".equals(tag)) {
            return new FragmentConsultBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_consult is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMAINHOME: {
          if ("layout/fragment_main_home_0".equals(tag)) {
            return new FragmentMainHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_main_home is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMESSAGE: {
          if ("layout/fragment_message_0".equals(tag)) {
            return new FragmentMessageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_message is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMINE: {
          if ("layout/fragment_mine_0".equals(tag)) {
            return new FragmentMineBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_mine is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMAINMENU: {
          if ("layout/item_main_menu_0".equals(tag)) {
            return new ItemMainMenuBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_main_menu is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for ids outside this module's table, since each known code either returns or
    // throws.
    return null;
  }

  /**
   * The multi-root variant, for layouts whose binding spans several root views; only the tag of
   * views[0] is read.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array has no root to read a tag from, so it returns null before the lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No layout here declares a multi-root binding, so the switch has no cases and a known
      // layout with a tag also ends in null.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Inverse of the tag check: turns a root view's tag back into its R.layout id, and gives 0 for a
   * null or unknown tag.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Touching InnerLayoutIdLookup here first loads that class, so its map is built only when a
    // tag is first looked up.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a BR id into the variable name, for example 10 gives "viewModel"; SparseArray.get yields
   * null for ids outside 0..11.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists the data-binding library's own mapper so the layouts and ids it owns can be resolved
   * alongside this module's.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the same id-to-name pairs as BR; each change to BR must be made here too, or names come
   * back wrong or null.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(12);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "djrq");
      sKeys.put(2, "djxh");
      sKeys.put(3, "fddbrxm");
      sKeys.put(4, "info");
      sKeys.put(5, "nsrmc");
      sKeys.put(6, "nsrsbh");
      sKeys.put(7, "qylx");
      sKeys.put(8, "swjgmc");
      sKeys.put(9, "swryxm");
      sKeys.put(10, "viewModel");
      sKeys.put(11, "zcdz");
    }
  }

  /**
   * Keys are exactly the tags getDataBinder accepts, each mapped to the R.layout id whose case
   * checks that tag.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(10);

    static {
      sKeys.put("layout/activity_bonus_0", com.eltano.app.tax.R.layout.activity_bonus);
      sKeys.put("layout/activity_campany_info_0", com.eltano.app.tax.R.layout.activity_campany_info);
      sKeys.put("layout/activity_main_0", com.eltano.app.tax.R.layout.activity_main);
      sKeys.put("layout/activity_more_menu_0", com.eltano.app.tax.R.layout.activity_more_menu);
      sKeys.put("layout/activity_search_0", com.eltano.app.tax.R.layout.activity_search);
      sKeys.put("layout/fragment_consult_0", com.eltano.app.tax.R.layout.fragment_consult);
      sKeys.put("layout/fragment_main_home_0", com.eltano.app.tax.R.layout.fragment_main_home);
      sKeys.put("layout/fragment_message_0", com.eltano.app.tax.R.layout.fragment_message);
      sKeys.put("layout/fragment_mine_0", com.eltano.app.tax.R.layout.fragment_mine);
      sKeys.put("layout/item_main_menu_0", com.eltano.app.tax.R.layout.item_main_menu);
    }
  }
}
