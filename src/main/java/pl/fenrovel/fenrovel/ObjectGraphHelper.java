/*
 * Keeps one static object graph built from ApplicationModule; init must run before get, which
 * otherwise returns null, and a second init replaces the graph for later calls.
 */
package pl.fenrovel.fenrovel;

import android.content.Context;

import dagger.ObjectGraph;

/**
 * Holds the application's object graph. FenroVelApplication builds it when the process starts.
 */
public class ObjectGraphHelper {
    private static ObjectGraph objectGraph;

    private ObjectGraphHelper() {
    }

    static void init(Context context) {
        objectGraph = ObjectGraph.create(new ApplicationModule(context));
    }

    public static ObjectGraph get() {
        return objectGraph;
    }
}
