/*
 * Prints through a PrintStream over FSTPrintStream and checks that the JTextArea received the
 * text, non-ASCII characters included.
 */
package com.huawei.cdrommount.common;

import static org.junit.Assert.assertEquals;

import java.io.PrintStream;

import javax.swing.JTextArea;

import org.junit.Test;

/**
 * A stream's text into a text area.
 */
public class FSTPrintStreamTest
{
    @Test
    public void printedTextLandsInTheTextArea()
    {
        JTextArea area = new JTextArea("log:");
        PrintStream stream = new PrintStream(new FSTPrintStream(area), true);
        stream.print("mount ");
        stream.println("done \u00e9t\u00e9 \u6302\u8f7d");
        // The starting "log:" stays in front, so printed text is appended and does not replace it.
        assertEquals("log:mount done \u00e9t\u00e9 \u6302\u8f7d" + System.lineSeparator(), area.getText());
    }
}
