// Stands in for Bukkit's YAML configuration: values read by dotted paths.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {

    private final Object root;

    public FileConfiguration(InputStream in) {
        root = in == null ? null : new Yaml().load(in);
    }

    public static FileConfiguration loadConfiguration(File file) {
        try(InputStream in = file.exists() ? new FileInputStream(file) : null) {
            return new FileConfiguration(in);
        } catch(IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public Object get(String path) {
        Object value = root;
        for(String key : path.split("\\.")) {
            value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
        }
        return value;
    }

    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    public boolean getBoolean(String path) {
        return Boolean.TRUE.equals(get(path));
    }

    /**
     * Gives null for a missing path, where Bukkit's getStringList returns an empty list.
     */
    @SuppressWarnings("unchecked")
    public List<String> getStringList(String path) {
        return (List<String>) get(path);
    }
}
