package com.bralevo.langdao;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start, not a test: brings up the servers' stand-in, launches the manifest's launcher activity in
 * Robolectric, lets the app's requests finish, prints the texts that the screen shows and saves
 * target/screen.png. Run: mvn -B -ntp test -Dtest=Start -Dnumber=13900000001
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start extends Hosted {

    @Test
    public void run() throws Exception {
        final ActivityController<? extends Activity> controller = launch(System.getProperty("number"));
        final long requests = System.currentTimeMillis() + 3000;
        waitFor(() -> System.currentTimeMillis() > requests);
        // the user comes back to the screen, which then shows what the replies stored
        final View screen = controller.pause().resume().get().getWindow().getDecorView();
        waitFor(() -> System.currentTimeMillis() > requests + 1000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        print(screen);
        final AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null && dialog.isShowing()) {
            print(dialog.getWindow().getDecorView());
        }
        final Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/screen.png");
    }

    private static void print(final View view) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).length() > 0) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
