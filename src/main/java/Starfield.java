import java.awt.Color;
import java.awt.Graphics2D;
import java.util.Random;

/**
 * Stars drifting left over the 640x480 screen; depth runs from 1 (nearest) to 3, and nearer stars
 * move faster and shine brighter.
 */
public class Starfield {

    private static final int COUNT = 100;
    private float[] x = new float[COUNT];
    private float[] y = new float[COUNT];
    private float[] depth = new float[COUNT];

    Starfield() {
        Random random = new Random();
        for (int i = 0; i < COUNT; i++) {
            x[i] = random.nextFloat() * 640;
            y[i] = random.nextFloat() * 480;
            depth[i] = 1 + random.nextFloat() * 2;
        }
    }

    public void update() {
        for (int i = 0; i < COUNT; i++) {
            x[i] -= 3 / depth[i];
            // A star that leaves on the left comes back in on the right.
            if (x[i] < 0)
                x[i] += 640;
        }
    }

    public void render(Graphics2D g2D, double secondsElapsed) {
        for (int i = 0; i < COUNT; i++) {
            // Twinkles between 0.6 and 1 of its brightness, each star at its own phase.
            float bright = (float) (0.8 + 0.2 * Math.sin(secondsElapsed * 5 + i)) / depth[i];
            g2D.setColor(new Color(bright, bright, bright));
            g2D.fillRect((int) x[i], (int) y[i], 1, 1);
        }
    }
}
