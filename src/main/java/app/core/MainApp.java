/*
 * Holds one process-wide MainApp, created on the first getInstance call, and with it a single
 * ExecutorHolder pool.
 */
package app.core;

import storage.ModuleBase;

public final class MainApp extends ModuleBase
{
    public static volatile MainApp instance;

    public static MainApp getInstance()
    {
        MainApp result;

        result = instance;

        if (result != null)
        {
            return result;
        }

        // The second check under the class lock stops two racing threads from each creating an
        // instance, and volatile publishes it fully built.
        synchronized (MainApp.class)
        {
            result = instance;

            if (result == null)
            {
                result = new MainApp();
                instance = result;
            }
        }

        return result;
    }

    public final ExecutorHolder pool = new ExecutorHolder();
}
