/*
 * Keeps one process-wide append log in log/connect.log behind static methods that all lock the
 * class. openStream must run first, because it creates both the timestamp format and the stream
 * that log and error write to. closeStream flushes and closes that stream. Failures are printed to
 * standard error and never thrown, so logging does not stop a caller.
 */
package com.huawei.cdrommount.manage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LogStreamManage {
	
	private static OutputStream outStream = null;
	
	private static SimpleDateFormat simpleDateFormat = null;
	
	public static synchronized void openStream()
	{
		simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss ");
		
		// The path is relative, so the file lands under the working directory; the true flag
		// appends across runs instead of truncating.
		File logFile = new File("log/connect.log");
		
		if (null != logFile.getParentFile() && !logFile.getParentFile().exists()) 
		{
			logFile.getParentFile().mkdirs();
		}
		
		try 
		{
			outStream = new FileOutputStream(logFile,true);
		}	
		catch (Exception exp) 
		{
			exp.printStackTrace();
		}
	}

	public static synchronized void closeStream() 
	{
		try 
		{
			outStream.flush();
		} 
		catch (Exception exp2) 
		{
			exp2.printStackTrace();
		}
		finally
		{
			if (null != outStream)
			{
				try 
				{
					outStream.close();
				} 
				catch (IOException e) 
				{
					e.printStackTrace();
				}
			}
		}

	}

	public static synchronized void log(String msg) 
	{
		try 
		{
			// The pattern ends in a space, which separates the stamp from the text; no line break
			// is added, so callers end their own messages with \n.
			msg = simpleDateFormat.format(new Date()) + msg;
			System.out.println(msg);
			outStream.write(msg.getBytes(Charset.forName("UTF-8")));
			outStream.flush();
		} 
		catch (Exception exp) 
		{
			exp.printStackTrace();
		}
	}
	
	public static synchronized void error(Exception ex) 
	{
		try 
		{
			ex.printStackTrace();
			// Only the message text goes to the file, with no stamp or line break; the full trace
			// goes to standard error.
			outStream.write(ex.getMessage().getBytes(Charset.forName("UTF-8")));
			outStream.flush();
		} 
		catch (Exception exp) 
		{
			exp.printStackTrace();
		}
	}	
}
