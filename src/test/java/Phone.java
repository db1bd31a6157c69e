import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.ui.CommandUI;

// Starts the Sahifeh MIDlet in MicroEmulator's headless host and drives it as the phone's keys and commands do
class Phone {
	static final int UP = -1, DOWN = -2, SELECT = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7;

	Phone() {
		Headless.main(new String[] {"--quiet", "Sahifeh"});
		await("MainList");
	}

	DisplayAccess display() {
		return MIDletBridge.getMIDletAccess().getDisplayAccess();
	}

	Displayable current() {
		return display().getCurrent();
	}

	// class name of the current screen, and its title where it has one
	String screen() {
		Displayable d = current();
		// Strips the package: javax.microedition.lcdui.List titled T gives List:T.
		return d == null ? "" : d.getClass().getName().replaceAll(".*\\.", "") + (d.getTitle() == null ? "" : ":" + d.getTitle());
	}

	String await(String screen) {
		// Polls every 50 ms up to 100 times, about five seconds; matching by prefix means the
		// title need not be given.
		for (int i = 0; i < 100 && !screen().startsWith(screen); i++)
			sleep(50);
		if (!screen().startsWith(screen)) throw new AssertionError("expected " + screen + ", showing " + screen());
		return screen();
	}

	// runs the action on the phone's event thread, as its keys and commands run, and waits for the events it queues:
	// the new screen is shown through two of them
	void onPhone(Runnable action) {
		display().getDisplay().callSerially(action);
		// Each callSerially runs after those queued before it, so four rounds let events queued by
		// the action, and by those events, run first.
		for (int i = 0; i < 4; i++) {
			CountDownLatch done = new CountDownLatch(1);
			display().getDisplay().callSerially(done::countDown);
			try {
				if (!done.await(10, TimeUnit.SECONDS)) throw new AssertionError("the phone does not answer");
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	void keys(int... codes) {
		for (int code : codes)
			onPhone(() -> {
				display().keyPressed(code);
				display().keyReleased(code);
			});
	}

	void command(String label) {
		Vector commands = display().getCurrentUI().getCommandsUI();
		for (int i = 0; i < commands.size(); i++) {
			Command c = ((CommandUI) commands.elementAt(i)).getCommand();
			if (c.getLabel().equals(label)) {
				onPhone(() -> display().commandAction(c, current()));
				return;
			}
		}
		throw new AssertionError("no command " + label + " on " + screen());
	}

	// text of the reading screen
	String text() {
		// The current screen must be a Form whose first item is a StringItem, or the cast fails.
		return ((StringItem) ((Form) current()).get(0)).getText();
	}

	static void sleep(int ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}
}
