/*
 * Shows a splash image centred on a filled background and drives startup from a tick counter that
 * update increases by one each call. With LoadState.mode not zero, the first update after open
 * starts chat and activates the main screen. Otherwise, at tick 52 the login screen and settings
 * are loaded: on first launch a default choice is applied automatically, and on later launches the
 * login screen is shown. Keys '2' and '3' apply choice 0 or 1 right away.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.GameMidlet;
import main.MainCanvas;

public final class SplashScreen extends GameScreen {
    public static SplashScreen instance;
    /**
     * Starts at 20 before any open; open resets it to 0, and paint draws the image only once it
     * passes 1.
     */
    private static int tick = 20;
    private static Image splashImage;

    public static SplashScreen getInstance() {
        if (instance == null) {
            instance = new SplashScreen();
        }
        return instance;
    }

    static {
        try {
            // If loading fails the image stays null and paint draws only the background.
            splashImage = Image.createImage(ConfigKeys.resourcePath().concat(TextUtil.decodeInts(new int[]{54, 115, 110, 53, 119, 117, 110, 6})));
        } catch (IOException e) {
        }
    }

    public final void open() {
        LoadState.ready = false;
        tick = 0;
        if (LoadState.mode != 0) {
            // With a non-zero load mode, the splash shows the image field inherited from the
            // superclass.
            splashImage = image;
        }
        super.open();
        MenuFactory.initServices();
        // Client type and info are set on every open, after the services start.
        GameMidlet.clientType = 77;
        GameMidlet.clientInfo = DeviceInfo.getClientInfo();
    }

    public final void onKey(int code, int key) {
        switch(code) {
            case '2':
                applyChoice(0);
                break;
            case '3':
                applyChoice(1);
        }

    }

    public final void update() {
        if (tick > 51) {
            // Past tick 51 in a non-zero mode, only mode 2 starts chat and activates the main
            // screen.
            if (LoadState.mode != 0) {
                if (LoadState.mode == 2) {
                    ChatSender.getInstance().start();
                    splashImage = null;
                    LoadState.mode = 0;
                    MainCanvas.mainScreen.activate();
                }
            } else if (tick == 52) {
                LoginManager.getInstance().init();
                Settings.getInstance().load();
                // First launch: the "avatarSV" record is deleted and choice 0 is applied without
                // waiting for a key.
                if (!LoginManager.launched) {
                    LoginManager.launched = true;
                    ErrorLogger.deleteRecord("avatarSV");
                    ErrorLogger.flush();
                    applyChoice(0);
                } else {
                    ErrorLogger.flush();
                    LoginManager.getInstance().show();
                    // The login screen is activated only when the home screen is not the current
                    // scene.
                    if (SceneManager.current() != MainCanvas.homeScreen) {
                        LoginManager.getInstance().activate();
                    }

                    splashImage = null;
                }
            }
        } else if (LoadState.mode != 0 && tick == 0) {
            ChatSender.getInstance().start();
            splashImage = null;
            LoadState.mode = 0;
            MainCanvas.mainScreen.activate();
        }

        ++tick;
    }

    private static void applyChoice(int choice) {
        MainCanvas.clearScreen();
        // The choice is stored in Settings slot 4 and saved before the login screen is shown.
        Settings.getInstance().values[4] = choice;
        Settings.getInstance().save(0);
        LoginManager.getInstance().show();
        LoginManager.getInstance().activate();
        splashImage = null;
    }

    public final void paint(Graphics g) {
        DrawUtil.fillRect(0, 0, MainCanvas.width, MainCanvas.instance.getHeight(), 0, g);
        if (tick > 1 && splashImage != null) {
            // Anchor 3 is HCENTER plus VCENTER, so the image is centred on the canvas.
            g.drawImage(splashImage, MainCanvas.width >> 1, MainCanvas.height >> 1, 3);
        }

    }
}
