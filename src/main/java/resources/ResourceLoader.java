package resources;

import persist.ResourceProvider;

import java.io.InputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class ResourceLoader implements ResourceProvider {

    public static final Logger logger = Logger.getLogger(ResourceLoader.class.getName());

    /**
     * Find a resource on the classpath and return an input stream for it.
     *
     * @param path the path to the resource (relative or absolute).
     *
     * @return the input stream or {@code null} if the resource was not found.
     */
    public final InputStream openResource(String path) {
        // A path without a leading slash is resolved relative to this class's package. A leading
        // slash resolves it from the classpath root.
        InputStream is = ResourceLoader.class.getResourceAsStream(path);

        // A missing resource gives null rather than an exception. The caller must check for null
        // and close the stream.
        if (is == null) {
            logger.log(Level.WARNING, String.format("File %s not found", path));
        }

        return is;
    }
}
