// Stand-in for the viewbinding library's ViewBinding (com.android.databinding:viewbinding is
// not served on Maven Central; the served databinding library's ViewDataBinding implements it).
package android.viewbinding;

import android.view.View;

public interface ViewBinding {

    View getRoot();
}
