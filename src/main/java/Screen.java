/*
 * Runs an animation panel whose own thread advances the scene in fixed 1/60-second steps and asks
 * Swing to repaint after each step. The run loop takes elapsed time from getDeltaTime, which also
 * counts loop passes for the FPS readout. It caps that time, adds it to an accumulator and calls
 * update once per whole step. Painting draws the FPS text, the starfield, a spiral of tinted
 * rotating squares drifting across the panel, and the sprite at half opacity. Keyboard events are
 * forwarded to the sprite. secondsElapsed and fps are written by the animator thread and read
 * while painting.
 */
import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;

import javax.swing.JPanel;

public class Screen extends JPanel implements Runnable {

    private static final long serialVersionUID = 1L;
    private Thread animator;
    /**
     * Holds leftover time shorter than one step, carried into the next loop pass.
     */
    private double accumulator = 0.0;
    private int fps = 0;
    private int framesPerSecond = 0;
    private double previousTime = 0.0;
    private double oldTime = 0.0;
    private double secondsElapsed = 0.0;
    private Starfield stars = new Starfield();
    private Picture picture = new Picture();

    public Screen() {
        addKeyListener(new TAdapter());
        // Without focus the panel receives no key events, so the sprite could not be steered.
        setFocusable(true);
        setBackground(Color.BLACK);
        setDoubleBuffered(true);
    }

    @Override
    public void addNotify() {
        super.addNotify();
        animator = new Thread(this);
        animator.start();
    }

    @Override
    public void paint(Graphics g) {
        super.paint(g);
        Graphics2D g2D = (Graphics2D) g;

        render(g2D);

        Toolkit.getDefaultToolkit().sync();
        g.dispose();
    }

    private class TAdapter extends KeyAdapter {

        @Override
        public void keyReleased(KeyEvent e) {
            picture.keyReleased(e);
        }

        @Override
        public void keyPressed(KeyEvent e) {
            picture.keyPressed(e);
        }
    }

    public void update() {
        stars.update();
        picture.move();
        repaint();
    }

    public void render(Graphics2D g2D) {
        g2D.setFont(new Font("Courier New", Font.BOLD, 24));
        g2D.setColor(Color.BLUE);
        g2D.drawString("FPS :" + fps, 0, 24);

        // drawing stars
        stars.render(g2D, secondsElapsed);

        // printing squares
        Dimension size = getSize();
        double w = size.getWidth();
        double h = size.getHeight();

        Rectangle2D square = new Rectangle2D.Double(-10, -10, 20, 20);
        g2D.setStroke(new BasicStroke(1));
        double hw = w / 2;
        double hh = h / 2;
        double scale = 0.0;
        float color = 0.0f;

        // The sum of two sines lies in [-2, 2], so scaling by hw/2 keeps posX between 0 and w;
        // with w = 640 it stays within [0, 640].
        double posX = hw + (Math.cos(secondsElapsed * 0.5) + Math.sin(secondsElapsed * 1.25)) * hw / 2;
        double posY = hh + (Math.sin(secondsElapsed * 2.5) + Math.sin(secondsElapsed * 0.25)) * hh / 2;

        // deg runs 0, 25, …, 1425, which is 58 squares. Each square gets 0.2 more base scale than
        // the last, so the spiral widens outward.
        for (int deg = 0; deg < 1440; deg += 25) {
            AffineTransform at = AffineTransform.getTranslateInstance(posX, posY);
            at.rotate(Math.toRadians((deg * 5) + (secondsElapsed * 150)));
            at.scale(scale + Math.abs(Math.sin(secondsElapsed * 0.9) * 10),
                    scale + Math.abs(Math.sin(secondsElapsed * 1.5) * 10));
            scale += 0.2;
            // Here deg is passed as radians. The absolute value keeps color in [0, 1], so every
            // Color component is valid.
            color = (float) Math.abs(Math.sin(secondsElapsed * 2.5 + deg));
            g2D.setColor(new Color(color, 1 - color, color / 2));
            g2D.draw(at.createTransformedShape(square));
        }

        AlphaComposite ac = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.5f);
        g2D.setComposite(ac);

        Image image = picture.getImage();
        AffineTransform at = AffineTransform.getTranslateInstance(picture.getX(), picture.getY());
        // The sprite rotates about its own centre rather than its top-left corner.
        at.rotate(Math.toRadians(secondsElapsed * -50), image.getWidth(null) / 2, image.getHeight(null) / 2);
        g2D.drawImage(image, at, this);

    }

    @Override
    public void run() {

        // oldTime starts at 0, so this first delta spans the whole clock value and is thrown away;
        // the call only primes oldTime.
        double dt = getDeltaTime(getSystemTime());

        while (true) {
            dt = getDeltaTime(getSystemTime());
            // After the cap, the accumulator stays below 2/60, so at most one update runs per pass
            // and a stall slows the scene instead of triggering a burst of catch-up steps.
            if (dt > (1.0 / 60.0)) {
                dt = (1.0 / 60.0);
            }

            accumulator += dt;
            secondsElapsed += dt;

            // fixed-step updates at 60 per second
            while (accumulator >= (1.0 / 60.0)) {
                update();
                accumulator -= (1.0 / 60.0);
            }
            try {
                Thread.sleep(15);
            } catch (InterruptedException ex) {
                // Interruption is only reported, and the loop keeps running.
                System.out.println("interrupted");
            }
        }
    }

    public double getSystemTime() {
        return System.currentTimeMillis() / 1000.0;
    }

    public double getDeltaTime(double currentTime) {

        double elapsedTime = currentTime - oldTime;
        oldTime = currentTime;

        framesPerSecond++;

        // fps counts loop passes over just over one second, not paints.
        if (currentTime - previousTime > 1.0) { // 1 sec. elapsed
            previousTime = currentTime;
            fps = framesPerSecond;
            framesPerSecond = 0;
        }

        return elapsedTime;
    }

}
