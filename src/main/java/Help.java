/*
 * Shows a help screen that scrolls on its own, in the same way as the credits canvas. A thread
 * started by start() redraws the background and a rising image every 10 ms, adjusts the scroll
 * from the held keys, and ends the loop past a limit. A key press with code -5 sends END to the
 * listener.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

public class Help extends GameCanvas implements Runnable {

	public Command END;
	private CommandListener listener;
	private boolean isPlay;
	private Image help;
	private Image back;
	private int scr;
	//constructor
	public Help(CommandListener listener) {
		super(false);
		END = new Command("", Command.OK, 0);
		setFullScreenMode(true);
		this.listener = listener;
		try {
			help = Image.createImage("/res/help.png");
			back = Image.createImage("/res/back.jpg");
		} catch (Exception ex) {
		}
	}

	public void draw(Graphics g) {
		int width = g.getClipWidth();
		int height = g.getClipHeight();
		g.setColor(0x000000);
		g.fillRect(0, 0, width, height);
		g.drawImage(back, 0, 0, Graphics.LEFT | Graphics.TOP);
		// With no key held, scr grows by 2 per frame, so the image moves up one pixel every two
		// frames.
		g.drawImage(help, width / 2, height - (scr / 4), Graphics.HCENTER | Graphics.TOP);
		flushGraphics();
	}

	public void input() {
		int key = getKeyStates();
		// Holding up gives a net +8 per frame and holding down a net -4. The loop stops once scr
		// exceeds the image height plus 1400.
		if(scr > help.getHeight() + 1400)stop();
		else if ((key & GameCanvas.UP_PRESSED) != 0){
			scr += 6;
		}else if ((key & GameCanvas.DOWN_PRESSED) != 0){
			scr -= 6;
		}
	}

	public void keyPressed(int keyCode) {
		if (keyCode == -5) {
			listener.commandAction(END,this);
		}
	}

	public void run() {
		Graphics g = getGraphics();
		while (isPlay) {
			draw(g);
			input();
			scr+=2;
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

	public void stop() {
		isPlay = false;
	}
}
