// Stand-in for the outside library's class of the same name: only the member that EgaMain calls.
package craterstudio.misc.gui;

import java.awt.EventQueue;

public class SwingUtil
{
   /**
    * Runs the task on the Swing event thread and returns when it has run.
    */
   public static void sync(Runnable task)
   {
      if (EventQueue.isDispatchThread()) {
         task.run();
         return;
      }

      try {
         EventQueue.invokeAndWait(task);
      }
      catch (Exception exc) {
         throw new RuntimeException(exc);
      }
   }
}
