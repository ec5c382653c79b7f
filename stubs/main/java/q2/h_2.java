// Thin name for metadata-extractor's Tag (the real library).
package q2;

import com.drew.metadata.Directory;
import com.drew.metadata.Tag;

public class h_2 extends Tag {
    h_2(int tagType, Directory directory) {
        super(tagType, directory);
    }

    /** getDescription. */
    public String a() {
        return getDescription();
    }

    /** getTagName. */
    public String b() {
        return getTagName();
    }
}
