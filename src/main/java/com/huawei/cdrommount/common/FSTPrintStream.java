package com.huawei.cdrommount.common;

import java.io.IOException;
import java.io.OutputStream;

import javax.swing.JTextArea;

/**
 * JTextArea Output Stream
 */
public class FSTPrintStream extends OutputStream
{
    private JTextArea jTextArea = null;

    public FSTPrintStream(final JTextArea jTextArea)
    {
        super();
        this.jTextArea = jTextArea;
    }

    public FSTPrintStream()
    {
        super();
    }

    @Override
    public void write(final int b)
        throws IOException
    {
        if (null != jTextArea)
        {
            jTextArea.append(String.valueOf((char)b));
        }
    }

}
