// Stand-in of Forge 40 for building and running fpsreducer; not Forge's code.
package net.minecraftforge.fml;

import java.net.URI;
import java.net.URL;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.stream.Stream;

import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;

/** Finds the @Mod classes beside each META-INF/mods.toml on the class path, constructs them, then posts client setup. */
public class ModLoader {
	private static final String MOD_ANNOTATION = "Lnet/minecraftforge/fml/common/Mod;";

	public static List<Object> loadMods() throws Exception {
		List<Object> mods = new ArrayList<>();
		ClassLoader loader = Thread.currentThread().getContextClassLoader();
		Enumeration<URL> tomls = loader.getResources("META-INF/mods.toml");
		while (tomls.hasMoreElements()) {
			URI toml = tomls.nextElement().toURI();
			if ("jar".equals(toml.getScheme())) {
				try (FileSystem fs = FileSystems.newFileSystem(toml, Collections.emptyMap())) {
					construct(fs.getPath("/"), loader, mods);
				}
			} else {
				construct(Paths.get(toml).getParent().getParent(), loader, mods);
			}
		}
		FMLJavaModLoadingContext.get().getModEventBus().post(new FMLClientSetupEvent());
		return mods;
	}

	private static void construct(Path root, ClassLoader loader, List<Object> mods) throws Exception {
		List<Path> classes;
		try (Stream<Path> files = Files.walk(root)) {
			classes = files.filter(f -> f.toString().endsWith(".class")).toList();
		}
		for (Path file : classes) {
			if (isMod(Files.readAllBytes(file))) {
				String name = root.relativize(file).toString().replace(".class", "").replace('/', '.');
				mods.add(Class.forName(name, true, loader).getConstructor().newInstance());
			}
		}
	}

	private static boolean isMod(byte[] bytes) {
		boolean[] found = new boolean[1];
		new ClassReader(bytes).accept(new ClassVisitor(Opcodes.ASM9) {
			@Override
			public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
				found[0] |= MOD_ANNOTATION.equals(descriptor);
				return null;
			}
		}, ClassReader.SKIP_CODE);
		return found[0];
	}
}
