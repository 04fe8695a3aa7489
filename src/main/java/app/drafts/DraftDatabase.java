/*
 * Ties the Draft entity to a Room database and hands out its DAO. The DAO is built lazily, once
 * per database instance, so every caller shares the same DraftDaoImpl.
 */
package app.drafts;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import app.drafts.dao.DraftDao;
import app.drafts.dao.DraftDaoImpl;

import com.devyazh.meoww.data.entities.Draft;

/**
 * The app's drafts database; Room's generated implementation creates the drafts table.
 */
@Database(entities = {Draft.class}, version = 1, exportSchema = false)
public abstract class DraftDatabase extends RoomDatabase {
    private DraftDao draftDao;

    /** Returns the one DraftDaoImpl of this database, made on first use. */
    public synchronized DraftDao draftDao() {
        // Because the method is synchronized, two threads can't each build and keep their own DAO.
        if (draftDao == null) {
            draftDao = new DraftDaoImpl(this);
        }
        return draftDao;
    }
}
