/*
 * Generic base for ORMLite-backed collections: subclasses supply the DAOs, and this class adds
 * reads, bulk upserts, deletion and change notification. connect() must run before any DAO use,
 * and release() hands the helper back to the manager.
 */
package pl.fenrovel.fenrovel.providers;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.List;
import java.util.Observer;

import javax.inject.Inject;

import pl.fenrovel.fenrovel.db.DynamicOpenHelperManager;
import pl.fenrovel.fenrovel.db.OpenHelper;

public abstract class SetProvider<ORM_TYPE> {

    @Inject
    protected DynamicOpenHelperManager helperManager;

    /**
     * Notified only by createOrUpdate; removeAll and PlaceProvider.removeOlderThan do not notify.
     */
    private final SimpleObservable setObservable = new SimpleObservable();

    protected OpenHelper helper;

    public void connect() {
        // Replaces helper on each call; subclasses read it in their DAO getters.
        helper = helperManager.getHelper();
    }

    public void release() {
        helperManager.releaseHelper();
    }

    protected abstract Dao<ORM_TYPE, Integer> getDao() throws SQLException;

    protected abstract RuntimeExceptionDao<ORM_TYPE, Integer> getRuntimeDao();

    /**
     * Zwraca wszystkie ORM_TYPE przechowywane w bazie.
     */
    public List<ORM_TYPE> getAll() throws SQLException{
        return getDao().queryForAll();
    }

    /**
     * Dodaje obserwatora zmian w naszym providerze.
     */
    public void addSetObserver(Observer observer) {
        setObservable.addObserver(observer);
    }

    public void deleteSetObserver(Observer observer) {
        setObservable.deleteObserver(observer);
    }

    /**
     * Upserts items one at a time with no wrapping transaction, then notifies once even for an
     * empty list; a failure midway throws, leaving earlier items written and no notification sent.
     */
    public void createOrUpdate(List<ORM_TYPE> items) {
        RuntimeExceptionDao<ORM_TYPE, Integer> daoRuntime = getRuntimeDao();

        for (ORM_TYPE item : items) {
            daoRuntime.createOrUpdate(item);
        }

        setObservable.notifyObservers();
    }

    public ORM_TYPE get(int id) {
        RuntimeExceptionDao<ORM_TYPE, Integer> daoRuntime = getRuntimeDao();
        // ORMLite returns null when no row has this id.
        return daoRuntime.queryForId(id);
    }

    public void removeAll() {
        RuntimeExceptionDao<ORM_TYPE, Integer> daoRuntime = getRuntimeDao();
        DeleteBuilder<ORM_TYPE, Integer> deleteBuilder = daoRuntime.deleteBuilder();
        try {
            // With no where clause, the builder deletes every row of the table.
            deleteBuilder.delete();
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }
}
