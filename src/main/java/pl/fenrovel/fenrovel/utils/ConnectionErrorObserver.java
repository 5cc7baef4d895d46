/*
 * Runs a caller-supplied callback each time the injected connection-error Observable notifies its
 * observers. The constructor injects that Observable, so register and unregister can be called
 * right after construction. Callbacks arrive only between those two calls.
 */
package pl.fenrovel.fenrovel.utils;

import java.util.Observable;
import java.util.Observer;

import javax.inject.Inject;
import javax.inject.Named;

import pl.fenrovel.fenrovel.ObjectGraphHelper;

public class ConnectionErrorObserver implements Observer {
    @Inject
    @Named("ConnectionErrorObservable")
    Observable connectionErrorObservable;

    private Runnable callback;

    public ConnectionErrorObserver(Runnable callback) {
        this.callback = callback;
        ObjectGraphHelper.get().inject(this);
    }

    public void register() {
        connectionErrorObservable.addObserver(this);
    }

    public void unregister() {
        connectionErrorObservable.deleteObserver(this);
    }

    @Override
    public void update(Observable observable, Object data) {
        // The observable and payload are ignored, so every notification triggers the same
        // callback.
        callback.run();
    }
}
