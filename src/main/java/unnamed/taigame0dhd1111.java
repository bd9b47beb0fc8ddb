/*
 * A switch for a repeating action 13: enabling starts a thread calling sendAction every 500 ms,
 * disabling clears running so the loop exits after its current sleep and send.
 */
package unnamed;

final class taigame0dhd1111 implements MenuAction2, Runnable {

	private boolean enabled;

	public static boolean running = false;

	public taigame0dhd1111(boolean enabled) {
		this.enabled = enabled;
	}

	public final void perform() {
		if (!this.enabled) {
			running = false;
		} else if (!running) {
			(new Thread(this)).start();
		}
	}

	public final void run() {
		// repeats the action every 500 ms until switched off
		for (running = true; running; GameManager2.getInstance().sendAction(13)) {
			try {
				Thread.sleep(500L);
			} catch (InterruptedException e) {
			}
		}

	}
}
