/*
 * Extends a view's saved state with a map of named Bundles stored alongside the superclass state.
 * The map is written as a count, a string array of keys and a typed array of Bundles, and read
 * back in that same order. CREATOR rebuilds instances from a parcel, with or without a class
 * loader.
 */
package app.state;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.collection.SimpleArrayMap;

import androidx.customview.view.AbsSavedState;

public class ExtendableSavedState extends AbsSavedState {
    public final SimpleArrayMap<String, Bundle> states;

    public ExtendableSavedState(Parcelable parcelable) {
        super(parcelable);
        this.states = new SimpleArrayMap<>();
    }

    /**
     * Must read in the order writeToParcel writes: superclass state, count, keys, then Bundles.
     * Both arrays are presized to n because readStringArray and readTypedArray fill an existing
     * array whose length must match the written one.
     */
    public ExtendableSavedState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        int n = parcel.readInt();
        String[] keys = new String[n];
        parcel.readStringArray(keys);
        Bundle[] savedStates = new Bundle[n];
        parcel.readTypedArray(savedStates, Bundle.CREATOR);
        // Keys and Bundles are paired by index; a repeated key would keep the later Bundle.
        this.states = new SimpleArrayMap<>(n);
        for (int i = 0; i < n; i++) {
            this.states.put(keys[i], savedStates[i]);
        }
    }

    public String toString() {
        return "ExtendableSavedState{" +
                Integer.toHexString(System.identityHashCode(this)) +
                " states=" + this.states +
                '}';
    }

    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        int n = this.states.size();
        dest.writeInt(n);
        // Copies the map entries into parallel arrays by index so that key i and Bundle i stay
        // paired when read back.
        String[] keys = new String[n];
        Bundle[] values = new Bundle[n];
        for (int i = 0; i < n; i++) {
            keys[i] = this.states.keyAt(i);
            values[i] = this.states.valueAt(i);
        }
        dest.writeStringArray(keys);
        dest.writeTypedArray(values, 0);
    }

    public static final Creator<ExtendableSavedState> CREATOR = new ClassLoaderCreator<ExtendableSavedState>() {
        public ExtendableSavedState createFromParcel(Parcel in, ClassLoader loader) {
            return new ExtendableSavedState(in, loader);
        }

        // Without a loader, null is passed through to the parcel constructor.
        public ExtendableSavedState createFromParcel(Parcel in) {
            return new ExtendableSavedState(in, null);
        }

        public ExtendableSavedState[] newArray(int size) {
            return new ExtendableSavedState[size];
        }
    };
}
