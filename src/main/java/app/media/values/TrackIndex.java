/*
 * Holds a single int value, set once in the constructor and not checked.
 */
package app.media.values;

public class TrackIndex {
    public final int value;

    public TrackIndex(int value) {
        this.value = value;
    }
}
