/*
 * Drives PmdRunner directly with fake multipart parts built over in-memory bytes. The reports it
 * writes are checked by counting files and looking for expected rule names. One test covers a zip
 * of Java sources, and the other a class folder named through the classPath part. Invalid input in
 * both tests is expected to throw IOException.
 */
package edu.vt.pmdrunner;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import jakarta.servlet.http.Part;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.tools.ToolProvider;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class PmdRunnerTest {

	private static final Path REPORT = Paths.get("target", "pmd-report.xml");

	@BeforeEach
	void ownTempDirectoryAndNoOldReport() throws IOException {
		//The surefire argLine points java.io.tmpdir at target/pmd-tmp.
		Path tmp = Files.createDirectories(Paths.get(System.getProperty("java.io.tmpdir")));
		// Fails at once if the tests run without that setting, so their temporary files stay out
		// of the shared system temp folder.
		assertTrue(tmp.endsWith("pmd-tmp"));
		// Removing the old report stops a report left by an earlier test from satisfying these
		// assertions.
		Files.deleteIfExists(REPORT);
	}

	@Test
	void reportsOnTheJavaFilesOfTheZip() throws IOException {
		Path kept = Files.createDirectories(Paths.get(System.getProperty("java.io.tmpdir"), "other")).resolve("kept.txt");
		Files.writeString(kept, "kept");
		new PmdRunner(part(sources()), null, null, null, REPORT.toString());
		String report = Files.readString(REPORT);
		assertTrue(report.contains("<violation"));
		// Splitting on the marker gives one piece more than its occurrences, so 3 occurrences give
		// 4 pieces. The three files are A.java, src/B.java and C.java; notes.txt and the __MACOSX
		// entry must not be reported.
		assertEquals(3, report.split("<file name=").length - 1);
		assertTrue(Files.exists(kept));
		// Keeping only the first 50 bytes cuts the archive short, so reading it must fail.
		assertThrows(IOException.class, () -> new PmdRunner(part(Arrays.copyOf(sources(), 50)), null, null, null, REPORT.toString()));
	}

	@Test
	void classPathPartNamesAClassFolderInTheDataDirectory() throws IOException {
		// Base is compiled into a folder under DATADIR, and C in the zip uses it. The
		// CloseResource check expects the runner to find Base.class through the classPath part and
		// see that Base is AutoCloseable.
		Path base = Files.createDirectories(Paths.get(System.getenv("DATADIR"), "abc.xml")).resolve("Base.java");
		Files.writeString(base, "public class Base implements AutoCloseable { public void close() { } }");
		assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, base.toString()));
		new PmdRunner(part(sources()), null, null, part("abc\0".getBytes(StandardCharsets.UTF_8)), REPORT.toString());
		assertTrue(Files.readString(REPORT).contains("CloseResource"));
		// An empty classPath part must be refused with an IOException rather than ignored.
		assertThrows(IOException.class, () -> new PmdRunner(part(sources()), null, null, part(new byte[0]), REPORT.toString()));
	}

	private static byte[] sources() throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
			String[][] entries = {
					{"A.java", "public class A { public void f() { int x = 1; } }"},
					{"src/B.java", "class B { void g() { try { f(); } catch (Exception e) { } } void f() { } }"},
					{"C.java", "class C { void m() { Base b = new Base(); b.hashCode(); } }"},
					{"notes.txt", "class N { }"},
					{"__MACOSX/src/._B.java", "class C { void h() { int y = 2; } }"}};
			for (String[] entry : entries) {
				zip.putNextEntry(new ZipEntry(entry[0]));
				zip.write(entry[1].getBytes(StandardCharsets.UTF_8));
			}
		}
		return bytes.toByteArray();
	}

	/**
	 * Every method of the proxy returns a new stream over the same bytes, so the content can be
	 * read more than once.
	 */
	private static Part part(byte[] content) {
		return (Part) Proxy.newProxyInstance(Part.class.getClassLoader(), new Class<?>[] {Part.class},
				(proxy, method, args) -> new ByteArrayInputStream(content));
	}
}
