// Stand-in for the outside library's class of the same name: only the member that EgaMain calls.
package craterstudio.misc.gui;

import javax.swing.JComponent;
import javax.swing.JFrame;

public class UserIO
{
   /**
    * Shows the component in a new frame of its preferred size; closing the frame ends the program.
    */
   public static JFrame createDefaultHolder(JComponent content, boolean resizable)
   {
      JFrame frame = new JFrame();
      frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
      frame.getContentPane().add(content);
      frame.setResizable(resizable);
      frame.pack();
      frame.setVisible(true);
      return frame;
   }
}
