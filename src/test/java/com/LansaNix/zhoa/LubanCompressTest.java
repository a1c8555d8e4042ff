package com.LansaNix.zhoa;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.BitmapFactory;
import android.os.Looper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.Random;

import javax.imageio.ImageIO;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * The photo step of an application form (ApplyAbsentNewActivity) rests on Luban putting a new file
 * into the target folder, since the caller then deletes its original.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LubanCompressTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void largePhotoIsScaledDownIntoTargetDir() throws Exception {
        File photo = tmp.newFile("photo.png");
        BufferedImage image = new BufferedImage(1400, 1000, BufferedImage.TYPE_INT_RGB);
        Random random = new Random(1);
        for (int y = 0; y < 1000; y++) {
            for (int x = 0; x < 1400; x++) {
                image.setRGB(x, y, random.nextInt());
            }
        }
        ImageIO.write(image, "png", photo);
        File dir = new File(tmp.getRoot(), "OASystem");

        File out = compress(photo, dir);

        assertEquals(dir, out.getParentFile());
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(out.getPath(), bounds);
        assertEquals(1280, Math.max(bounds.outWidth, bounds.outHeight));
        assertTrue(out.length() < photo.length());
    }

    @Test
    public void smallPhotoIsCopiedUnchangedAndOriginalKept() throws Exception {
        File photo = tmp.newFile("small.png");
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", photo);
        byte[] before = Files.readAllBytes(photo.toPath());
        File dir = new File(tmp.getRoot(), "OASystem");

        File out = compress(photo, dir);

        assertEquals(dir, out.getParentFile());
        assertArrayEquals(before, Files.readAllBytes(out.toPath()));
        assertArrayEquals(before, Files.readAllBytes(photo.toPath()));
    }

    /** Runs Luban as ApplyAbsentNewActivity does and waits (bounded) for the result on the main looper. */
    private File compress(File photo, File dir) throws InterruptedException {
        final File[] result = new File[1];
        final Throwable[] error = new Throwable[1];
        Luban.with(RuntimeEnvironment.getApplication())
                .load(photo.getPath())
                .setTargetDir(dir.getPath() + "/")
                .ignoreBy(100)
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        return !path.toLowerCase().endsWith(".gif");
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        result[0] = file;
                    }

                    @Override
                    public void onError(Throwable e) {
                        error[0] = e;
                    }
                }).launch();
        long end = System.currentTimeMillis() + 10000;
        while (result[0] == null && error[0] == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        if (error[0] != null) {
            throw new AssertionError(error[0]);
        }
        assertNotNull("no result within 10 s", result[0]);
        return result[0];
    }
}
