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

    /**
     * the bytes of whole characters, as a PrintStream writes them, decoded with the default charset
     */
    @Override
    public void write(final byte[] b, final int off, final int len)
        throws IOException
    {
        if (null != jTextArea)
        {
            jTextArea.append(new String(b, off, len));
        }
    }

}
