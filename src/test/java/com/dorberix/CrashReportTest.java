/*
 * Checks the crash path of a screen. After a screen is launched, the test waits until a
 * CrashReportHandler is the default uncaught-exception handler. It then feeds that handler an
 * exception while a security manager refuses System.exit. Finally it builds the crash screen from
 * the intent the handler started and reads the stack trace it shows. The previous handler and
 * security manager are restored in a finally block, so later tests run with neither left in place.
 */
package com.dorberix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorberix.activity.AdvancedOptionsActivity;
import com.dorberix.utils.CrashReportActivity;
import com.dorberix.utils.CrashReportHandler;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

import java.security.Permission;

public class CrashReportTest extends AppTestCase {

    /** The handler ends the process with System.exit; here that exit is refused so the test lives on. */
    private static class NoExit extends SecurityManager {
        /**
         * Every other permission check passes, so exiting is the only thing refused while this
         * manager is installed.
         */
        @Override
        public void checkPermission(Permission perm) {
        }

        @Override
        public void checkExit(int status) {
            // The message carries the exit status, which the test compares with "exit 10".
            throw new SecurityException("exit " + status);
        }
    }

    /** J28: a crash in a screen brings up the crash screen showing its stack trace, and ends the process. */
    @Test
    @SuppressWarnings("removal")
    public void crashShowsItsStackTrace() throws Exception {
        // Kept so the handler the screen installs can be swapped back afterwards; otherwise it
        // would stay the process-wide default for later tests.
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        launch(AdvancedOptionsActivity.class);
        // waitFor runs the main looper for up to 30 seconds until the screen has installed its
        // handler.
        waitFor(() -> Thread.getDefaultUncaughtExceptionHandler() instanceof CrashReportHandler);
        String exit = null;
        // Installed only around the handler call, so only that exit is refused.
        System.setSecurityManager(new NoExit());
        try {
            // Called directly on the test thread, so the reported stack trace includes this test
            // method, which the last assertion relies on.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(),
                    new IllegalStateException("ticket roll jammed"));
        } catch (SecurityException refused) {
            exit = refused.getMessage();
        } finally {
            System.setSecurityManager(null);
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        assertEquals("exit 10", exit);
        // ShadowProcess records the kill instead of ending the test process.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));

        // The handler starts the crash screen from the application, so the intent is read from the
        // application's shadow rather than from a screen.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        CrashReportActivity crash = Robolectric.buildActivity(CrashReportActivity.class, intent).setup().get();
        ViewGroup content = crash.findViewById(android.R.id.content);
        // Relies on the crash screen's layout: the first child of the content view is a group
        // whose first child is the TextView with the trace.
        String shown = ((TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0)).getText().toString();
        assertTrue(shown.startsWith("java.lang.IllegalStateException: ticket roll jammed"));
        assertTrue(shown.contains("at com.dorberix.CrashReportTest.crashShowsItsStackTrace"));
    }
}
