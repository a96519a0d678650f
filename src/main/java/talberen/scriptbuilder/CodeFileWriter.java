/*
 * Background thread that, every ten seconds, takes the latest C# and Java source queued by
 * ShowCodeAction and writes each one to Untitled.cs or Untitled.java in the current project's
 * scenarios folder. Because getAndSet(null) empties each queue, every queued string is handled at
 * most once. If several updates arrive during one sleep, only the last is written. Each write also
 * needs its license feature flag; without the flag the code is consumed and dropped.
 */
package talberen.scriptbuilder;

import talberen.FeatureFlag;
import talberen.model.Project;
import talberen.model.StudioModel;

import com.experitest.License.LicenseManager2;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

final class CodeFileWriter extends Thread
{
	/**
	 * Owner of the two pending-code references that this thread drains.
	 */
	private ShowCodeAction action = null;
	
	CodeFileWriter( final ShowCodeAction action , final String name )
	{
		super(name);
		this.action = action;
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Thread#run()
	 */
	@Override
	public final void run()
	{
		// The loop has no exit, and an interrupt during the sleep only prints a trace before the
		// next pass.
		while (true)
		{
			/* consume current code */
			final String code  = this.action.pendingCSharpCode.getAndSet(null);
			final String code2 = this.action.pendingJavaCode.getAndSet(null);
			FileWriter f;
			
			if ( null != code )
            {
			  // The project is looked up on every pass, so after a project switch the file goes to
			  // the new project's folder.
			  final Project project = StudioModel.getInstance().getOrCreateProject();
	          final File   scenariosFolder = new File(project.directory, "scenarios");
	          final File   codeFile = new File( scenariosFolder , "Untitled.cs" );
	          
	          // The result of mkdirs is ignored; if the folder cannot be created, the FileWriter
	          // below fails and lands in the IOException handler.
	          codeFile.getParentFile().mkdirs();
	          
	          // Without the C# add-on the code has already been taken from the queue, so it is
	          // discarded rather than kept for later.
	          if ( LicenseManager2.getInstance().getFeatures().contains(FeatureFlag.C_SHARP_ADDON) )
	          {
                try
                {
                  // FileWriter truncates any existing Untitled.cs, so the file always holds only
                  // the newest code.
                  f = new FileWriter(codeFile);
                  try
                  {
                    f.write(code);
                    f.flush();
                  }
                  finally
                  {
                    // Closing in finally releases the file handle even when write or flush throws.
                    f.close();
                  }
                }
                catch (IOException e)
                {
                    // The failed code is not queued again; the file is only rewritten once update
                    // sets new code.
                    e.printStackTrace();
                }
	          }
            }
            
            if ( null != code2 )
            {
              final Project project = StudioModel.getInstance().getOrCreateProject();
              final File   scenariosFolder = new File(project.directory, "scenarios");
              final File   codeFile = new File( scenariosFolder , "Untitled.java" );
              
              codeFile.getParentFile().mkdirs();
              
              // Same rule as the C# branch, under the Eclipse add-on flag.
              if ( LicenseManager2.getInstance().getFeatures().contains(FeatureFlag.ECLIPSE_ADDON ))
              {
                try
                {
                    f = new FileWriter(codeFile);
                    try
                    {
                      f.write(code2);
                      f.flush();
                    }
                    finally
                    {
                      f.close();
                    }
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
              }
            }
          
          try
          {
            // Ten-second poll period, so the files can lag the editor by up to ten seconds.
            Thread.sleep( 10 * 1000 );
          }
          catch (InterruptedException e)
          {
            e.printStackTrace();
          }
		}
	}
}
