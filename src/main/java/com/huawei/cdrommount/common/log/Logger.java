package com.huawei.cdrommount.common.log;

import com.huawei.cdrommount.HWDiscover.HWDiscoverBase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Detail log. Each line carries the time, the level and the logger name. Once the discovery has
 * set its log folder (HWDiscoverBase.logSavePath and date) the lines go to detail.log there, before
 * that to log/detail.log under the working folder. Writing never throws.
 */
public class Logger
{
    private String name;

    public Logger(final Class<?> clazz)
    {
        this(clazz.getName());
    }

    public Logger(final String name)
    {
        this.name = name;
    }

    public void info(final String msg)
    {
        write("INFO", msg, null);
    }

    public void error(final Throwable ex)
    {
        write("ERROR", String.valueOf(ex), ex);
    }

    public void error(final String msg, final Throwable ex)
    {
        write("ERROR", msg + " " + ex, ex);
    }

    private void write(final String level, final String msg, final Throwable ex)
    {
        // One lock for all loggers, so the lines of parallel threads never mix.
        synchronized (Logger.class)
        {
            try
            {
                String folder = "log/";
                if (!"".equals(HWDiscoverBase.logSavePath) && !"".equals(HWDiscoverBase.date))
                {
                    folder = HWDiscoverBase.logSavePath + HWDiscoverBase.date + "/";
                }
                File file = new File(folder, "detail.log");
                file.getParentFile().mkdirs();
                PrintWriter writer = new PrintWriter(new OutputStreamWriter(new FileOutputStream(file, true),
                        Charset.forName("UTF-8")));
                try
                {
                    writer.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss ").format(new Date()) + level + " "
                            + name + " - " + msg);
                    if (null != ex)
                    {
                        ex.printStackTrace(writer);
                    }
                }
                finally
                {
                    writer.close();
                }
            }
            catch (Throwable ignored)
            {
                // a log line is never worth failing the work it describes
            }
        }
    }
}
