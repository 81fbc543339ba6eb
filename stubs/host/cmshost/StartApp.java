// The start command's launcher: the host's part only. It starts the stand-in server, launches
// LoginActivity under Robolectric (native graphics) pointed at that server, and writes a PNG of
// the screen to target/start-screen.png.
package cmshost;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.fentetro.www.cms.Activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import cmsserver.StandInServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        StandInServer server = StandInServer.start(0);
        System.setProperty("cms.root_url", server.rootUrl());
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Stand-in server at " + server.rootUrl() + "; screen written to target/start-screen.png");
        server.stop();
    }
}
