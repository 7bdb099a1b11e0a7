package androidx.viewbinding;

import android.view.View;

/**
 * Stand-in for the view-binding library's interface, which no registry serves: the generated-style
 * classes in databinding/ implement it.
 */
public interface ViewBinding {
    View getRoot();
}
