/*
 * Starts the EGA program on a daemon thread, polls for its showing frame titled "EGA", and checks
 * that the content pane is 160 by 120. It then repaints that content into an image until every
 * pixel, with alpha masked off, is one of the EgaCompressor colors.
 */
package eden.ega;

import static org.junit.Assert.assertEquals;

import java.awt.Container;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.Arrays;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class EgaMainTest
{
   @Test(timeout = 30_000)
   public void showsTheHalvedPictureInEgaColors() throws Exception
   {
      // Discards the program's console output during the test.
      System.setOut(new PrintStream(OutputStream.nullOutputStream()));
      Thread program = new Thread(() -> {
         try {
            EgaMain.main(new String[0]);
         }
         catch (Exception exc) {
            throw new RuntimeException(exc);
         }
      });
      // A daemon thread does not keep the JVM alive once the test ends.
      program.setDaemon(true);
      program.start();

      JFrame frame = null;
      // Rechecks every 50 ms; only the 30 second timeout ends a wait for a frame that never shows.
      while (frame == null) {
         Thread.sleep(50);
         for (Frame each : Frame.getFrames()) {
            if ("EGA".equals(each.getTitle()) && each.isShowing()) {
               frame = (JFrame) each;
            }
         }
      }
      Container content = frame.getContentPane();
      assertEquals(320 / 2, content.getWidth());
      assertEquals(240 / 2, content.getHeight());

      // A paint may fall while the program is compressing: paint until a whole frame shows, in
      // EGA colors alone, or the test times out.
      BufferedImage shot = new BufferedImage(content.getWidth(), content.getHeight(), BufferedImage.TYPE_INT_RGB);
      int[] pixels;
      do {
         // Paints on the Swing event thread and blocks until the snapshot is drawn.
         SwingUtilities.invokeAndWait(() -> {
            Graphics g = shot.createGraphics();
            content.paint(g);
            g.dispose();
         });
         pixels = shot.getRGB(0, 0, shot.getWidth(), shot.getHeight(), null, 0, shot.getWidth());
      }
      // Masking with 0xFFFFFF drops the alpha byte that getRGB adds, so pixels compare as plain
      // RGB.
      while (!Arrays.stream(pixels).allMatch(
            pixel -> Arrays.stream(EgaCompressor.RGB_COLORS).anyMatch(ega -> ega == (pixel & 0xFFFFFF))));
   }
}
