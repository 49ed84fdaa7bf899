/*
 * Reduces an array of packed RGB pixels, in place, to at most 16 colours from the 64-colour
 * palette where each channel has four levels. compress runs three passes in a fixed order: it
 * dithers each pixel to a 6-bit index, keeps the 16 most frequent indices and maps every index to
 * its nearest one, then expands the indices back to RGB. The histogram, palette and mapping are
 * static arrays that every call reuses.
 */
package eden.ega;

import java.util.Random;

public class EgaCompressor
{
   /**
    * Each 2-bit level k becomes k*85, so levels 0..3 give 0, 85, 170 and 255; index 0b110110
    * becomes 0xFF55AA.
    */
   public static final int[] RGB_COLORS = new int[64];

   static {
      for (int i = 0; i < RGB_COLORS.length; i++) {
         int r = ((i >> 4) & 3) * 85 << 16;
         int g = ((i >> 2) & 3) * 85 << 8;
         int b = ((i >> 0) & 3) * 85 << 0;

         RGB_COLORS[i] = r | g | b;
      }
   }

   private static final int[] HISTOGRAM = new int[64];
   private static final int[] PALETTE16 = new int[16];

   private static final int[] FROM_64_TO_16 = new int[64];
   private static Random random = new Random();

   public static void compress(int[] pixels)
   {
      // squeeze64to16 indexes HISTOGRAM by pixel value, so squeezeTo64 must run first to bring
      // every value into 0..63.
      squeezeTo64(pixels);
      squeeze64to16(pixels);
      extractFrom64(pixels);
   }

   private static void extractFrom64(int[] pixels)
   {
      for (int i = 0; i < pixels.length; i++) {
         int index64 = pixels[i];
         int r = ((index64 >> 4) & 3) * 85 << 16;
         int g = ((index64 >> 2) & 3) * 85 << 8;
         int b = ((index64 >> 0) & 3) * 85 << 0;

         pixels[i] = r | g | b;
      }
   }

   private static void squeezeTo64(int[] pixels)
   {
      for (int i = 0; i < pixels.length; i++) {
         int pixel = pixels[i];
         int r = (pixel >> 16) & 0xFF;
         int g = (pixel >> 8) & 0xFF;
         int b = (pixel >> 0) & 0xFF;

         // Dividing by 85 gives 0..3; 255 gives exactly 3 with remainder 0, so dithering can never
         // push it to 4.
         int rOff = r / 85;
         int gOff = g / 85;
         int bOff = b / 85;

         // random dithering: round up when a random value falls below the remainder
         rOff += ((random.nextInt(85) - (r - rOff * 85)) >>> 31);
         // The difference is negative only when the random value is below the remainder, and >>>
         // 31 turns that sign into 1; for g=100 the remainder is 15, so g rounds up to level 2
         // with chance 15/85.
         gOff += ((random.nextInt(85) - (g - gOff * 85)) >>> 31);
         bOff += ((random.nextInt(85) - (b - bOff * 85)) >>> 31);

         pixels[i] = rOff << 4 | gOff << 2 | bOff << 0;
      }
   }

   private static void squeeze64to16(int[] pixels)
   {
      for (int i = 0; i < HISTOGRAM.length; i++) {
         HISTOGRAM[i] = 0;
      }

      for (int i = 0; i < pixels.length; i++) {
         HISTOGRAM[pixels[i]] += 1;
      }

      for (int i = 0; i < PALETTE16.length; i++) {
         // Starting at -1 lets a zero count still win, so when fewer than 16 indices occur, absent
         // ones fill the palette, lowest first and possibly repeated; the strict > gives ties to
         // the lower index.
         int maxCount = -1;
         int maxIndex = -1;

         for (int m = 0; m < HISTOGRAM.length; m++) {
            if (HISTOGRAM[m] > maxCount) {
               maxCount = HISTOGRAM[m];
               maxIndex = m;
            }
         }

         PALETTE16[i] = maxIndex;
         HISTOGRAM[maxIndex] = 0;
      }

      for (int i = 0; i < FROM_64_TO_16.length; i++) {
         int r = (i >> 4) & 3;
         int g = (i >> 2) & 3;
         int b = (i >> 0) & 3;

         int minDiffIndex = -1;
         int minDiffValue = Integer.MAX_VALUE;

         // Distance is the sum of the per-channel level differences; >= lets a later palette entry
         // win a tie.
         for (int p = 0; p < PALETTE16.length; p++) {
            int rDiff = Math.abs(r - ((PALETTE16[p] >> 4) & 3));
            int gDiff = Math.abs(g - ((PALETTE16[p] >> 2) & 3));
            int bDiff = Math.abs(b - ((PALETTE16[p] >> 0) & 3));

            int nDiff = rDiff + gDiff + bDiff;

            if (minDiffValue >= nDiff) {
               minDiffValue = nDiff;
               minDiffIndex = p;
            }
         }

         // The table stores the chosen 6-bit colour index, not its position in PALETTE16.
         FROM_64_TO_16[i] = PALETTE16[minDiffIndex];
      }

      for (int i = 0; i < pixels.length; i++) {
         pixels[i] = FROM_64_TO_16[pixels[i]];
      }
   }
}
