package eden.ega;

import static eden.ega.EgaCompressor.RGB_COLORS;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

public class EgaCompressorTest
{
   @Test
   public void keepsTheSixteenMostUsedColorsAndMovesTheRestToTheNearest()
   {
      // A frame before, of colors 0..19 in equal counts, leaves 16..19 out of its palette: their
      // counts must not carry over into the next frame.
      int[] before = new int[20000];
      for (int i = 0; i < before.length; i++) {
         before[i] = RGB_COLORS[i % 20];
      }
      EgaCompressor.compress(before);

      // Colors 0..19 with counts 100 down to 81: 16..19 are the rare ones, levels (1,0,b),
      // whose nearest kept color is (0,0,b), that is 0..3.
      int[] pixels = new int[1810];
      int[] expected = new int[pixels.length];
      for (int i = 0, p = 0; i < 20; i++) {
         for (int n = 0; n < 100 - i; n++, p++) {
            pixels[p] = RGB_COLORS[i];
            expected[p] = RGB_COLORS[i & 15];
         }
      }

      EgaCompressor.compress(pixels);

      assertArrayEquals(expected, pixels);
   }

   @Test
   public void dithersAChannelBetweenTwoLevelsOntoBoth()
   {
      int[] pixels = new int[1000];
      Arrays.fill(pixels, 0x000080);

      EgaCompressor.compress(pixels);

      int[] counts = new int[256];
      for (int pixel : pixels) {
         counts[pixel]++;
      }
      assertEquals(pixels.length, counts[0x55] + counts[0xAA]);
      assertTrue(counts[0x55] > 0 && counts[0xAA] > 0);
   }
}
