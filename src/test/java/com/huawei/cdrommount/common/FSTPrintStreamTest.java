package com.huawei.cdrommount.common;

import static org.junit.Assert.assertEquals;

import java.io.PrintStream;

import javax.swing.JTextArea;

import org.junit.Test;

/**
 * Job 12: a stream's text into a text area.
 */
public class FSTPrintStreamTest
{
    @Test
    public void printedTextLandsInTheTextArea()
    {
        JTextArea area = new JTextArea("log:");
        PrintStream stream = new PrintStream(new FSTPrintStream(area), true);
        stream.print("mount ");
        stream.println("done");
        assertEquals("log:mount done" + System.lineSeparator(), area.getText());
    }
}
