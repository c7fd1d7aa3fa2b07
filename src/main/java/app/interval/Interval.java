/*
 * Wraps one immutable int delay value and offers shared constants of 2000, 3500 and 0, plus an
 * empty Sentinel type whose single shared instance serves as a placeholder.
 */
package app.interval;

import org.jetbrains.annotations.NotNull;

public final class Interval {

    /** 占位用 */
    public static final @NotNull Sentinel placeholder = new Sentinel();

    /** 有延时 */
    public static final @NotNull Interval shortDelay = new Interval(2000);

    /** 有延时 */
    public static final @NotNull Interval longDelay = new Interval(3500);

    /** 无延时 */
    public static final @NotNull Interval noDelay = new Interval(0);

    /** 时间 */
    public final int value;

    public Interval(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }

    /** 占位类 */
    public static final class Sentinel {
        public Sentinel() {}
    }
}
