/*
 * Observable whose notifyObservers always fires by marking itself changed first.
 */
package pl.fenrovel.fenrovel.providers;

import java.util.Observable;

public class SimpleObservable extends Observable {
    @Override
    public void notifyObservers() {
        super.setChanged();
        super.notifyObservers();
    }
}
