/*
 * Creates the ORMLite-backed SQLite file holding the Place table and hands out DAOs for it. On a
 * version change the table is dropped and created again, so stored places are gone until the next
 * import. Schema errors are rethrown unchecked, since these open-helper callbacks cannot throw
 * SQLException.
 */
package pl.fenrovel.fenrovel.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

import pl.fenrovel.fenrovel.places.Place;

/**
 * The places database. Places are re-imported from the server, so an upgrade starts it afresh.
 */
public class OpenHelper extends OrmLiteSqliteOpenHelper {
    private static final String DATABASE_NAME = "fenrovel.db";
    /**
     * Raising this number makes onUpgrade run on existing installs, wiping the places.
     */
    private static final int DATABASE_VERSION = 1;

    public OpenHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            TableUtils.createTable(connectionSource, Place.class);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            // The true flag ignores drop errors, so a missing table does not stop the rebuild
            // below.
            TableUtils.dropTable(connectionSource, Place.class, true);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
        onCreate(database, connectionSource);
    }

    /**
     * Checked variant: callers must handle SQLException.
     */
    public Dao<Place, Integer> getPlaceDao() throws SQLException {
        return getDao(Place.class);
    }

    /**
     * Unchecked variant: ORMLite's RuntimeExceptionDao wraps each SQLException in a runtime
     * exception.
     */
    public RuntimeExceptionDao<Place, Integer> getPlaceRuntimeDao() {
        return getRuntimeExceptionDao(Place.class);
    }
}
