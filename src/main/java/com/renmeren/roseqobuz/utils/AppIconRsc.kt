/*
 * Reads a true or false flag from the thumbnail strings of a CurrentStateItem.
 */
package com.renmeren.roseqobuz.utils

import com.renmeren.remotecontrol.CurrentStateItem

class AppIconRsc {
    companion object {
        fun isCheckStateItemValue(pItem: CurrentStateItem?, value: String?): Boolean {
            var isCheck = false
            if (pItem != null && pItem.thumbnail.size > 0) {
                for (thumnail in pItem.thumbnail) {
                    if (thumnail != null && thumnail.contains(value!!)) {
                        // The text after the first ':' is the flag, so "x:true" gives true. The
                        // first matching entry decides, and a null value throws once a non-null
                        // entry is checked.
                        val state = thumnail.substring(thumnail.indexOf(":") + 1, thumnail.length)
                        isCheck = state == "true"
                        break
                    }
                }
            }
            return isCheck
        }

    }
}
