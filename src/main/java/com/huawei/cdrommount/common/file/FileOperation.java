package com.huawei.cdrommount.common.file;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;

/**
 * file operation
 */
public class FileOperation
{
    /**
     * write the text as UTF-8, replacing the file and making its missing parent folders
     *
     * @param path file path
     * @param content file content
     * @throws IOException IOException
     */
    public static void writeFile(final String path, final String content) throws IOException
    {
        File file = new File(path);
        if (null != file.getParentFile())
        {
            file.getParentFile().mkdirs();
        }
        OutputStream outStream = new FileOutputStream(file, false);
        try
        {
            outStream.write(content.getBytes(Charset.forName("UTF-8")));
        }
        finally
        {
            outStream.close();
        }
    }
}
