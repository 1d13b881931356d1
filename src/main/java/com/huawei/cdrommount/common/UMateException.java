package com.huawei.cdrommount.common;

/**
 * 
 * UMateException
 * System-defined exception class
 * 
 * 
 */
public class UMateException extends Exception
{
    public enum ExceptionEnum
    {
        ERROR,
        INFO
    }

    public static String SameNameDiffOtherInfo = "SameNameDiffOtherInfo";
    
    /**
     * Constructor
     * 
     * @param type Exception type
     */
    public UMateException(ExceptionEnum type)
    {
    }
    
    /**
     * Constructor
     * 
     * @param info Exception information
     * @param cause Exception information   
     */
    public UMateException(String info, Throwable cause)
    {
        super(info, cause);
    }
    
    /**
     * Constructor
     * 
     * @param cause Exception information
     */
    public UMateException(Throwable cause)
    {
        super(cause);
    }
    
    /**
     * Constructor
     * 
     * @param info Exception information     
     */
    public UMateException(String info)
    {
        super(info);
    }
}
