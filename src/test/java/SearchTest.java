/*
 * Drives the search path: the second main-menu item opens the list of places, a place opens the
 * phrase form, and the search command shows a results list or an alert. Each result names a du'a
 * and band, and for the commentary also the page after ">", and selecting one opens the mode
 * chooser on that spot. search() joins the result lines with newlines, or gives the screen name
 * when no list appears.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextField;

import org.junit.Test;

public class SearchTest {
	Phone phone = new Phone();

	// from the main menu, the search form of place 0 (text), 1 (translation) or 2 (commentary)
	void openSearch(int place) {
		// DOWN then SELECT opens the second main-menu item.
		phone.keys(Phone.DOWN, Phone.SELECT);
		phone.await("List:انتخاب مكان جستجو");
		for (int i = 0; i < place; i++)
			phone.keys(Phone.DOWN);
		phone.keys(Phone.SELECT);
		phone.await("Form:جستجوي عبارت");
	}

	TextField phrase() {
		return (TextField) ((Form) phone.current()).get(0);
	}

	// searches the phrase and gives the results, one a line
	String search(String text) {
		phrase().setString(text);
		phone.command("جستجو");
		// Any screen other than a list is an alert, returned by name, such as "Alert:Low Input".
		if (!phone.screen().startsWith("List")) return phone.screen();
		List results = (List) phone.current();
		String lines = "";
		for (int i = 0; i < results.size(); i++)
			lines += results.getString(i) + "\n";
		return lines;
	}

	@Test
	public void searchInTheTextListsEveryBandThatHoldsThePhraseAndOpensIt() {
		openSearch(0);
		// Both du'a 1 band 1 and du'a 2 band 3 hold the phrase.
		assertEquals("1-1\n2-3\n", search("سپاس"));
		// DOWN picks the second result, 2-3, which opens on du'a 2 band 3.
		phone.keys(Phone.DOWN, Phone.SELECT);
		phone.await("ModeChooser");
		phone.keys(Phone.SELECT);
		assertEquals("Form:دعاي 2 بند 3", phone.screen());
		assertEquals("دعای 2 بند 3: سپاس خدای راست", phone.text());
		// Back leads to the mode chooser, the right soft key to the results, then each back goes
		// one step up: phrase form, place list, menu.
		phone.command("بازگشت");
		phone.keys(Phone.RIGHT_SOFT);
		phone.command("بازگشت");
		assertEquals("Form:جستجوي عبارت", phone.screen());
		phone.command("بازگشت");
		assertEquals("List:انتخاب مكان جستجو", phone.screen());
		phone.command("بازگشت");
		phone.await("MainList");
	}

	@Test
	public void aShortPhraseOrOneFoundNowhereShowsAnAlert() {
		openSearch(1);
		TextField field = phrase();
		// A one-letter phrase is refused; a phrase found nowhere gives Not Found and empties the
		// field.
		assertEquals("Alert:Low Input", search("س"));
		phone.command("OK");
		assertEquals("Alert:Not Found", search("نیست"));
		assertEquals("", field.getString());
	}

	@Test
	public void searchInTheCommentaryListsEveryPageThatHoldsThePhraseAndOpensIt() {
		openSearch(2);
		// "1-1>2" is page 2 of du'a 1 band 1, which the first result opens.
		assertEquals("1-1>2\n2-1>1\n", search("سپاس"));
		phone.keys(Phone.SELECT);
		phone.await("ModeChooser");
		phone.keys(Phone.SELECT);
		assertEquals("Form:دعاي 1 بند 1 صفحه 2", phone.screen());
	}
}
