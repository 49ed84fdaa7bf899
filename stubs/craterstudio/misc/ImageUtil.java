// Stand-in for the outside library's class of the same name: only the members that EgaMain calls.
package craterstudio.misc;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;

public class ImageUtil
{
   public static BufferedImage copy(BufferedImage src, int type)
   {
      BufferedImage dst = new BufferedImage(src.getWidth(), src.getHeight(), type);
      Graphics2D g = dst.createGraphics();
      g.drawImage(src, 0, 0, null);
      g.dispose();
      return dst;
   }

   /**
    * Each pixel of the result is the per-channel average of a 2x2 block of the TYPE_INT_RGB source.
    */
   public static BufferedImage scaleHalfIntRGB(BufferedImage src)
   {
      int w = src.getWidth() / 2;
      int h = src.getHeight() / 2;
      BufferedImage dst = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
      int[] from = accessRasterIntArray(src);
      int[] to = accessRasterIntArray(dst);

      for (int y = 0; y < h; y++) {
         for (int x = 0; x < w; x++) {
            int p = (y * 2) * src.getWidth() + x * 2;
            int[] block = { from[p], from[p + 1], from[p + src.getWidth()], from[p + src.getWidth() + 1] };

            int rgb = 0;
            for (int shift = 0; shift <= 16; shift += 8) {
               int sum = 0;
               for (int pixel : block) {
                  sum += (pixel >> shift) & 0xFF;
               }
               rgb |= (sum / 4) << shift;
            }
            to[y * w + x] = rgb;
         }
      }
      return dst;
   }

   /**
    * The image's own pixels: writes to the array show in the image.
    */
   public static int[] accessRasterIntArray(BufferedImage img)
   {
      return ((DataBufferInt) img.getRaster().getDataBuffer()).getData();
   }
}
