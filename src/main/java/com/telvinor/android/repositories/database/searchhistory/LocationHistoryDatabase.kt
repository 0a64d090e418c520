package com.telvinor.android.repositories.database.searchhistory

import dao.LocationHistoryDao
import androidx.room.RoomDatabase as s_2

/**
 * Abstract; a concrete subclass supplies the DAO that getLocationHistoryDao returns.
 */
abstract class LocationHistoryDatabase : s_2() {
    abstract fun getLocationHistoryDao(): LocationHistoryDao

    companion object
}
