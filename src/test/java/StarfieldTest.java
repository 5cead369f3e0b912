import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.Arrays;

import org.junit.Test;

public class StarfieldTest {

    private final Starfield stars = new Starfield();

    @Test
    public void starsMoveAndAreDrawn() {
        int[] before = render(640, 480);
        for (int step = 0; step < 10; step++) {
            stars.update();
        }
        int[] after = render(640, 480);
        assertTrue(Arrays.stream(before).anyMatch(rgb -> (rgb & 0xFFFFFF) != 0));
        assertFalse(Arrays.equals(before, after));
    }

    @Test
    public void starsThatLeaveComeBackInside() {
        // The farthest stars move a pixel a step, so by then every star has crossed the screen.
        for (int step = 0; step < 700; step++) {
            stars.update();
        }
        // Drawn with the screen in the middle of a larger image, no star may fall outside it.
        int[] pixels = render(1920, 1440);
        int inside = 0;
        int outside = 0;
        for (int i = 0; i < pixels.length; i++) {
            int x = i % 1920 - 640;
            int y = i / 1920 - 480;
            if ((pixels[i] & 0xFFFFFF) != 0) {
                if (x >= 0 && x < 640 && y >= 0 && y < 480)
                    inside++;
                else
                    outside++;
            }
        }
        assertEquals(0, outside);
        assertTrue(inside > 0);
    }

    /** Renders the stars at time 0 into an image of the given size, the screen in its middle. */
    private int[] render(int width, int height) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g2D = image.createGraphics();
        g2D.translate((width - 640) / 2, (height - 480) / 2);
        stars.render(g2D, 0);
        g2D.dispose();
        return image.getRGB(0, 0, width, height, null, 0, width);
    }
}
