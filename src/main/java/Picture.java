/*
 * Draws a movable sprite that starts centred on the point (320, 240) and is steered with the arrow
 * keys. Key presses set a per-step velocity and key releases clear it. Each call to move then adds
 * that velocity to the float position, which the getters truncate to whole pixels for drawing.
 */
import java.awt.Image;
import java.awt.event.KeyEvent;

import javax.swing.ImageIcon;

public class Picture {
    
    private String fileName;
    private Image image;
    private float x, y;
    private float dx, dy;
    private float speed;

    Picture() {
        fileName = "gfx/go.png";
        speed = 2.5f;

        ImageIcon ii = new ImageIcon(this.getClass().getResource(fileName));       
        image = ii.getImage();

        // The image's centre lands on (320, 240); for example, a 64-pixel-wide image gives x = 320
        // - 32 = 288.
        x = 320 - (image.getWidth(null) / 2.0f);
        y = 240 - (image.getHeight(null) / 2.0f);
        
    }
    public int getX() {
        return (int)x;
    }
    public int getY() {
        return (int)y;
    }
    public Image getImage() {
        return image;
    }

    /**
     * Runs once per fixed update step, so a held key moves the sprite 2.5 pixels per step.
     */
    public void move() {
        x += dx; y+= dy;
    }

    public void keyPressed(KeyEvent e) {
        int key = e.getKeyCode();
        if(key == KeyEvent.VK_LEFT)
            dx = -speed;
        if(key == KeyEvent.VK_RIGHT)
            dx = speed;
        if(key == KeyEvent.VK_UP)
            dy = -speed;
        if(key == KeyEvent.VK_DOWN)
            dy = speed;
    }
    /**
     * Releasing either horizontal key stops horizontal motion, whatever the opposite key's state.
     */
    public void keyReleased(KeyEvent e) {
        int key = e.getKeyCode();
        if(key == KeyEvent.VK_LEFT)
            dx = 0;
        if(key == KeyEvent.VK_RIGHT)
            dx = 0;
        if(key == KeyEvent.VK_UP)
            dy = 0;
        if(key == KeyEvent.VK_DOWN)
            dy = 0;
    }
}
