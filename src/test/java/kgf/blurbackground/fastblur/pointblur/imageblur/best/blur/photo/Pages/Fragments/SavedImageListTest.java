/*
 * Checks that SavedImageList.getfile walks a folder tree and adds paths to its static fileList. It
 * must take files named KGF... ending in .png, plus each subfolder it descends into, and skip
 * every other file.
 */
package kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo.Pages.Fragments;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class SavedImageListTest {
    @Test
    public void getfileTakesKgfPngsAndRecursesIntoFolders() throws Exception {
        File dir = Files.createTempDirectory("saved").toFile(), sub = new File(dir, "sub");
        sub.mkdir();
        for (String name : new String[]{"KGF1.png", "KGF2.jpg", "photo.png", "sub/KGF3.png", "sub/KGF4.txt"}) {
            new File(dir, name).createNewFile();
        }
        // fileList is static and keeps its entries between calls, so it is cleared first. Of the
        // five files, only KGF1.png and sub/KGF3.png qualify, and the folder sub itself is the
        // third entry.
        SavedImageList.fileList.clear();
        // The paths are compared as sets, so the order of the walk does not matter.
        assertEquals(new HashSet<>(Arrays.asList(dir + "/KGF1.png", sub.getPath(), sub + "/KGF3.png")),
                new HashSet<>(SavedImageList.getfile(dir)));
        assertEquals(3, SavedImageList.fileList.size());
    }
}
