/*
 * Creates an Android ContentInfo.Builder from a clip and a source value, both passed unchanged.
 */
package unnamed;

import android.content.ClipData;
import android.view.ContentInfo;

public final class ContentInfoBuilderFactory {
    public static ContentInfo.Builder newBuilder(ClipData clip , int source) {
        return new ContentInfo.Builder(clip, source);
    }
}
