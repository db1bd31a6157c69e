/*
 * Lets the user pick one of three display modes, using a plain Canvas that repaints after every
 * key press. Up and down key codes move index through 0 to 2 with wrap-around. Other codes send
 * BACK or CHOICE to the listener, which reads the selection with getMode(). setMode() preselects
 * an entry before the screen is shown.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ModeChooser extends Canvas {

	private int index;
	private Image farsi;
	private Image org;
	private Image back;
	private Image ok;
	private Image lin;
	private Image background;
	private Image band;
	private Image sharh;
	public Command CHOICE;
	public Command BACK;
	private CommandListener listener;
		//Constructor
	public ModeChooser(CommandListener listener) {
		CHOICE = new Command("", Command.OK, 0);
		BACK = new Command("", Command.BACK, 1);
		setFullScreenMode(true);
		this.listener = listener;
		try {
			farsi = Image.createImage("/res/farsi.gif");
			org = Image.createImage("/res/orginal.gif");
			sharh = Image.createImage("/res/sharh.gif");
			back = Image.createImage("/res/back.gif");
			ok = Image.createImage("/res/ok.gif");
			lin =  Image.createImage("/res/line.gif");
			background = Image.createImage("/res/back.jpg");
		} catch (Exception ex) {
		}
	}

	public void paint(Graphics g) {
		int width = g.getClipWidth();
		int height = g.getClipHeight();
		g.setColor(0x000000);
		g.fillRect(0, 0, width, height);
		g.drawImage(background, 0, 0, Graphics.LEFT | Graphics.TOP);		
		
		// Each option is anchored by its right edge at width+30, so 30 pixels of every image fall
		// past the screen edge.
		g.drawImage(org, width+30, 50, Graphics.RIGHT | Graphics.TOP);
		g.drawImage(farsi, width+30, 75, Graphics.RIGHT | Graphics.TOP);
		g.drawImage(sharh, width+30, 100, Graphics.RIGHT | Graphics.TOP);
				
		// The selected option is drawn again 25 pixels further left over its own copy, which makes
		// it stand out.
		switch (index){
			case 0:
				g.drawImage(org, width+5, 50, Graphics.RIGHT | Graphics.TOP);
			break;
			case 1:
				g.drawImage(farsi, width+5, 75, Graphics.RIGHT | Graphics.TOP);
			break;
			case 2:
				g.drawImage(sharh, width+5, 100, Graphics.RIGHT | Graphics.TOP);
			break;
		}
		//draw softbutton
			g.drawImage(lin, 0, height, Graphics.LEFT | Graphics.BOTTOM);		
			g.drawImage(back, width, height, Graphics.RIGHT | Graphics.BOTTOM);
			g.drawImage(ok, 0, height, Graphics.LEFT | Graphics.BOTTOM);
	}

	public void keyPressed(int keyCode) {
		if (keyCode == -1) {
			if(index > 0){
				index--;
			} else {
				index = 2;
			}
		}else if (keyCode == -2) {
			if(index < 2){
				index++;
			} else {
				index = 0;
			}
		}else if (keyCode == -7) {
			listener.commandAction(BACK,this);
		}else if (keyCode == -5 || keyCode == -6) {
			listener.commandAction(CHOICE,this);
		}
		// This repaints even after a command is sent, so the highlight always matches index.
		repaint();
	}

	public void keyRepeated(int keyCode) {
		keyPressed(keyCode);
	}
	
	public int getMode() {
		return index;
	}
	
	/**
	 * The value is stored without a range check. Values outside 0 to 2 highlight nothing until the
	 * next key press brings index back into range.
	 */
	public void setMode(int ix) {
		this.index = ix;
		repaint();
	}
	
}
