/*
 * Checks that the object finder engine proxy refuses to run when its engine jar is missing or
 * unsigned. Each test points the static jar path at a file under a temporary folder, and execute
 * must then answer false.
 */
package android.view;

import static org.junit.Assert.assertFalse;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The object finder engine is loaded only from a jar signed by the vendor's key. */
@RunWith(RobolectricTestRunner.class)
public class ObjectFinderEngineProxyTest {
    @Rule
    public TemporaryFolder mFolder = new TemporaryFolder();

    /**
     * Saved so tearDown can restore the shared static path that each test overwrites.
     */
    private final String mPath = ObjectFinderEngineProxy.sCLAYBOX_OFEIMPL_PATH;

    @After
    public void tearDown() {
        ObjectFinderEngineProxy.sCLAYBOX_OFEIMPL_PATH = mPath;
    }

    private static boolean execute() {
        // Runs a find command with an id query on a fresh View, writing into a throwaway buffer;
        // only the boolean result is checked.
        return ObjectFinderEngineProxy.getInstance().execute("find", new View(RuntimeEnvironment.getApplication()),
                "id=1", new ByteArrayOutputStream());
    }

    @Test
    public void noEngineJarNoRun() {
        ObjectFinderEngineProxy.sCLAYBOX_OFEIMPL_PATH = new File(mFolder.getRoot(), "missing.jar").getPath();
        assertFalse(execute());
    }

    @Test
    public void anUnsignedEngineJarIsRefused() throws Exception {
        File jar = mFolder.newFile("clayboxofeimpl.jar");
        // A well-formed jar with a classes.dex entry but no signature files, so the missing
        // signature is what is left to refuse it.
        try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar))) {
            out.putNextEntry(new JarEntry("classes.dex"));
            out.write(new byte[] {'d', 'e', 'x', '\n'});
            out.closeEntry();
        }
        ObjectFinderEngineProxy.sCLAYBOX_OFEIMPL_PATH = jar.getPath();
        assertFalse(execute());
    }
}
