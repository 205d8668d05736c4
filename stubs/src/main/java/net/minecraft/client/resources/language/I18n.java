// Stand-in of the game (Minecraft 1.18.2) for building and running fpsreducer; not the game's code.
package net.minecraft.client.resources.language;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.Reader;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

/** Texts from every assets/NAMESPACE/lang/en_us.json on the class path, read on first use. */
public class I18n {
	private static Map<String, String> texts;

	public static String m_118938_(String key, Object... args) {
		if (texts == null) {
			texts = load();
		}
		String text = texts.get(key);
		// A bad format throws here, while the game returns a format-error text instead.
		return text == null ? key : String.format(text, args);
	}

	private static Map<String, String> load() {
		Map<String, String> map = new HashMap<>();
		try {
			Enumeration<URL> roots = I18n.class.getClassLoader().getResources("assets");
			while (roots.hasMoreElements()) {
				URI uri = roots.nextElement().toURI();
				if ("jar".equals(uri.getScheme())) {
					try (FileSystem fs = FileSystems.newFileSystem(uri, Collections.emptyMap())) {
						readLangs(fs.getPath("assets"), map);
					}
				} else {
					readLangs(Paths.get(uri), map);
				}
			}
		} catch (Exception e) {
			throw new IllegalStateException("language files could not be read", e);
		}
		return map;
	}

	private static void readLangs(Path assets, Map<String, String> map) throws IOException {
		try (DirectoryStream<Path> namespaces = Files.newDirectoryStream(assets)) {
			for (Path namespace : namespaces) {
				// Only en_us is read, whatever language the game would have selected.
				Path lang = namespace.resolve("lang/en_us.json");
				if (Files.exists(lang)) {
					try (Reader reader = Files.newBufferedReader(lang, StandardCharsets.UTF_8)) {
						map.putAll(new Gson().<Map<String, String>>fromJson(reader, new TypeToken<Map<String, String>>() {}.getType()));
					}
				}
			}
		}
	}
}
