/*
 * Converts any app.icons.Resource into this package's Resource so callers get the remote loading
 * behaviour.
 */
package app.remote;

import app.links.LinkSerializer;
import util.Checks;
import model.DownloadInfo;

import java.io.File;
import java.net.URL;

public final class ResourceFactory {

    public static final ResourceFactory INSTANCE;
    public static final LinkSerializer loader;

    static {
        ResourceFactory resourceFactory = new ResourceFactory();
        INSTANCE = resourceFactory;
        loader = new LinkSerializer(1);
    }

    /**
     * Returns null for null input and the same object when it is already a Resource; otherwise it
     * copies name, URL and file into a new RemoteResource, and name and URL must be non-null.
     */
    public static Resource toResource(app.icons.Resource resource) {
        DownloadInfo downloadInfo = null;
        Resource resource3 = null;
        if (resource != null) {
            if (resource instanceof Resource) {
                resource3 = (Resource) resource;
            }
            else {
                String name = resource.getName();
                URL url = resource.getUrl();
                String fileName = resource.getName();
                File file = resource.getFile();
                // A DownloadInfo is attached only when a file exists, which makes
                // RemoteResource.load read that file instead of fetching the URL.
                if (file != null) {
                    downloadInfo = new DownloadInfo("h3so", fileName, file);
                }
                Checks.checkNotNullParameter(name, "name");
                Checks.checkNotNullParameter(url, "url");
                RemoteResource resource2 = new RemoteResource();
                resource2.name = name;
                resource2.url = url;
                resource2.resource = downloadInfo;
                resource3 = resource2;
            }
        }
        return resource3;
    }
}
