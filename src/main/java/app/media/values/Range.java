/*
 * Holds an int index with float start and end, all final; their order is never checked.
 */
package app.media.values;

public class Range {
    public final int index;
    public final float start;
    public final float end;

    public Range(int index, float start, float end) {
        this.index = index;
        this.start = start;
        this.end = end;
    }
}
