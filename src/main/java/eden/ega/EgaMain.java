/*
 * Loads an image, halves its size, and then in an endless loop reduces a fresh copy of its pixels
 * with EgaCompressor. Each pass prints its timings and passes the image to a window for display.
 */
package eden.ega;

import craterstudio.misc.ImageUtil;
import craterstudio.misc.gui.SwingUtil;
import craterstudio.misc.gui.UserIO;

import gui.basics.JImageHolder;

import java.awt.image.BufferedImage;
import java.util.Arrays;

import javax.imageio.ImageIO;

public class EgaMain
{
   public static void main(String[] args) throws Exception
   {
      BufferedImage img = ImageIO.read(Thread.currentThread().getContextClassLoader().getResourceAsStream("attractive_average_girl.jpg"));

      img = ImageUtil.copy(img, BufferedImage.TYPE_INT_RGB);
      img = ImageUtil.scaleHalfIntRGB(img);

      BufferedImage draw1 = ImageUtil.copy(img, BufferedImage.TYPE_INT_RGB);

      int[] work = ImageUtil.accessRasterIntArray(draw1);
      // orig keeps the untouched pixels, because compress overwrites work.
      int[] orig = Arrays.copyOf(work, work.length);

      final JImageHolder holder = new JImageHolder(draw1);
      UserIO.createDefaultHolder(holder, false).setTitle("EGA");

      while (true) {
         // Restoring from orig on every pass is needed; without it each pass would dither the
         // previous result again.
         System.arraycopy(orig, 0, work, 0, orig.length);

         long t0 = System.nanoTime();
         EgaCompressor.compress(work);
         long t1 = System.nanoTime();

         long t2 = System.nanoTime();

         System.out.println("compress=" + ((t1 - t0) / 1000) + "us + scale8=" + ((t2 - t1) / 1000) + "us");

         SwingUtil.sync(new Runnable() {
            public void run()
            {
               // The same image object is handed to the holder on every pass.
               holder.setImage(draw1);
            }
         });

         SwingUtil.sync(new Runnable() {
            public void run()
            {
            }
         });
      }
   }
}
