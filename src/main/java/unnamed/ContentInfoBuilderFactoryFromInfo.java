/*
 * Creates a ContentInfo.Builder whose starting fields come from an existing ContentInfo.
 */
package unnamed;

import android.view.ContentInfo;

public final class ContentInfoBuilderFactoryFromInfo {

    public static ContentInfo.Builder newBuilderFromInfo(ContentInfo contentInfo) {
        return new ContentInfo.Builder(contentInfo);
    }

}
