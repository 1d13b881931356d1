package com.huawei.cdrommount.common.internationalization;

import com.huawei.cdrommount.common.log.Logger;

import java.net.URL;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * resource file manage class
 */
public class FSTBundle {
    /**
     * resource file descriptor
     */
    private ResourceBundle bundle = ResourceBundle.getBundle("uMateCommon");

    /**
     * logger
     */
    private Logger logger = new Logger(FSTBundle.class.getName());

    /**
     * constructor
     *
     * @param resourcesPath the resource file name
     * @param lan           ResourceBundle language enum
     */
    public FSTBundle(final String resourcesPath, final Locale lan) {
        bundle = ResourceBundle.getBundle(resourcesPath, lan);
    }

    /**
     * constructor
     *
     * @param resourcesPath resource file name
     */
    public FSTBundle(final String resourcesPath) {
        bundle = ResourceBundle.getBundle(resourcesPath);
    }

    /**
     * get value by key
     *
     * @param name key
     * @return value
     */
    public String getValue(final Object name) {
        String value = "";
        if (null == name) {
            return value;
        }
        String key = name.toString();
        try {
            value = bundle.getString(key);
        } catch (Exception exp) {
            logger.error(exp);
        }
        return value;
    }

    /**
     * get URL by key
     *
     * @param name key
     * @return URL
     */
    public URL getURL(final Object name) {
        return FSTBundle.class.getResource(getValue(name));
    }
}
