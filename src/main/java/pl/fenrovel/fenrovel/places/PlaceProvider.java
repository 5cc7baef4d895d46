/*
 * Place-specific SetProvider that supplies the place DAOs from the shared helper and adds queries
 * for visible and visited places plus deletion by age. Call connect() first, since both DAO
 * getters read the helper it sets.
 */
package pl.fenrovel.fenrovel.places;

import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import pl.fenrovel.fenrovel.providers.SetProvider;

@Singleton
public class PlaceProvider extends SetProvider<Place> {

    @Inject
    public PlaceProvider() {
    }

    @Override
    protected Dao<Place, Integer> getDao() throws SQLException {
        return helper.getPlaceDao();
    }

    @Override
    protected RuntimeExceptionDao<Place, Integer> getRuntimeDao() {
        return helper.getPlaceRuntimeDao();
    }

    /**
     * Deletes rows whose lastUpdate is strictly before date; rows with a null lastUpdate never
     * match the SQL comparison and are kept. Both SQLException paths are rethrown as
     * RuntimeException, and set observers are not notified.
     */
    public void removeOlderThan(Date date) {
        RuntimeExceptionDao<Place, Integer> daoRuntime = getRuntimeDao();
        DeleteBuilder<Place, Integer> deleteBuilder = daoRuntime.deleteBuilder();
        try {
            deleteBuilder.where().lt("lastUpdate", date);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
        try {
            int deleted = deleteBuilder.delete();
            Log.d("PlaceProvider", "deleted " + deleted + " places");
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * queryForEq matches the stored boolean column; getVisited does the same on userWasAtPlace.
     */
    public List<Place> getPublicVisible() throws SQLException {
        return getDao().queryForEq("publicVisible", true);
    }

    public List<Place> getVisited() throws SQLException {
        return getDao().queryForEq("userWasAtPlace", true);
    }

}
