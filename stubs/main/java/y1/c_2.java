// Thin name for metadata-extractor's ImageMetadataReader and the Metadata it reads (the real library).
package y1;

import com.drew.imaging.ImageMetadataReader;
import com.drew.imaging.ImageProcessingException;
import com.drew.metadata.Directory;
import com.drew.metadata.Metadata;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import q2.b_2;

public class c_2 {
    private final Metadata metadata;

    private c_2(Metadata metadata) {
        this.metadata = metadata;
    }

    /** readMetadata. */
    public static c_2 a(InputStream in) throws ImageProcessingException, IOException {
        return new c_2(ImageMetadataReader.readMetadata(in));
    }

    /** getDirectories. */
    public List<b_2> b() {
        List<b_2> directories = new ArrayList<>();
        for (Directory directory : metadata.getDirectories()) {
            directories.add(new b_2(directory));
        }
        return directories;
    }
}
