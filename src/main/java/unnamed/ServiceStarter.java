package unnamed;

/** Started once with the splash screen: reads the news the program shows (MenuFactory.loadInfo). */
public final class ServiceStarter extends Thread {
    public final void run() {
        // Runs on its own thread so reading the news does not hold up the splash screen.
        MenuFactory.loadInfo();
    }
}
