// Stand-in for Bukkit's YamlConfiguration: a YAML file read and written through SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends ConfigurationSection {
	public YamlConfiguration() {
		super(new LinkedHashMap<>());
	}

	/** The file's values; none when it does not exist. */
	public static YamlConfiguration loadConfiguration(File file) {
		if (!file.exists()) {
			return new YamlConfiguration();
		}
		try (Reader reader = Files.newBufferedReader(file.toPath())) {
			return loadConfiguration(reader);
		} catch (IOException e) {
			// Read errors are thrown here, while Bukkit logs them and returns an empty
			// configuration.
			throw new UncheckedIOException(e);
		}
	}

	public static YamlConfiguration loadConfiguration(Reader reader) {
		YamlConfiguration yaml = new YamlConfiguration();
		Map<String, Object> values = new Yaml().load(reader);
		if (values != null) {
			yaml.map.putAll(values);
		}
		return yaml;
	}

	public void save(File file) throws IOException {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		// Unlike Bukkit's save, this stub does not create missing parent folders.
		try (Writer writer = Files.newBufferedWriter(file.toPath())) {
			new Yaml(options).dump(map, writer);
		}
	}
}
