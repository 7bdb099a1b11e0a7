package com.renmeren.roseqobuz.data

/**
 * One user pick of UserPickResponse; no field is read.
 */
class UserPickData
