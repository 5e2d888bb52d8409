/*
 * Checks FileUtil.readFilePath on a temporary file: it must return the text and leave no
 * descriptor of this process open on that file.
 */
package com.minovel.Panoramic0x00;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.minovel.Panoramic0x00.util.FileUtil;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The file helpers, on this machine's own files. */
@RunWith(RobolectricTestRunner.class)
public class FileUtilTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void readFilePathReadsTheTextAndClosesTheFile() throws Exception {
        File note = tmp.newFile("note.txt");
        Files.write(note.toPath(), "abc".getBytes());
        assertEquals("abc", FileUtil.readFilePath(tmp.getRoot().getPath(), "note.txt"));
        // Compares against the resolved path, since /proc/self/fd links point at real paths and
        // the temporary folder may sit behind a symlink.
        Path real = note.toPath().toRealPath();
        for (File fd : new File("/proc/self/fd").listFiles()) {
            // A listed descriptor can close before its link is read; such entries are skipped.
            try {
                assertNotEquals(real, Files.readSymbolicLink(fd.toPath()));
            } catch (NoSuchFileException closedMeanwhile) {
            }
        }
    }
}
