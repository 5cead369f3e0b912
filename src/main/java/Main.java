import java.awt.Dimension;

import javax.swing.JFrame;

/** Opens the demo in a 640x480 window; closing the window ends the program. */
public class Main {

    public static void main(String[] args) {
        Screen screen = new Screen();
        screen.setPreferredSize(new Dimension(640, 480));

        JFrame frame = new JFrame("Screen");
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.add(screen);
        frame.pack();
        frame.setLocationRelativeTo(null);
        frame.setVisible(true);
    }
}
