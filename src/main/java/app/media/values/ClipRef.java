/*
 * Wraps a single Clip reference in a final field set at construction.
 */
package app.media.values;

import com.devyazh.meoww.data.models.Clip;

public class ClipRef {
    public final Clip clip;

    public ClipRef(Clip clip) {
        this.clip = clip;
    }
}
