/*
 * Bundles removed queue positions, the removed tracks and a count; full names avoid the QobuzTrack
 * type parameter.
 */
package com.renmeren.roseqobuz.data

class QueueDeleteItem<QobuzTrack> (position:IntArray, arr:ArrayList<com.renmeren.roseqobuz.data.QobuzTrack>, cnt:Int){
    var deletePosition: IntArray? = position
    var deleteArr: ArrayList<com.renmeren.roseqobuz.data.QobuzTrack>? = arr
    var totalCnt = cnt
}
