package com.pribevia.dispatcher;

import static org.robolectric.annotation.GraphicsMode.Mode.NATIVE;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The README's start command: starts the program as Android starts it (see ProgramHost), runs the
 * main looper through the splash, prints the activity in front and the one under it, and writes a
 * PNG of the screen to the file named by -Dstart.png (default target/start.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(NATIVE)
public class StartProgram {
    @BeforeClass
    public static void startServer() {
        // Printed before the test so the output shows which server the run talks to.
        System.out.println("server stand-in: " + ProgramHost.server().getUrl());
    }

    @Test
    public void start() throws IOException {
        ProgramHost host = new ProgramHost().launch(3000);
        Activity top = host.top();
        System.out.println("in front: " + top.getClass().getName());
        // under() can be null when nothing lies below the front activity; that case prints as "-".
        System.out.println("under it: " + (host.under() == null ? "-" : host.under().getClass().getName()));
        View screen = top.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size. A zero width or height here would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // A relative name resolves against the working directory, and the folder must already
        // exist because FileOutputStream does not create it. The absolute path is kept so the
        // printed location is exact.
        File png = new File(System.getProperty("start.png", "target/start.png")).getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + png);
    }
}
