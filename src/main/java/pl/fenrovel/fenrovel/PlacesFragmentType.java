/*
 * Passed as the type extra; the drawer's first three items start these views in declaration order.
 */
package pl.fenrovel.fenrovel;

/**
 * The three views of the places screen.
 */
public enum PlacesFragmentType {
    MAP,
    LIST,
    PROMOTIONS
}
