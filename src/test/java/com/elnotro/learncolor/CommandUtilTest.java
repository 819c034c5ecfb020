/*
 * Runs CommandUtil's singleton on the build host. exec must return a shell command's whole
 * standard output, and getProperty must give null where system properties can't be read.
 */
package com.elnotro.learncolor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/** CommandUtil on the host, outside Android. */
public class CommandUtilTest {
    @Test
    public void execReturnsTheCommandsOutput() {
        assertEquals("hello\n", CommandUtil.getSingleInstance().exec("echo hello"));
    }

    /**
     * 200,000 bytes is more than a pipe buffer holds, so exec must drain output while the process
     * runs. The timeout turns a hang into a failure.
     */
    @Test(timeout = 60000)
    public void execReadsOutputLargerThanThePipeHolds() {
        String x200k = new String(new char[200000]).replace('\0', 'x');
        assertEquals(x200k, CommandUtil.getSingleInstance().exec("head -c 200000 /dev/zero | tr '\\0' x"));
    }

    @Test
    public void propertyThatCannotBeReadIsNull() {
        // Outside Android, SystemProperties has no native side to read from.
        assertNull(CommandUtil.getSingleInstance().getProperty("ro.build.version.opporom"));
    }
}
