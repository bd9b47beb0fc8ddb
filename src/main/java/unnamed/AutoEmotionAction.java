package unnamed;

import java.util.Vector;

import main.MainCanvas;

/** Auto Cảm Xúc: while switched on, sends one emotion to the server every 500 ms, as taigame0dhd22 sends its action. */
final class AutoEmotionAction implements MenuAction2, Runnable {

	/** Which of the emotions 1 to 12 are being sent. */
	public static final boolean[] running = new boolean[13];

	private final int emotion;

	private final boolean enabled;

	public AutoEmotionAction(int emotion, boolean enabled) {
		this.emotion = emotion;
		this.enabled = enabled;
	}

	/** The menu of taigame0dcx1 to 12, as taigame0dhd2 lists it: only the option that changes state. */
	public static void showMenu(int emotion) {
		Vector v = new Vector();
		// Only the option that changes the current state is offered.
		if (!running[emotion]) {
			v.addElement(new MenuItem("Bật", new AutoEmotionAction(emotion, true)));
		} else {
			v.addElement(new MenuItem("Tắt", new AutoEmotionAction(emotion, false)));
		}
		v.addElement(MainCanvas.closeItem);
		MainCanvas.showMenu(taigame0dtxt.menuTitles[0], v);
	}

	public final void perform() {
		// Turning on an emotion that is already running does nothing.
		if (!this.enabled) {
			running[emotion] = false;
		} else if (!running[emotion]) {
			(new Thread(this)).start();
		}
	}

	/** Sleep comes before each send, as in taigame0dhd22. */
	public final void run() {
		// The send is the loop's update step, so each pass is sleep, send, then the flag check.
		// Turning off mid-sleep still lets one more send through.
		for (running[emotion] = true; running[emotion]; GameManager2.getInstance().sendExpression(emotion)) {
			try {
				Thread.sleep(500L);
			} catch (InterruptedException e) {
			}
		}
	}
}
