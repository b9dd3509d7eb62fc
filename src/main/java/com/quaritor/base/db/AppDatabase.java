/*
 * Declares the Room database for this module with one entity, FileEntity, at schema version 3. It
 * exposes a FileDao, and schema export is turned off.
 */
package com.quaritor.base.db;

import androidx.room.RoomDatabase;

import app.file.db.FileDao;

import androidx.room.Database;

@Database(entities = {FileEntity.class}, version = 3,exportSchema = false)
public abstract class AppDatabase extends RoomDatabase{

    public abstract FileDao fileDao();



}
