/*
 * Gson type token that carries the generic type ArrayList<QobuzTrack> for list deserialization.
 */
package com.renmeren.roseqobuz.service

import com.renmeren.roseqobuz.data.QobuzTrack
import com.google.gson.reflect.TypeToken

import java.util.ArrayList

class QobuzTrackListTypeToken: TypeToken<ArrayList<QobuzTrack>>()
