// Thin name for metadata-extractor's Directory (the real library).
package q2;

import com.drew.metadata.Directory;
import com.drew.metadata.Tag;

import java.util.ArrayList;
import java.util.List;

public class b_2 {
    private final Directory directory;

    public b_2(Directory directory) {
        this.directory = directory;
    }

    /** getTags. */
    public List<h_2> x() {
        List<h_2> tags = new ArrayList<>();
        for (Tag tag : directory.getTags()) {
            tags.add(new h_2(tag.getTagType(), directory));
        }
        return tags;
    }
}
