package com.huawei.cdrommount.common.display;

import com.huawei.cdrommount.common.GlobalStaticValue;
import com.huawei.cdrommount.common.file.FileOperation;
import com.huawei.cdrommount.common.log.Logger;

/**
 * write progress information to the progress log file
 * 
 * 
 * 
 */
public class ProgressBarManage extends Thread
{
    /**
     * logger for this class
     */
    private Logger logger = new Logger(ProgressBarManage.class);

    /**
     * total number of packages should be processed
     */
    private int totalNumber = 0;

    /**
     * progress log file path
     */
    private String progressLogPath = GlobalStaticValue.progressLogPath;

    /**
     * number of the packages which have been processed, from 1 to N 
     */
    private int completedNumber = 0;
    
    /**
     * completed percentage 
     */
    private double percentage = 0;

    /**
     * constructor for ProgressBarManage
     */
    public ProgressBarManage(final int totalNumber)
    {
        this.totalNumber = totalNumber;
    }
    
    public ProgressBarManage(final int totalNumber, final String logPath)
    {
        this.totalNumber = totalNumber;
        this.progressLogPath = logPath;
    }

    /**
     * adding the number of completed
     * 
     * @param number
     *            number of the packages which have been processed
     */
    public synchronized void addCompletedNumber(final int number)
    {
        this.completedNumber += number;
    }
    
    /**
     * setting the percentage value
     * 
     * @param percentage
     */
    public synchronized void setPercentage(final double percentage)
    {
        this.percentage = percentage;
    }

    /**
     * 
     * get current percentage
     * 
     * @return String of percentage
     */
    private synchronized String getPercentage()
    {
        if (this.totalNumber != 0)
        {
            percentage = (double) completedNumber / (double) totalNumber;
        }
        return Integer.toString((int) (percentage * 100));
    }

    /**
     * overrides method <tt>run</tt> of class <tt>Thread</tt>, writes the
     * current percentage to the progress log file whenever it changes.
     */
    @Override
    public void run()
    {
        String oldContent = "";
        String content = "";
        try
        {
            while (!isInterrupted())
            {
                content = getPercentage();
                
                if (!oldContent.equals(content))
                {
                    FileOperation.writeFile(progressLogPath, content);
                    oldContent = content;
                    
                    if (percentage >= 1)
                    {
                        break;
                    }
                }
                sleep(500);
            }
        }
        catch (InterruptedException ex)
        {
            // Stopped while waiting: the count reached by then still goes to the file.
            try
            {
                FileOperation.writeFile(progressLogPath, getPercentage());
            }
            catch (Exception writeEx)
            {
                logger.error(writeEx);
            }
        }
        catch (Exception ex)
        {
            logger.error(ex);
        }
    }
}
