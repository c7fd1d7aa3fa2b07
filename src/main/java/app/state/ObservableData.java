/*
 * Stores one value with a status and passes it to a single replaceable processor. setValue marks
 * the value as waiting (UNEMPLOYED) and may deliver at once. deliver and deliverPending call the
 * processor and then mark the value EMPLOYED. Presence depends only on the status not being
 * NO_DATA, never on whether the value is null.
 */
package app.state;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

/**
 * Behaves similar to the concept of observable data, but with a single processor which
 * processes the stored data and can be replaced at any time. The data is either delivered
 * immediately when it is set or later when the pending delivery is requested.
 */
public final class ObservableData<T> {
    @Nullable
    public T value;
    @NotNull
    public EmploymentStatus dataStatus;

    @NotNull
    public Function1<? super T, Unit> processor;

    public ObservableData(@Nullable T value, @NotNull final EmploymentStatus dataStatus) {
        super();
        Intrinsics.checkNotNullParameter(dataStatus, "dataStatus");
        this.value = value;
        this.dataStatus = dataStatus;
        this.processor = NoOpProcessor.INSTANCE;
    }

    /**
     * Starts with the value waiting, so the first deliverPending hands it to the processor.
     */
    public ObservableData(T value) {
        this(value, EmploymentStatus.UNEMPLOYED);
    }

    public ObservableData() {
        this(null, EmploymentStatus.NO_DATA);
    }

    public T getValue() {
        if (this.hasValue()) {
            final T fetched_value = this.value;
            // Fails when the status says present but the value is null, for example after new
            // ObservableData(null).
            Intrinsics.checkNotNull(fetched_value);
            return fetched_value;
        } else {
            throw new IllegalStateException(
                    "try to fetch data when it is not existent!"
            );
        }
    }

    public void setValue(final T a_new_value, final boolean force_delivery) {
        this.value = a_new_value;
        this.dataStatus = EmploymentStatus.UNEMPLOYED;
        if (force_delivery) {
            this.deliver();
        }
    }

    /**
     * Setting a processor does not redeliver anything; call deliverPending or deliver afterwards
     * to reach the new one.
     */
    public final void setProcessor(
            @NotNull
            Function1<? super T, Unit> processor
    ) {
        Intrinsics.checkNotNullParameter(processor, "processor");
        this.processor = processor;
    }

    /**
     * Unlike deliverPending, this runs again even when the value was already delivered.
     */
    public void deliver() {
        if (this.hasValue()) {
            final Function1<? super T, Unit> current_processor = this.processor;
            final T current_value = this.value;
            Intrinsics.checkNotNull(current_value);
            current_processor.invoke(current_value);
            // Set only after the processor returns, so if the processor throws, the status is left
            // unchanged.
            this.dataStatus = EmploymentStatus.EMPLOYED;
        }
    }

    public void deliverPending() {
        // Delivers at most once per setValue: once the status is EMPLOYED, further calls return at
        // once.
        if (!(this.dataStatus == EmploymentStatus.UNEMPLOYED)) {
            return;
        }
        final Function1<? super T, Unit> current_processor = this.processor;
        final T current_value = this.getValue();
        Intrinsics.checkNotNull(current_value);
        current_processor.invoke(current_value);
        this.dataStatus = EmploymentStatus.EMPLOYED;
    }

    public boolean hasValue() {
        return this.dataStatus != EmploymentStatus.NO_DATA;
    }
}
