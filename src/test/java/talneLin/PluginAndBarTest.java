/*
 * Builds a plug-in before the program starts. It compiles SOURCE with the system Java compiler and
 * packs the class with a plugin.props naming it into a jar in plugins/, next to jars whose named
 * class is missing. The program then starts with specialDisplay=true and loads the plug-ins. The
 * tests check the menu item the working plug-in adds, and the relative-centroid bar. The jars and
 * the folder are deleted after the class.
 */
package talneLin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static talneLin.AppFixture.*;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import javax.tools.ToolProvider;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import Science.Units.uPoint2D;
import Util.prop;

/**
 * A plug-in jar in plugins/ is loaded at start into the Plugins menu; with specialDisplay set, the
 * relative-centroid bar stands under the toolbar.
 */
public class PluginAndBarTest
{
	static final File JAR = new File("plugins", "test-plugin.jar");
	/** Jars whose class is missing, some listed before JAR: loading goes on with the next jar. */
	static final String[] BROKEN = { "broken-a.jar", "broken-b.jar", "broken-c.jar", "broken-d.jar" };

	/**
	 * The plug-in reports through system properties that init received app.kApp and that its menu
	 * item ran, so the test can check both without holding a reference to the plug-in.
	 */
	static final String SOURCE = "package testplugin;\n"
			+ "public class Hello implements Plugin.IPlugin, Plugin.IMenuItems {\n"
			+ "  public void init(talneLin.app a) { System.setProperty(\"hello.app\", String.valueOf(a == talneLin.app.kApp)); }\n"
			+ "  public Object getInterface(String n) { return \"IMenuItems\".equals(n) ? this : null; }\n"
			+ "  public boolean addMenu(javax.swing.JMenu m) {\n"
			+ "    javax.swing.JMenuItem i = new javax.swing.JMenuItem(\"Say hello\");\n"
			+ "    i.addActionListener(e -> System.setProperty(\"hello.ran\", \"yes\"));\n"
			+ "    m.add(i);\n"
			+ "    return true;\n"
			+ "  }\n"
			+ "}\n";

	@BeforeClass
	public static void startProgram() throws Exception
	{
		File src = new File(tempDir(), "testplugin/Hello.java");
		src.getParentFile().mkdirs();
		Files.writeString(src.toPath(), SOURCE);
		// The test's class path lets the source see Plugin.IPlugin and talneLin.app; run returns 0
		// when compiling succeeds.
		assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null,
				"-cp", System.getProperty("java.class.path"), src.getPath()));
		JAR.getParentFile().mkdirs();
		// Each broken jar holds only a plugin.props naming a class that is not in it.
		for (String b : BROKEN)
			try (JarOutputStream jar = new JarOutputStream(new FileOutputStream(new File("plugins", b))))
			{
				jar.putNextEntry(new JarEntry("plugin.props"));
				jar.write("MainClassName=testplugin.Missing\n".getBytes());
			}
		try (JarOutputStream jar = new JarOutputStream(new FileOutputStream(JAR)))
		{
			jar.putNextEntry(new JarEntry("plugin.props"));
			jar.write("MainClassName=testplugin.Hello\nFriendlyPluginName=Hello\n".getBytes());
			jar.putNextEntry(new JarEntry("testplugin/Hello.class"));
			// javac writes Hello.class next to the source because no output folder is given.
			jar.write(Files.readAllBytes(new File(src.getParentFile(), "Hello.class").toPath()));
		}
		start("specialDisplay=true");
	}

	@AfterClass
	public static void removePlugin()
	{
		JAR.delete();
		for (String b : BROKEN)
			new File("plugins", b).delete();
		// Deleting a folder succeeds only when it is empty, so this runs after the jars are gone.
		JAR.getParentFile().delete();
	}

	@Test
	public void pluginItemStandsInThePluginsMenuAndRuns() throws Exception
	{
		// Set by init, so the loader passed the running app.
		assertEquals("true", System.getProperty("hello.app"));
		menu("Plugins", "Say hello");
		waitFor(() -> "yes".equals(System.getProperty("hello.ran")), 5000);
	}

	@Test
	public void relativeCentroidBarFollowsTheBeamAndResets() throws Exception
	{
		SpecialInfoDisplay bar = field(app.kApp, "_SpecialInfo");
		// The bar must be one of the components inside the main window.
		assertNotNull(onEdt(() -> find(app.kApp, SpecialInfoDisplay.class, b -> b == bar)));
		// the bar starts the capture; the beam's centroid is at 2.88, 2.64 mm, the reference at
		// 3.2, 2.4 mm
		waitFor(() -> app.kApp.getROIList().get(1).getMetrics().getdTotalIntensity().get() > 0, 10000);
		Thread.sleep(300);
		// 2.88 = 288 px × 0.01 mm and 2.64 = 264 × 0.01 mm; the reference 3.2, 2.4 is the image
		// centre at 320, 240 px. The waits below read this same object again, so they rely on the
		// bar updating it in place.
		uPoint2D rel = field(bar, "_upRC");
		// The offsets from the reference are 0.32 and 0.24 mm, and the bar reports both as
		// negative.
		waitFor(() -> Math.abs(rel.getX() + 0.32) < 0.01, 5000);
		assertEquals(-0.24, rel.getY(), 0.01);

		click(button("Reset"));
		// Reset makes the current centroid the new reference, so x becomes 2.88 and both offsets
		// fall to 0.
		assertEquals(2.88, prop.xRelativeCentroid.getD(), 0.01);
		waitFor(() -> Math.abs(rel.getX()) < 0.01 && Math.abs(rel.getY()) < 0.01, 5000);
	}
}
