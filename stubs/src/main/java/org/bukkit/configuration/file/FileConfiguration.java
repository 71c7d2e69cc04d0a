// Stand-in for the Bukkit API's org.bukkit.configuration.file.FileConfiguration: a YAML file's
// values, read and written by SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration extends ConfigurationSection {

	private boolean copyDefaults;

	public FileConfiguration() {
		super(new LinkedHashMap<String, Object>());
	}

	/** Throws on an unreadable or malformed file and then keeps the values it had. */
	public void load(String file) throws IOException {
		try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
			load(reader);
		}
	}

	public void load(Reader reader) {
		// A top level that is not a map throws ClassCastException here; Bukkit throws
		// InvalidConfigurationException.
		Map<?, ?> data = (Map<?, ?>) new Yaml().load(reader);
		values = data == null ? new LinkedHashMap<String, Object>() : copy(data);
		copyDefaults(copyDefaults);
	}

	/** YAML keys such as numbers become strings, as paths are. */
	private static Map<String, Object> copy(Map<?, ?> data) {
		Map<String, Object> copy = new LinkedHashMap<String, Object>();
		for (Map.Entry<?, ?> entry : data.entrySet()) {
			Object value = entry.getValue();
			copy.put(String.valueOf(entry.getKey()), value instanceof Map ? copy((Map<?, ?>) value) : value);
		}
		return copy;
	}

	public void save(File file) throws IOException {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		// Parent folders are not made here, where Bukkit's save creates them.
		Files.write(file.toPath(), new Yaml(options).dump(values).getBytes(StandardCharsets.UTF_8));
	}

	public void setDefaults(FileConfiguration defaults) {
		this.defaults = defaults;
	}

	public FileConfiguration options() {
		return this;
	}

	/** With copy on, the top-level defaults that these values lack are copied into them. */
	public FileConfiguration copyDefaults(boolean copy) {
		copyDefaults = copy;
		if (copy) {
			for (Map.Entry<String, Object> entry : copy(((FileConfiguration) defaults).values).entrySet()) {
				values.putIfAbsent(entry.getKey(), entry.getValue());
			}
		}
		return this;
	}
}
