package talberen.app.worker;

import javax.swing.SwingWorker;

//
// Base class for the long-lasting tasks being executed in background.
//
public abstract class BackgroundTask extends SwingWorker<Object, String>
{
}
