// Stand-in for the outside library's class of the same name: only the members that EgaMain calls.
package gui.basics;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.JComponent;

public class JImageHolder extends JComponent
{
   private BufferedImage image;

   public JImageHolder(BufferedImage image)
   {
      this.image = image;
   }

   public void setImage(BufferedImage image)
   {
      this.image = image;
      this.repaint();
   }

   @Override
   public Dimension getPreferredSize()
   {
      return new Dimension(image.getWidth(), image.getHeight());
   }

   @Override
   protected void paintComponent(Graphics g)
   {
      g.drawImage(image, 0, 0, null);
   }
}
