/*
 * Keeps one SimpleObservable per integer id, so observers hear only about the id they registered
 * for. An entry is created on the first addObserver for its id and removed once its last observer
 * is deleted. setChanged notifies only ids that currently have an entry.
 */
package pl.fenrovel.fenrovel.cache;

import java.util.HashMap;
import java.util.Map;
import java.util.Observer;

import pl.fenrovel.fenrovel.providers.SimpleObservable;

public class SingleObjectObservable {

    private final Map<Integer, SimpleObservable> placeDetailsObservable = new HashMap<>();

    public void addObserver(int placeId, Observer observer) {
        if (!placeDetailsObservable.containsKey(placeId)) {
            placeDetailsObservable.put(placeId, new SimpleObservable());
        }

        placeDetailsObservable.get(placeId).addObserver(observer);
    }

    /**
     * The id must currently have an entry; for an unknown id, get returns null and the next line
     * throws NullPointerException.
     */
    public void deleteObserver(int placeId, Observer observer) {
        SimpleObservable observable = placeDetailsObservable.get(placeId);

        observable.deleteObserver(observer);
        if (observable.countObservers() == 0) {
            placeDetailsObservable.remove(placeId);
        }
    }

    public void setChanged(int id) {
        // Ids without observers are skipped, so notifying never creates empty entries.
        if (placeDetailsObservable.containsKey(id)) {
            SimpleObservable observable = placeDetailsObservable.get(id);

            observable.notifyObservers();
        }
    }
}
