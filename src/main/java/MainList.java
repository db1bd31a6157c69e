/*
 * Draws a five-entry main menu and tracks which entry is selected. A thread calls a one-time logo
 * slide-in, then redraws every 10 ms. Key events change index with wrap-around, and a key press
 * with code -5 sends CHOICE so the listener can read getListIndex(). Each entry is a two-frame
 * sprite: frame 0 marks the selected entry and frame 1 the others.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.Sprite;

public class MainList extends GameCanvas implements Runnable {

	private Image[] images;
	private int index;
	private int logoOffset;
	private boolean isPlay,isAni;
	private Image start;
	private Image serch;
	private Image about;
	private Image help;
	private Image exit;
	private Image back;
	private Image logo;
	public Command CHOICE;
	private CommandListener listener;
	private Sprite[] sprits;
	//Constructor
	public MainList(CommandListener listener) {
		super(false);
		CHOICE = new Command("", Command.OK, 0);
		setFullScreenMode(true);
		this.listener = listener;
		try {
			images = new Image[5];
			images[0] = Image.createImage("/res/start.gif");
			images[1] = Image.createImage("/res/search.gif");
			images[2] = Image.createImage("/res/about.gif");
			images[3] = Image.createImage("/res/help.gif");
			images[4] = Image.createImage("/res/exit.gif");
			back = Image.createImage("/res/back.jpg");
			logo =  Image.createImage("/res/log.png");
		} catch (Exception ex) {
		}
		// Each sprite cuts its menu image into 120x20 frames. The images therefore have to be at
		// least 120 wide and 20 tall.
		sprits = new Sprite[5];
		sprits[0] = new Sprite(images[0],120,20);
		sprits[1] = new Sprite(images[1],120,20);
		sprits[2] = new Sprite(images[2],120,20);
		sprits[3] = new Sprite(images[3],120,20);
		sprits[4] = new Sprite(images[4],120,20);
	}

	public void draw(Graphics g) {
		g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
		int width = g.getClipWidth();
		int height = g.getClipHeight();
		g.setColor(0x000000);
		g.fillRect(0, 0, width, height);
		g.drawImage(back, 0, 0, Graphics.LEFT | Graphics.TOP);		
		g.drawImage(logo,width / 2, -20 + logoOffset,Graphics.HCENTER | Graphics.TOP);
		g.setColor(255,255,255);
		// The highlight bars follow the entry rows, which sit at 50 + a*20. For index 2, the bars
		// fall at y 95, 98 to 101 and 103 to 104, inside that entry's row from 90 to 110.
		g.fillRect(0, 55 + (index * 20), width, 2);
		g.setColor(100,100,100);
		g.fillRect(0, 58 + (index * 20), width, 4);
		g.setColor(255,255,255);
		g.fillRect(0, 63 + (index * 20), width, 2);
		for (int a = 0; a < 5; a++) {
			sprits[a].setPosition((width / 2) - (images[0].getWidth() / 2),50 + (a * 20));
			sprits[a].setFrame(1);
			// This runs after each entry is set to frame 1, so the selected sprite is on frame 0
			// when it is painted.
			sprits[index].setFrame(0);
			sprits[a].paint(g);
			g.setColor(100,100,100);
		}
		flushGraphics();
	}

	public void keyPressed(int keyCode) {
		// Code -1 moves back and code -2 moves forward. At either end the index wraps to the other
		// end without the 80 ms pause.
		if (keyCode == -1) {
			if(index > 0){
				index--;
				try {
					// The pause runs on the thread that delivers key events, which slows how fast
					// repeats advance the selection.
					Thread.sleep(80);
				} catch (Exception ex) {
				}
			} else {
				index = 4;
			}
		}else if (keyCode == -2) {
			if(index < 4){
				index++;
				try {
					Thread.sleep(80);
				} catch (Exception ex) {
				}
			} else {
				index = 0;
			}
		}else if (keyCode == -5) {
			listener.commandAction(CHOICE,this);
		}
	}

	/**
	 * Held keys go through the same logic, so holding a key cycles through the entries.
	 */
	public void keyRepeated(int keyCode) {
		keyPressed(keyCode);
	}

	public void run() {
		Graphics g = getGraphics();
		while (isPlay) {
			startAnimate(g);
			draw(g);
			try {
				Thread.sleep(10);
			} catch (Exception ex) {
			}
		}
	}

	public void start() {
		isPlay = true;
		new Thread(this).start();
	}
	
	/**
	 * On the first call, logoOffset rises from 0 to 20 with a redraw at each step, which slides
	 * the logo from y -20 to 0. After that isAni stays true and later calls return at once.
	 */
	private void startAnimate(Graphics g) {
		if(!isAni){
			for (int a = 0; a < 20; a++) {
				logoOffset++;
				draw(g);
				try {
					Thread.sleep(1);
				} catch (Exception ex) {
				}
			}
		}
		isAni = true;
	}

	public void stop() {
		isPlay = false;
	}
	
	public int getListIndex() {
		return index;
	}
}
