/*
 * Host callback that receives the tab fragment whose mode just changed.
 */
package com.renmeren.roseqobuz.ui.listener;

import com.renmeren.roseqobuz.ui.fragment.TabMainBaseFragment;

public interface OnChangeListener {
    // Fragment 변경시 호출
    void onModeChangeFg(TabMainBaseFragment fg);
}
