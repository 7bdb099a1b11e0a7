/*
 * Mode menu entry. All three constructor values stay mutable, and isSelected starts false.
 */
package com.renmeren.roseqobuz.data

/**
 * One entry of a tab's mode menu. path is the request key (e.g. the featured type) or the page
 * name; isSelected marks the shown mode.
 */
class ModeItem(var name: String, var path: String, var type: QobuzModeItem.TYPE) {
    var isSelected: Boolean = false
}
