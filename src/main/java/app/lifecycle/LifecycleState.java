/*
 * Six activity lifecycle phases; all() returns a fresh array in declaration order.
 */
package app.lifecycle;

public enum LifecycleState {

    CREATED,

    STARTED,

    RESUMED,

    PAUSED,

    STOPPED,

    DESTROYED;

    public static LifecycleState[] all() {
        return new LifecycleState[] {CREATED, STARTED, RESUMED, PAUSED, STOPPED, DESTROYED};
    }
}
