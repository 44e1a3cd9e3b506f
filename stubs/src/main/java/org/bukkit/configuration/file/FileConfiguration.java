// Stand-in for the Bukkit API, there being no Minecraft server here: a YAML config file over its defaults.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
	private Map<String, Object> values;
	private final Map<String, Object> defaults;

	public FileConfiguration(File file, InputStream defaults) {
		try {
			this.defaults = load(defaults);
			values = load(file.exists() ? new FileInputStream(file) : null);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public FileConfiguration options() {
		return this;
	}

	// with true, the defaults count as set: getKeys lists them and save writes them
	public FileConfiguration copyDefaults(boolean copyDefaults) {
		if (copyDefaults) {
			// True merges the defaults in at once, and false changes nothing. Bukkit instead keeps
			// a flag that later calls read, so here switching back to false does not undo an
			// earlier merge.
			values = merge(defaults, values);
		}
		return this;
	}

	public String getString(String path) {
		Object value = get(values, path);
		if (value == null) {
			value = get(defaults, path);
		}
		return value == null ? null : value.toString();
	}

	// every path, dotted for the keys of a section when deep
	public Set<String> getKeys(boolean deep) {
		Set<String> keys = new LinkedHashSet<String>();
		addKeys(values, "", deep, keys);
		return keys;
	}

	public void save(File file) {
		file.getParentFile().mkdirs();
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try (Writer writer = new FileWriter(file, StandardCharsets.UTF_8)) {
			new Yaml(options).dump(values, writer);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	@SuppressWarnings("unchecked")
	private static Map<String, Object> merge(Map<String, Object> under, Map<String, Object> over) {
		Map<String, Object> merged = new LinkedHashMap<String, Object>(under);
		over.forEach((key, value) -> {
			Object old = merged.get(key);
			merged.put(key, old instanceof Map && value instanceof Map ? merge((Map<String, Object>) old, (Map<String, Object>) value) : value);
		});
		return merged;
	}

	@SuppressWarnings("unchecked")
	private static Object get(Map<String, Object> map, String path) {
		Object value = map;
		for (String key : path.split("\\.")) {
			if (!(value instanceof Map)) {
				return null;
			}
			value = ((Map<String, Object>) value).get(key);
		}
		return value;
	}

	@SuppressWarnings("unchecked")
	private static void addKeys(Map<String, Object> map, String prefix, boolean deep, Set<String> keys) {
		map.forEach((key, value) -> {
			keys.add(prefix + key);
			if (deep && value instanceof Map) {
				addKeys((Map<String, Object>) value, prefix + key + ".", deep, keys);
			}
		});
	}

	private static Map<String, Object> load(InputStream in) throws IOException {
		if (in == null) {
			return new LinkedHashMap<String, Object>();
		}
		try (in) {
			Map<String, Object> map = new Yaml().load(in);
			return map == null ? new LinkedHashMap<String, Object>() : map;
		}
	}
}
