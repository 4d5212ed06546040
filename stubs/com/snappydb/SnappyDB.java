// Stand-in for SnappyDB (com.snappydb) SnappyDB: a file-backed key-value store (one JSON file per key in a folder per DB name).
package com.snappydb;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Array;
import java.nio.charset.Charset;

public class SnappyDB implements DB {
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final Object LOCK = new Object();

    private final File folder;
    private final Gson gson = new Gson();
    private volatile boolean open;

    SnappyDB(File folder) throws SnappydbException {
        this.folder = folder;
        if (!folder.isDirectory() && !folder.mkdirs()) {
            throw new SnappydbException("Can't create the database folder " + folder);
        }
        this.open = true;
    }

    public static class Builder {
        private final Context context;
        private String name = DBFactory.DEFAULT_DBNAME;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public DB build() throws SnappydbException {
            return new SnappyDB(new File(context.getFilesDir(), name));
        }
    }

    // ---------- files ----------

    /** One file per key; the name is the key's UTF-8 bytes in hex, so any key is a valid name. */
    private File fileOf(String key) throws SnappydbException {
        if (key == null || key.length() == 0) throw new SnappydbException("Key must not be empty");
        byte[] bytes = key.getBytes(UTF8);
        StringBuilder sb = new StringBuilder(bytes.length * 2 + 4);
        for (byte b : bytes) sb.append(String.format("%02x", b & 0xff));
        return new File(folder, sb.append(".json").toString());
    }

    private void checkOpen() throws SnappydbException {
        if (!open) throw new SnappydbException("Database is closed");
    }

    private void write(String key, String json) throws SnappydbException {
        checkOpen();
        File file = fileOf(key);
        File tmp = new File(folder, file.getName() + ".tmp");
        synchronized (LOCK) {
            try {
                OutputStream out = new FileOutputStream(tmp);
                try {
                    out.write(json.getBytes(UTF8));
                } finally {
                    out.close();
                }
                if (file.exists() && !file.delete()) throw new IOException("can't replace " + file);
                if (!tmp.renameTo(file)) throw new IOException("can't write " + file);
            } catch (IOException e) {
                throw new SnappydbException("Failed to put " + key + ": " + e.getMessage(), e);
            }
        }
    }

    private String read(String key) throws SnappydbException {
        checkOpen();
        File file = fileOf(key);
        synchronized (LOCK) {
            if (!file.isFile()) throw new SnappydbException("Failed to get a value for key " + key + ": NotFound");
            try {
                InputStream in = new FileInputStream(file);
                try {
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    int n;
                    while ((n = in.read(buffer)) != -1) bytes.write(buffer, 0, n);
                    return new String(bytes.toByteArray(), UTF8);
                } finally {
                    in.close();
                }
            } catch (IOException e) {
                throw new SnappydbException("Failed to get " + key + ": " + e.getMessage(), e);
            }
        }
    }

    private <T> T decode(String key, Class<T> type) throws SnappydbException {
        String json = read(key);
        try {
            return gson.fromJson(json, type);
        } catch (JsonParseException e) {
            throw new SnappydbException("Value of " + key + " is not a " + type.getName(), e);
        }
    }

    // ---------- DB ----------

    @Override
    public void close() throws SnappydbException {
        open = false;
    }

    /** Deletes every value and the folder; the store is closed afterwards. */
    @Override
    public void destroy() throws SnappydbException {
        open = false;
        synchronized (LOCK) {
            File[] files = folder.listFiles();
            if (files != null) {
                for (File f : files) f.delete();
            }
            folder.delete();
        }
    }

    @Override
    public boolean isOpen() throws SnappydbException {
        return open;
    }

    @Override
    public void put(String key, Object value) throws SnappydbException {
        // Values are written as Gson JSON files, while SnappyDB stores Kryo-serialised bytes in
        // LevelDB, so neither can read data the other wrote.
        write(key, gson.toJson(value));
    }

    @Override
    public <T> T get(String key, Class<T> className) throws SnappydbException {
        return decode(key, className);
    }

    @Override
    public <T> T getObject(String key, Class<T> className) throws SnappydbException {
        return decode(key, className);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T[] getObjectArray(String key, Class<T> className) throws SnappydbException {
        Class<T[]> arrayType = (Class<T[]>) Array.newInstance(className, 0).getClass();
        return decode(key, arrayType);
    }

    @Override
    public void del(String key) throws SnappydbException {
        checkOpen();
        synchronized (LOCK) {
            File file = fileOf(key);
            if (file.exists() && !file.delete()) throw new SnappydbException("Failed to delete " + key);
        }
    }
}
