/*
 * Runs shell commands and reads Android system properties through one lazily built instance. exec
 * starts a sh process and writes the command and a newline to its stdin. It then closes stdin,
 * collects stdout with getStrFromBufferInputStream, waits for the process and destroys it.
 * getProperty calls android.os.SystemProperties.get by reflection.
 */
package com.elnotro.learncolor;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;

/**
 * 执行linux命令
 */
public class CommandUtil {

    private CommandUtil() {
    }

    /**
     * The holder is initialized only on the first getSingleInstance call, and class initialization
     * runs once, so INSTANCE is created lazily and only once.
     */
    private static class SingletonHolder {
        private static final CommandUtil INSTANCE = new CommandUtil();
    }

    public static final CommandUtil getSingleInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Returns null when the class or method is missing or the call throws, because every Throwable
     * is swallowed.
     */
    public String getProperty(String property) {
        String ret = null;
        try {
            Class<?> systemProperties = Class.forName(
                    "android.os.SystemProperties");
            Method get = systemProperties.getMethod("get",
                    new Class<?>[]{String.class});
            ret = (String) get.invoke(null, new Object[]{property});
        } catch (Throwable e) {
            // ignore
        }
        return ret;
    }

    public String exec(String command) {
        Process process = null;
        BufferedOutputStream bo = null;
        BufferedInputStream bi = null;
        String output = null;
        try {
            // The command goes to the stdin of sh instead of being passed to exec, so sh parses it
            // and shell syntax such as pipes or redirection works.
            process = Runtime.getRuntime().exec("sh");
            bo = new BufferedOutputStream(process.getOutputStream());
            bi = new BufferedInputStream(process.getInputStream());

            bo.write(command.getBytes());
            bo.write('\n');
            bo.flush();
            // Closing stdin gives sh end of input, so it exits and waitFor can return. The output
            // is read first: a full pipe would block sh, and waitFor with it.
            bo.close();
            output = getStrFromBufferInputStream(bi);
            process.waitFor();
        } catch (Exception e) {

        } finally {
            if (bo != null) {
                try {
                    bo.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (bi != null) {
                try {
                    bi.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (process != null) {
                process.destroy();
            }
        }
        // Stays null if anything threw before the read finished; stderr is never read, so only
        // stdout appears here.
        return output;
    }

    private static String getStrFromBufferInputStream(BufferedInputStream bufferedInputStream) {
        if (null == bufferedInputStream) {
            return "";
        }
        // Reading stops at end of stream; a chunk shorter than 512 bytes may come before it.
        int BUFFER_SIZE = 512;
        byte[] buffer = new byte[BUFFER_SIZE];
        StringBuilder result = new StringBuilder();
        try {
            while (true) {
                // Each positive chunk is appended and the loop stops only on -1, so all of stdout
                // is held in memory before returning.
                int read = bufferedInputStream.read(buffer);
                if (read > 0) {
                    result.append(new String(buffer, 0, read));
                }
                if (read < 0) {
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result.toString();
    }
}
