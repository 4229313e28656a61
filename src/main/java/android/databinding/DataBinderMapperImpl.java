/*
 * Turns a layout resource id plus a view into a binding object for a single known layout, maps
 * that layout's tag string back to its resource id, and maps binding-property ids to names.
 * getDataBinder checks the root view's tag before building the binding. getLayoutId switches on
 * the tag's hash, then confirms with equals. convertBrIdToString indexes a fixed key array.
 */
package android.databinding;

import android.view.View;

class DataBinderMapperImpl extends DataBinderMapper {
  public DataBinderMapperImpl() {
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // Any layoutId other than the single handled case falls through to return null.
    switch(layoutId) {
      case  com.fendatix.dk.R.layout.activity_home_user_money: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        // The exact tag is required, so a view inflated from another layout fails here instead of
        // getting a mismatched binding.
        if(!"layout/activity_home_user_money_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_home_user_money is invalid. Received: " + tag);
        }
        return new com.fendatix.dk.binding.ActivityHomeUserMoneyBinding(bindingComponent, view);
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // Multi-view roots are not handled; this always returns null.
    return null;
  }
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    final int code = tag.hashCode();
    // The case value is the tag's hashCode, so strings are compared only on a hash match; the
    // equals check rejects other strings sharing that hash, which fall through to 0.
    switch(code) {
      case 942501938: {
        if(tag.equals("layout/activity_home_user_money_0")) {
          return com.fendatix.dk.R.layout.activity_home_user_money;
        }
        break;
      }
    }
    return 0;
  }
  @Override
  public String convertBrIdToString(int id) {
    // Negative or too-large ids return null instead of throwing; with two keys, id 1 gives "user"
    // and id 2 gives null.
    if (id < 0 || id >= InnerBrLookup.sKeys.length) {
      return null;
    }
    return InnerBrLookup.sKeys[id];
  }
  private static class InnerBrLookup {
    static String[] sKeys = new String[]{
      "_all",
      "user"};
  }
}
