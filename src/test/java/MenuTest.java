import static org.junit.Assert.*;

import javax.microedition.lcdui.Image;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class MenuTest {
	Phone phone = new Phone();

	// what the screen shows now, as ARGB pixels
	int[] pixels() {
		Image shot = Image.createImage(176, 220);
		phone.display().paint(shot.getGraphics());
		int[] rgb = new int[176 * 220];
		shot.getRGB(rgb, 0, 176, 0, 0, 176, 220);
		return rgb;
	}

	// the scroller scrolls, select brings back the menu, which stays and answers keys: the key opens the next item
	void scrollsAndReturns(String scroller, int key, String next) {
		phone.await(scroller);
		int[] before = pixels();
		Phone.sleep(300);
		// Two shots 300 ms apart must differ, which shows the screen scrolls on its own without
		// keys.
		assertFalse(java.util.Arrays.equals(before, pixels()));
		phone.keys(Phone.SELECT);
		phone.await("MainList");
		// The pause lets a menu that would leave again do so before the check.
		Phone.sleep(300);
		assertEquals("MainList", phone.screen());
		phone.keys(key, Phone.SELECT);
		phone.await(next);
	}

	@Test
	public void upAndDownWrapAroundAndSelectOpensTheDuaList() {
		// Up from the first item wraps to the last; down wraps back to the first, the du'a list.
		phone.keys(Phone.UP, Phone.DOWN, Phone.SELECT);
		assertEquals("List:ليست دعاها", phone.await("List"));
	}

	@Test
	public void aboutScrollsAndSelectGoesBackToTheMenu() {
		phone.keys(Phone.DOWN, Phone.DOWN, Phone.SELECT);
		scrollsAndReturns("About", Phone.DOWN, "Help");
	}

	@Test
	public void helpScrollsAndSelectGoesBackToTheMenu() {
		phone.keys(Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.SELECT);
		scrollsAndReturns("Help", Phone.UP, "About");
	}

	@Test
	public void exitEndsTheMidlet() {
		Object midlet = MIDletBridge.getCurrentMIDlet();
		phone.keys(Phone.UP);
		phone.display().keyPressed(Phone.SELECT); // from the test's thread: the ended MIDlet's events stop
		Phone.sleep(500);
		assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
	}
}
