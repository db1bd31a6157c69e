/*
 * Drives the Sahifeh MIDlet through Phone from the main menu into the du'a list, the mode chooser
 * and the reading forms, checking each form's title and text. JUnit builds a new instance, and so
 * a new Phone, for each test, so every test starts from MainList. Titles are compared as
 * Phone.screen() gives them, "Form:" followed by the title, so a commentary page differs from text
 * or translation only by its page part.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextField;

import org.junit.Test;

public class ReadingTest {
	Phone phone = new Phone();

	// from the main menu, du'a n of the list (counted from 1) in the mode chooser
	void openDua(int n) {
		// SELECT on the first menu item opens the list, then n-1 DOWN presses reach item n:
		// openDua(2) presses DOWN once.
		phone.keys(Phone.SELECT);
		phone.await("List:ليست دعاها");
		for (int i = 1; i < n; i++)
			phone.keys(Phone.DOWN);
		phone.keys(Phone.SELECT);
		phone.await("ModeChooser");
	}

	@Test
	public void theDuaListHoldsThe54DuasOnEveryVisitAndOpensTheModeChooser() {
		phone.keys(Phone.SELECT);
		phone.await("List:ليست دعاها");
		// Leaving the list by its back command and reaching it again from the mode chooser with
		// the right soft key checks that a later visit still holds all 54 entries.
		phone.command("بازگشت");
		phone.await("MainList");
		openDua(2);
		phone.keys(Phone.RIGHT_SOFT);
		phone.await("List:ليست دعاها");
		List duas = (List) phone.current();
		assertEquals(54, duas.size());
		// Index 53 is the 54th and last entry.
		assertEquals("دعاي شماره 54", duas.getString(53));
		phone.keys(Phone.SELECT);
		phone.await("ModeChooser");
		// UP from the first mode wraps to the last, the commentary, which opens on page 1 of band
		// 1 of du'a 2.
		phone.keys(Phone.UP, Phone.LEFT_SOFT); // up from the first mode wraps to the commentary
		assertEquals("Form:دعاي 2 بند 1 صفحه 1", phone.await("Form"));
	}

	@Test
	public void theOriginalTextShowsTheChosenBand() {
		openDua(1);
		phone.keys(Phone.SELECT);
		assertEquals("Form:دعاي 1 بند 1", phone.await("Form"));
		assertEquals("دعای 1 بند 1: سپاس خدای راست", phone.text());
	}

	@Test
	public void theModeCommandsSwitchBetweenTextTranslationAndCommentaryOfTheBand() {
		openDua(1);
		// DOWN picks the second mode, the translation, whose title has no page part.
		phone.keys(Phone.DOWN, Phone.SELECT);
		assertEquals("Form:دعاي 1 بند 1", phone.await("Form"));
		assertEquals("ترجمه دعای 1 بند 1: ستایش خدا راست", phone.text());
		phone.command("متن اصلي اين بند");
		assertEquals("دعای 1 بند 1: سپاس خدای راست", phone.text());
		phone.command("شرح و تفسير اين بند");
		assertEquals("Form:دعاي 1 بند 1 صفحه 1", phone.screen());
		// Commentary pages keep their line ending, while the text and translation shown above have
		// none.
		assertEquals("شرح دعای 1 بند 1 صفحه 1: نمونه شرح\r\n", phone.text());
		phone.command("ترجمه فارسي اين بند");
		assertEquals("ترجمه دعای 1 بند 1: ستایش خدا راست", phone.text());
	}

	@Test
	public void theCommentaryTurnsItsPagesAndStaysOnTheLast() {
		openDua(1);
		phone.keys(Phone.UP, Phone.SELECT);
		assertEquals("Form:دعاي 1 بند 1 صفحه 1", phone.await("Form"));
		phone.command("صفحه بعدي");
		assertEquals("Form:دعاي 1 بند 1 صفحه 2", phone.screen());
		assertEquals("شرح دعای 1 بند 1 صفحه 2: شرح سپاس\r\n", phone.text());
		// A second next-page command leaves page 2 showing, so the commentary of du'a 1 band 1 has
		// two pages.
		phone.command("صفحه بعدي");
		assertEquals("Form:دعاي 1 بند 1 صفحه 2", phone.screen());
		phone.command("صفحه قبلي");
		assertEquals("Form:دعاي 1 بند 1 صفحه 1", phone.screen());
	}

	@Test
	public void aBandWithNoCommentaryOrADuaWithNoTextShowsTheNoCommentaryPage() {
		openDua(1);
		phone.keys(Phone.SELECT);
		phone.await("Form");
		// Two next-band commands reach band 3, which has no commentary page.
		phone.command("بند بعدي");
		phone.command("بند بعدي");
		phone.command("شرح و تفسير اين بند");
		assertEquals("Form:بدون شرح", phone.screen());
		phone.command("بازگشت");
		phone.await("ModeChooser");
		phone.keys(Phone.RIGHT_SOFT);
		phone.await("List");
		// Two DOWN presses pick du'a 3, whose original text also shows the no-commentary form.
		phone.keys(Phone.DOWN, Phone.DOWN, Phone.SELECT);
		phone.await("ModeChooser");
		phone.keys(Phone.SELECT);
		assertEquals("Form:بدون شرح", phone.await("Form"));
	}

	@Test
	public void bandNavigationStopsAtBothEndsAndGoesToATypedBand() {
		openDua(1);
		phone.keys(Phone.SELECT);
		phone.await("Form");
		// Previous at band 1 stays on band 1, and three next-band commands from band 1 stop at
		// band 3, the last of du'a 1.
		phone.command("بند قبلي");
		assertEquals("Form:دعاي 1 بند 1", phone.screen());
		phone.command("بند بعدي");
		phone.command("بند بعدي");
		phone.command("بند بعدي");
		assertEquals("Form:دعاي 1 بند 3", phone.screen());
		assertEquals("دعای 1 بند 3: نمونه متن", phone.text());
		phone.command("برو به شماره بند");
		phone.await("Form:رفتن به بند");
		TextField number = (TextField) ((Form) phone.current()).get(0);
		// With the field empty, the go command neither moves nor raises an alert.
		phone.command("برو به بند");
		assertEquals("Form:رفتن به بند", phone.screen());
		number.setString("4");
		phone.command("برو به بند");
		// 4 is past band 3 and 0 is before band 1: each raises the alert and empties the field.
		assertEquals("Alert:Out Of Index", phone.await("Alert"));
		assertEquals("", number.getString());
		phone.command("OK");
		assertEquals("Form:رفتن به بند", phone.screen());
		number.setString("0");
		phone.command("برو به بند");
		assertEquals("Alert:Out Of Index", phone.await("Alert"));
		phone.command("OK");
		number.setString("2");
		phone.command("برو به بند");
		// The longer prefix is needed because the go-to form's title also starts with "Form".
		assertEquals("Form:دعاي 1 بند 2", phone.await("Form:دعاي"));
		assertEquals("دعای 1 بند 2: نمونه متن", phone.text());
	}
}
