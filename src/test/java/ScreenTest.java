/*
 * Tests Screen from outside, reaching its private fields fps, secondsElapsed and picture through
 * field(), which opens a declared field by reflection. One test feeds getDeltaTime exact
 * timestamps and checks the per-second pass count; one renders frames at set times and scans the
 * pixels for the spiral's squares; two drive the sprite with synthetic key events and check its
 * position after update or move. JUnit builds a new ScreenTest, and so a new Screen, for each
 * test.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Graphics2D;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.image.BufferedImage;
import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

public class ScreenTest {

    private final Screen screen = new Screen();

    @Test
    public void fpsShowsTheLoopPassesOfTheLastSecond() throws Exception {
        // 64 passes a second, at times exact in binary; each returns the time since the last.
        screen.getDeltaTime(10.0);
        for (int pass = 1; pass <= 65; pass++) {
            // Because 1/64 is exact in binary, the delta is compared with zero tolerance; pass 65
            // lands at 10 + 65/64, just past one second.
            assertEquals(1 / 64.0, screen.getDeltaTime(10.0 + pass / 64.0), 0.0);
        }
        // The count is taken on the first pass more than a second on, and includes it.
        assertEquals(65, field("fps").getInt(screen));
    }

    @Test
    public void spiralWandersAndCyclesColour() throws Exception {
        // The Screen is never placed in a frame here, so it is given the window's size by hand.
        screen.setSize(640, 480);
        Set<Integer> firstColours = new HashSet<>();
        Set<Integer> laterColours = new HashSet<>();
        // The formulas put the spiral's centre at (480, 240), then at (104, 233).
        assertTrue(squares(0.0, firstColours) > 400);
        // A mean x above 400 and then below 240 shows the centre moving from about 480 to about
        // 104.
        assertTrue(squares(4.25, laterColours) < 240);
        assertNotEquals(firstColours, laterColours);
    }

    @Test
    public void arrowKeysSteerTheSpriteFromTheCentre() throws Exception {
        Picture picture = (Picture) field("picture").get(screen);
        // Integer halves, so an odd image width rounds the left edge toward the centre.
        int left = 320 - picture.getImage().getWidth(null) / 2;
        int top = 240 - picture.getImage().getHeight(null) / 2;
        assertEquals(left, picture.getX());
        assertEquals(top, picture.getY());

        // Keys go through Screen's first registered listener rather than straight to the sprite.
        KeyListener keys = screen.getKeyListeners()[0];
        keys.keyPressed(key(KeyEvent.VK_RIGHT));
        keys.keyPressed(key(KeyEvent.VK_UP));
        for (int step = 0; step < 60; step++) {
            screen.update();
        }
        // 2.5 pixels a step
        assertEquals(left + 150, picture.getX());
        // Sixty steps at 2.5 pixels give 150, and up lowers y.
        assertEquals(top - 150, picture.getY());
    }

    @Test
    public void releaseStopsItsAxisAndOtherKeysDoNothing() {
        Picture picture = new Picture();
        int x = picture.getX();
        int y = picture.getY();
        picture.keyPressed(key(KeyEvent.VK_LEFT));
        picture.keyPressed(key(KeyEvent.VK_DOWN));
        // Releasing RIGHT while LEFT is held cancels the horizontal move, and SPACE changes
        // nothing, so four moves shift only y, by 4 × 2.5 = 10.
        picture.keyReleased(key(KeyEvent.VK_RIGHT));
        picture.keyPressed(key(KeyEvent.VK_SPACE));
        picture.keyReleased(key(KeyEvent.VK_SPACE));
        for (int step = 0; step < 4; step++) {
            picture.move();
        }
        assertEquals(x, picture.getX());
        assertEquals(y + 10, picture.getY());

        picture.keyReleased(key(KeyEvent.VK_UP));
        picture.move();
        assertEquals(y + 10, picture.getY());
    }

    /** Renders the scene at the given time; collects the squares' colours, returns their mean x. */
    private double squares(double secondsElapsed, Set<Integer> colours) throws Exception {
        field("secondsElapsed").setDouble(screen, secondsElapsed);
        BufferedImage image = new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB);
        Graphics2D g2D = image.createGraphics();
        screen.render(g2D);
        g2D.dispose();

        // A square's colour is (c, 1 - c, c / 2); stars are grey, the text blue, the sprite grey
        // or lighter.
        double count = 0;
        double sumX = 0;
        for (int y = 0; y < 480; y++) {
            for (int x = 0; x < 640; x++) {
                int rgb = image.getRGB(x, y) & 0xFFFFFF;
                int red = rgb >> 16;
                int green = rgb >> 8 & 0xFF;
                // For c = 0.25 the channels are 64 and 191, summing to 255; rounding can move the
                // sum by one.
                if (red != green && Math.abs(red + green - 255) <= 1) {
                    colours.add(rgb);
                    count++;
                    sumX += x;
                }
            }
        }
        // With no matching pixels this is NaN, and both greater-than and less-than checks then
        // fail.
        return sumX / count;
    }

    private KeyEvent key(int keyCode) {
        return new KeyEvent(screen, KeyEvent.KEY_PRESSED, 0, 0, keyCode, KeyEvent.CHAR_UNDEFINED);
    }

    private Field field(String name) throws NoSuchFieldException {
        Field field = Screen.class.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}
