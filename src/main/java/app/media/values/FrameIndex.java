/*
 * Holds one int, fixed at construction, with no range checks applied.
 */
package app.media.values;

public class FrameIndex {
    public final int value;

    public FrameIndex(int value) {
        this.value = value;
    }
}
