package com.elnotro.learncolor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/** Job 19: CommandUtil on the host, outside Android. */
public class CommandUtilTest {
    @Test
    public void execReturnsTheCommandsOutput() {
        assertEquals("hello\n", CommandUtil.getSingleInstance().exec("echo hello"));
    }

    @Test
    public void propertyThatCannotBeReadIsNull() {
        // Outside Android, SystemProperties has no native side to read from.
        assertNull(CommandUtil.getSingleInstance().getProperty("ro.build.version.opporom"));
    }
}
