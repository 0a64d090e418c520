// Stand-in for the Paper (paperdb) SDK, which no registry serves: a Book keeps one file per key in
// its folder, each holding the Java-serialized value. Only the members LogStore calls.
package io.paperdb;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

public class Book {
    private static final String SUFFIX = ".pt";

    private final File dir;

    Book(File dir) {
        this.dir = dir;
    }

    private File keyFile(String key) {
        return new File(dir, key + SUFFIX);
    }

    /**
     * Writes through a temporary file, so a failed write leaves the old value in place.
     */
    public synchronized <T> Book write(String key, T value) {
        if (value == null) {
            throw new PaperDbException("Paper doesn't support writing null root values");
        }
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new PaperDbException("Couldn't create Paper dir: " + dir);
        }
        File target = keyFile(key);
        File tmp = new File(dir, key + SUFFIX + ".tmp");
        // Values go through Java serialization, so each value written must be Serializable, or the
        // write ends in PaperDbException. Paper itself stores values with Kryo and needs no
        // Serializable, so a file Paper wrote won't read back here.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(tmp))) {
            out.writeObject(value);
        } catch (IOException e) {
            tmp.delete();
            throw new PaperDbException("Couldn't save value for key " + key, e);
        }
        if (!tmp.renameTo(target)) {
            tmp.delete();
            throw new PaperDbException("Couldn't save value for key " + key);
        }
        return this;
    }

    /**
     * Returns null when the key has no value.
     */
    public <T> T read(String key) {
        return read(key, null);
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> T read(String key, T defaultValue) {
        File file = keyFile(key);
        if (!file.isFile()) {
            return defaultValue;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return (T) in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            throw new PaperDbException("Couldn't read value for key " + key, e);
        }
    }

    public synchronized boolean contains(String key) {
        return keyFile(key).isFile();
    }

    public synchronized void delete(String key) {
        File file = keyFile(key);
        if (file.exists() && !file.delete()) {
            throw new PaperDbException("Couldn't delete value for key " + key);
        }
    }

    public synchronized List<String> getAllKeys() {
        List<String> keys = new ArrayList<>();
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                String name = file.getName();
                if (name.endsWith(SUFFIX)) {
                    keys.add(name.substring(0, name.length() - SUFFIX.length()));
                }
            }
        }
        return keys;
    }

    /**
     * Removes every key and the book's folder.
     */
    public synchronized void destroy() {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
        dir.delete();
    }
}
