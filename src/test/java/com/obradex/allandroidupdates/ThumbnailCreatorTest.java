/*
 * Robolectric test of ThumbnailCreator. Three PNG files are written, and run() is called directly
 * on the test thread. The test then idles the main looper so the posted messages reach the
 * Handler, and expects one message per file, in list order.
 */
package com.obradex.allandroidupdates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class ThumbnailCreatorTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private void image(String name, int width, int height) throws Exception {
        // Files on disk carry the "p-" prefix while the list passes bare names, so the creator
        // must join the prefix to each name.
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", new File(folder.getRoot(), "p-" + name));
    }

    @Test
    public void eachFileIsPostedWithItsOwnThumbnail() throws Exception {
        image("wide.png", 160, 80);
        image("thin.png", 8, 1600);
        image("tall.png", 80, 160);
        List<Bitmap> posted = new ArrayList<>();
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message message) {
                posted.add((Bitmap) message.obj);
            }
        };
        ThumbnailCreator creator = new ThumbnailCreator(64, 64);
        creator.createNewThumbnail("p", new ArrayList<>(Arrays.asList("wide.png", "thin.png", "tall.png")), folder.getRoot().getPath(), handler);
        creator.run();
        ShadowLooper.idleMainLooper();

        assertEquals(3, posted.size());
        // The expected widths show the height being fitted to 64: 160x80 scales by 0.8 to a width
        // of 128, and 80x160 scales by 0.4 to a width of 32.
        assertEquals(128, posted.get(0).getWidth());
        // An 8x1600 image scaled by 0.04 is 0.32 wide, which gives no usable width, so its message
        // must carry null.
        assertNull("a thumbnail too narrow to scale", posted.get(1));
        assertEquals(32, posted.get(2).getWidth());
    }
}
