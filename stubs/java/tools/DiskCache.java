// Stand-in for the request queue's disk cache: one file per URL under the given folder.
package tools;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import requests.Cache;

public final class DiskCache implements Cache {
    public final File dir;

    public DiskCache(File dir) {
        this.dir = dir;
    }

    private File fileFor(String key) {
        return new File(dir, "http-" + Integer.toHexString(key.hashCode()));
    }

    @Override
    public synchronized byte[] get(String key) {
        File file = fileFor(key);
        try {
            return file.isFile() ? Files.readAllBytes(file.toPath()) : null;
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public synchronized void put(String key, byte[] data) {
        try {
            dir.mkdirs();
            Files.write(fileFor(key).toPath(), data);
        } catch (IOException e) {
            // A cache that cannot be written is only a missed cache.
        }
    }
}
