/*
 * Declares a Room database, version 1 and without schema export, that stores SavedAddress rows and
 * provides LocationHistoryDao.
 */
package com.telvinor.android.repositories.database.searchhistory

import androidx.room.Database
import app.user.SavedAddress
import dao.LocationHistoryDao
import androidx.room.RoomDatabase
@Database(entities = [SavedAddress::class], version = 1, exportSchema = false)
abstract class LocationHistoryDatabase : RoomDatabase() {
    abstract fun getLocationHistoryDao(): LocationHistoryDao

    companion object
}
